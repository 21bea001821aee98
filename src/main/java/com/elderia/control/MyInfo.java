/*
 * Keeps, for each service category, a list of sub-account rows for display. Each row is a map
 * whose "isvalid" key is "NO" for a placeholder and "YES" once setInfoDetail has stored its
 * "title" and "content". On construction, initSubAccount builds one list per category below
 * SCINFOTYPECNT and pads each list to the sub-account count reported by the water, traffic or Gjj
 * manager. Deletions and screen lookups are sent to the same managers by category constant, and
 * each filled row is announced to the static handler.
 */
package com.elderia.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cmcc.insurance.util.MySSAcccount;
import com.alteza.services.GjjUserManager;
import com.traffic.logic.TrafficUserManager;
import com.velmerex.business.WaterUserManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MyInfo {
	/**
	 * The outer index is the category constant and the inner index is the sub-account position;
	 * rows stay placeholders until they are filled.
	 */
	private ArrayList<ArrayList<Map<String, String>>> myInfo;
	private WaterUserManager waterUserManager = new WaterUserManager();
	private TrafficUserManager trafficUserManager = new TrafficUserManager();
	private GjjUserManager gjjUserManager = new GjjUserManager();
	public static final int SCInfoWater = 0;
	public static final int SCInfoInsurance = 1;
	public static final int SCInfoViolation = 2;
	public static final int SCInfoGjj = 3;
	public static final int SCInfoGas = 4;
	public static final int SCInfoPower = 5;
	/**
	 * Number of category lists built by initSubAccount; with 4, lists exist for water, insurance,
	 * violation and Gjj.
	 */
	public static int SCINFOTYPECNT = 4;
	
	private static MyInfo instance;
	public MyInfo(){
		initSubAccount();
	}
	
	public static MyInfo getInstance(){
		if (instance == null)
			instance = new MyInfo();
		
		return instance;
	}
	
	/**
	 * Replaces the shared instance with a fresh one, so the lists are rebuilt from the managers'
	 * current counts and rows filled earlier are dropped.
	 */
	public static MyInfo getNewInstance(){
		instance = new MyInfo();	
		return instance;
	}
	
	public void setInfoDetail(String content ,String title ,int subAccount ,int type){
		// Pads with placeholders so that index subAccount exists: with 1 row and subAccount 3,
		// rows 1 to 3 are added, the size becomes 4, then row 3 is filled.
		int cnt = myInfo.get(type).size();
		for (int i = cnt ; i <= subAccount ; i++){
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("isvalid", "NO");
			myInfo.get(type).add(map);
		}
		Map<String, String> map = myInfo.get(type).get(subAccount);
		map.put("isvalid", "YES");
		map.put("title", title);
		map.put("content", content);
		// The message has what 1 and carries the category as "type"; with no handler set, the row
		// is still stored but nothing is announced.
		if (MyInfo.handler != null){
			Message msg = new Message();
			msg.what = 1;
			Bundle b = new Bundle();
		    b.putInt("type", type);
		    msg.setData(b);
		    MyInfo.handler.sendMessage(msg);
		}
	}
	
	/**
	 * Returns the manager's sub-account count for the category and grows that list with
	 * placeholders up to that size; rows beyond the count are kept. Insurance counts as 0 here,
	 * and gas and power return 0 before any list is touched.
	 */
	public int getSubAccount(int type){
		int ret = 0;
		switch (type) {
		case SCInfoWater:
			ret = waterUserManager.numberOfWaterSubAccount();
			break;
		case SCInfoInsurance:
			break;
		case SCInfoViolation:
			ret = trafficUserManager.numberOfViolationSubAccount();
			break;
		case SCInfoGjj:
			ret = gjjUserManager.numberOfGjjSubAccount();
			break;
		case SCInfoGas:
		case SCInfoPower:
			return 0;
		default:
			break;
		}
		
		int cnt = myInfo.get(type).size();
		for (int i = cnt; i < ret; i++){
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("isvalid", "NO");
			myInfo.get(type).add(map);
		}
		return ret;
	}
	
	public void initSubAccount(){
		myInfo  = new ArrayList<ArrayList<Map<String,String>>>();		
		for (int i = 0 ; i < SCINFOTYPECNT ; i ++){
			ArrayList<Map<String,String>> arrayList = new ArrayList<Map<String,String>>();
			myInfo.add(arrayList);//初始化
			getSubAccount(i);
		}
	}
	
	public int numberOfSubAccount(int type){
		return myInfo.get(type).size();
	}
	
	public String getContent(int type,int subAccount) {
		return (String) myInfo.get(type).get(subAccount).get("content");
	}
	
	public String getTitle(int type,int subAccount) {
		return (String) myInfo.get(type).get(subAccount).get("title");
	}
	
	/**
	 * Removes the displayed row first and then asks the matching manager to delete the same index,
	 * so later rows shift down by one in both; insurance uses a new MySSAcccount on each call.
	 */
	public void deleteRowsAtIndexPaths(int type ,int subAccount){
		myInfo.get(type).remove(subAccount);//先删除
		switch (type) {
		case SCInfoWater:
			waterUserManager.deleteWaterAccount(subAccount);
			break;
		case SCInfoInsurance:
			MySSAcccount mySSAcccount = new MySSAcccount();
			mySSAcccount.deleteSSAccount(subAccount);
			break;
		case SCInfoViolation:
			trafficUserManager.deleteViolationAccount(subAccount);
			break;
		case SCInfoGjj:
			gjjUserManager.deleteGjjAccount(subAccount);
			break;
		case SCInfoGas:
		case SCInfoPower:
		default:
			break;
		}
	}
	
	/**
	 * Returns the detail screen's class name as a string, or null for gas, power and unknown
	 * categories.
	 */
	public  String getDetailViewController(int type) {
		switch (type) {
		case SCInfoWater:
			return waterUserManager.returnWaterDetailViewController();
		case SCInfoInsurance:
			return ("com.cmcc.insurance.util.TempActivity");
		case SCInfoViolation:
			return trafficUserManager.returnViolationDetailViewController();
		case SCInfoGjj:
			return gjjUserManager.returnGjjDetailViewController();
		case SCInfoGas:
		case SCInfoPower:
		default:
			break;
		}
		return null;
	}
	
	
	/**
	 * Returns the login screen's class name as a string, or null for gas, power and unknown
	 * categories.
	 */
	public String getEntryViewController(int type) {
		
		switch (type) {
		case SCInfoWater:
			return waterUserManager.returnWaterLoginViewController();
		case SCInfoInsurance:
			return "com.cmcc.insurance.zj.LoginActivity";
		case SCInfoViolation:
			return trafficUserManager.returnViolationLoginViewController();
		case SCInfoGjj:
			return gjjUserManager.returnGjjLoginViewController();
		case SCInfoGas:
		case SCInfoPower:
		default:
			return null;
		}
		
	}
	
	/**
	 * Static, so it is shared by all instances and survives replacement by getNewInstance.
	 */
	private static Handler handler;
	public static void setHandler(Handler handler) {
		MyInfo.handler = handler;
	}
	
	public String getHint(int type){
		switch (type) {
		case SCInfoWater:
			return "进入生活 查询水费 添加绑定账号";
		case SCInfoInsurance:
			return "进入生活 查询社保信息 添加绑定账号";
		case SCInfoViolation:
			return "进入生活 查询汽车违章信息 添加绑定账号";
		case SCInfoGjj:
			return "进入生活 查询公积金 添加绑定账号";
		case SCInfoGas:
			return "进入生活 查询煤气费 添加绑定账号";
		case SCInfoPower:
			return "进入生活 查询电费 添加绑定账号";
		default:
			// Fallback text for any category value outside the six constants.
			return "没有这个哦！";
		}
	}
	
}
