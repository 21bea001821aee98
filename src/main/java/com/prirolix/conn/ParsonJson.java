/*
 * Converts JSON text to and from the app's bean types with one Gson instance per object. Each
 * parse method returns null for null or empty input, and also when Gson throws, after printing the
 * stack trace, so a null result does not tell bad input from no input. Each put or set method
 * serializes its argument and also stores the result in key, which keeps only the latest output.
 * None of these methods reads or writes the public static fields or jsonarray.
 */
package com.prirolix.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolix.bean.ReportPic;
import com.prirolix.bean.RtnAdvPictureDto;
import com.prirolix.bean.RtnPathInfoDto;
import com.prirolix.bean.RtnTrafStatueDto;
import com.prirolix.bean.TrafStatObj;

import java.util.List;

import org.json.JSONArray;

/**
 * json解析类
 */
public class ParsonJson {
	private Gson gson;
	public static String Address = null;// 地址类
	private String key;

	public static String JoinCount = null;
	public static String Remainder = null;
	public static String Phone = null;
	public static String Price = null;
	public static String Description = null;
	public JSONArray jsonarray;// json数组

	public ParsonJson() {
		jsonarray = new JSONArray();
		gson = new Gson();
		key = "";
	}

	/**
	 * 通过路径查询路径的详细信息类
	 *
	 * @param data
	 * @return RtnPathInfoDto.java
	 */
	public RtnPathInfoDto getPathInfo(String data) {
		if (data == null || data.length() == 0)
			return null;
		try {
			// The anonymous TypeToken subclass captures the target type; for a non-generic class
			// this has the same effect as passing RtnPathInfoDto.class.
			return gson.fromJson(data, new TypeToken<RtnPathInfoDto>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();// 捕获解析的错误
		}
		return null;
	}

	/**
	 * 根据路径申请，申请前所做的方法类
	 *
	 * @param yes
	 * @return
	 */
	public String getPrePic(String yes) {

		// Serializing a String gives a quoted, escaped JSON string, so abc comes back as "abc"
		// with the quotes included.
		key = gson.toJson(yes);
		return key;
	}

	/**
	 * 返回查询网络状态弹出提示的图片地址类
	 *
	 * @param params
	 * @return RtnAdvPictureDto.java
	 */
	public RtnAdvPictureDto parse_AdvPictur(String params) {
		if (params == null || params.length() == 0)
			return null;
		try {
			return gson.fromJson(params, new TypeToken<RtnAdvPictureDto>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();// 捕获解析的错误
		}
		return null;
	}

	/**
	 * 根据路径返回交通信息台账类
	 *
	 * @param params
	 * @return RtnTrafStatueDto.java
	 */
	public RtnTrafStatueDto parse_TrafInfo(String params) {
		if (params == null || params.length() == 0)
			return null;
		try {
			return gson.fromJson(params, new TypeToken<RtnTrafStatueDto>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();// 捕获解析的错误
		}
		return null;
	}

	/**
	 * 返回交通信息台账类
	 *
	 * @param params
	 * @return RtnTrafStatueDto.java
	 */
	public RtnTrafStatueDto parse_TrafInfo_List(String params) {
		if (params == null || params.length() == 0)
			return null;
		try {
			// This performs the same deserialization as parse_TrafInfo, and the result is that
			// single DTO, not a list.
			return gson.fromJson(params, new TypeToken<RtnTrafStatueDto>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();// 捕获解析的错误
		}
		return null;
	}

	/**
	 * 根据路径返回报告报告方法类
	 *
	 * @param yes
	 * @return
	 */
	public String putReportInfo(TrafStatObj yes) {

		// Gson writes a null argument as the text null rather than throwing.
		key = gson.toJson(yes);
		return key;

	}

	/**
	 * 根据路径返回台账记录方法类
	 */
	public String putTrafStatue(List<String> yes) {
		// A list becomes a JSON array, so an empty list gives [], which is exactly what
		// DemoDeviceListService sends for getTrafStatue.
		key = gson.toJson(yes);
		return key;
	}

	/**
	 * 根据路径返回图片展示类
	 *
	 * @param yes
	 * @return
	 */
	public String setReportImage(ReportPic yes) {

		key = gson.toJson(yes);
		return key;
	}
}
