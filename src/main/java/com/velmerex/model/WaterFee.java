/*
 * Holds one month's water bill as plain strings, with a getter and a setter for each field and no
 * checks or conversion. WaterLogic.resolveString fills most fields from the JSON reply by key.
 * currentYear, currentMonth, userID and userName are not set there and stay null unless other code
 * sets them.
 */
package com.velmerex.model;

import java.io.Serializable;

public class WaterFee implements Serializable
{
	private String currentYear; // 查询年份
	private String currentMonth; // 查询月份
	private String userID; // 用户号
	private String userName; // 用户名
	/**
	 * resolveString stores recorddate here already reformatted as year年month月day日.
	 */
	private String chaoBiaoRiQi; // 抄表日期
	/**
	 * Filled from key lastnumber; currentData comes from thisnumber and useWaterNum from thisused.
	 */
	private String lastData; // 上次抄表数
	private String currentData; // 本次抄表数
	private String useWaterNum; // 本次使用水量
	/**
	 * Filled from key addfee.
	 */
	private String floatWaterNum; // 预存费
	/**
	 * Keys price1 and price2 fill the two prices, and keys rate1 and rate2 fill the two rates.
	 */
	private String waterPrice1; // 第一阶梯单价
	private String waterPrice2; // 第二阶梯单价
	private String waterRate1; // 第一阶梯水量
	private String waterRate2; // 第二阶梯水量
	/**
	 * Filled from key fee; lajiCost comes from health and weiyuejin from delayfee.
	 */
	private String waterCost; // 实收水费
	private String lajiCost; // 垃圾费
	private String weiyuejin; // 滞纳金
	/**
	 * Filled from key total; WaterUserManager shows this value in its monthly summary.
	 */
	private String currentCost; // 本次核收
	/**
	 * Filled from key flag; renshu comes from person and leijiliang from account.
	 */
	private String flag; // 状态
	private String renshu; // 人数
	private String leijiliang; // 累计用量
	/**
	 * jieti2 and jieti3 come from keys fee2 and fee3.
	 */
	private String jieti2; // 阶梯2
	private String jieti3; // 阶梯3

	public void setCurrentYear(String currentYear)
	{
		this.currentYear = currentYear;
	}

	public String getCurrentYear()
	{
		return currentYear;
	}

	public void setCurrentMonth(String currentMonth)
	{
		this.currentMonth = currentMonth;
	}

	public String getCurrentMonth()
	{
		return currentMonth;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}

	public String getUserID()
	{
		return userID;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setChaoBiaoRiQi(String chaoBiao)
	{
		this.chaoBiaoRiQi = chaoBiao;
	}

	public String getChaoBiaoRiQi()
	{
		return chaoBiaoRiQi;
	}

	public void setLastData(String lastData)
	{
		this.lastData = lastData;
	}

	public String getLastData()
	{
		return lastData;
	}

	public void setCurrentData(String currentData)
	{
		this.currentData = currentData;
	}

	public String getCurrentData()
	{
		return currentData;
	}

	public void setUseWaterNum(String useWaterNum)
	{
		this.useWaterNum = useWaterNum;
	}

	public String getUseWaterNum()
	{
		return useWaterNum;
	}

	public void setFloatWaterNum(String floatWaterNum)
	{
		this.floatWaterNum = floatWaterNum;
	}

	public String getFloatWaterNum()
	{
		return floatWaterNum;
	}

	public void setWaterPrice1(String waterPrice1)
	{
		this.waterPrice1 = waterPrice1;
	}

	public String getWaterPrice1()
	{
		return waterPrice1;
	}

	public void setWaterPrice2(String waterPrice2)
	{
		this.waterPrice2 = waterPrice2;
	}

	public String getWaterPrice2()
	{
		return waterPrice2;
	}

	public void setWaterRate1(String waterRate1)
	{
		this.waterRate1 = waterRate1;
	}

	public String getWaterRate1()
	{
		return waterRate1;
	}

	public void setWaterRate2(String waterRate2)
	{
		this.waterRate2 = waterRate2;
	}

	public String getWaterRate2()
	{
		return waterRate2;
	}

	public void setWaterCost(String waterCost)
	{
		this.waterCost = waterCost;
	}

	public String getWaterCost()
	{
		return waterCost;
	}

	public void setLaJiCost(String lajiCost)
	{
		this.lajiCost = lajiCost;
	}

	public String getLaJiCost()
	{
		return lajiCost;
	}

	public void setWeiYueJin(String weiyueJin)
	{
		this.weiyuejin = weiyueJin;
	}

	public String getWeiYueJin()
	{
		return weiyuejin;
	}

	public void setCurrentCost(String currentCost)
	{
		this.currentCost = currentCost;
	}

	public String getCurrentCost()
	{
		return currentCost;
	}

	public void setFlag(String flag)
	{
		this.flag = flag;
	}

	public String getFlag()
	{
		return flag;
	}

	public void setRenShu(String renshu)
	{
		this.renshu = renshu;
	}

	public String getRenShu()
	{
		return renshu;
	}

	public void setLeiJiLiang(String leiJiLiang)
	{
		this.leijiliang = leiJiLiang;
	}

	public String getLeiJiLiang()
	{
		return leijiliang;
	}

	public void setJieTi2(String jieti2)
	{
		this.jieti2 = jieti2;
	}

	public String getJieTi2()
	{
		return jieti2;
	}

	public void setJieTi3(String jieti3)
	{
		this.jieti3 = jieti3;
	}

	public String getJieTi3()
	{
		return jieti3;
	}
}
