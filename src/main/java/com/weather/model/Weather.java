package com.weather.model;

import java.util.List;

/**
 * Current weather for one city, with life indices and AQI. All values are strings stored without
 * validation, so null or empty input is kept as is.
 */
public class Weather {
	
	private String nowDate;            //当前日期
	
	private String week;               //星期几

    private String city;               //城市
	
	private String condition;          //天气状况
	
	private String imgUrl;             //天气图片url
	
	/**
	 * Temperature is held as text exactly as supplied. Parse it before any arithmetic or
	 * comparison.
	 */
	private String temperature;        //气温
	
	private String wind;            	//风向及风力
	
	private String fx;                 //风向代码	
	
	private String fl;          	    //天气代码
	
	/**
	 * The accessors are named getFCHH and setFCHH. Bean-style mappers therefore see the property
	 * as FCHH, not fchh.
	 */
	private String fchh;               //预报发布时间

	/**
	 * Index accessors use names such as getIndex_Life and setIndex_48D. Bean-style mappers read
	 * these as index_Life and index_48D, so the case differs from the field names.
	 */
	private String index_life;         //穿衣指数区分度
	
	private String index_d;            //穿衣d
	
	private String index_48life;       //48小时穿衣指数区分度
	
	private String index_48d;          //48小时穿衣d
	
	private String index_cl;            //感冒区分度
	
	private String index_xc;          //洗车区分度
	
	private String index_tr;          //旅游区分度
	
	private String index_co;          //交通感冒区分度
	
	private String index_uv;          //紫外线区分度
	
	private String index_ls;          //晾晒区分度
	
	private String index_ag;          //过敏区分度
	
	/**
	 * AQI_Value and AQI_Desc are the property names exposed through getAQI_Value and getAQI_Desc.
	 */
	private String aqi_value;            //AQI的值
	
	private String aqi_desc;          //AQI的描述
	
	private List<FutureWeather> fWeatherList; // 存放天气预报的一组数据
	
	/**
	 * 设置城市
	 * @param city
	 */
	public void setCity(String city) {
		this.city=city;
	}
	public String getCity() {
		return city;
	}
	
	/**
	 * 设置当前日期
	 * @param nowDate
	 */
	public void setNowDate(String nowDate) {
		this.nowDate=nowDate;
	}
	public String getNowDate() {
		return nowDate;
	} 

	 /**
	  * 设置星期
	  * @param week
	  */
	 public void setWeek(String week) {
			this.week=week;
		}
	 public String getWeek() {
			return week;
		} 


	/**
	 * 设置当前天气状况
	 * @param condition
	 */
	public void setCondition(String condition) {
		this.condition=condition;
	}
	public String getCondition() {
		return condition;
	} 


	/**
	 * 设置当前天气图片url
	 * @param imgUrl
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl=imgUrl;
	}
    public String getImgUrl() {
		return imgUrl;
	}  
 
    /**
     * 设置气温
     * @param temperature
     */
	public void setTemperature(String temperature) {
		this.temperature=temperature;
	}
	public String getTemperature() {
		return temperature;
	} 
	
	/**
	 * 设置风向及风力
	 * @param wind
	 */
	public void setWind(String wind) {
		this.wind=wind;
	}
	public String getWind() {
		return wind;
	} 
	
	/**
	 * 设置风向代码	
	 * @param fx
	 */
	public void setFx(String fx) {
		this.fx=fx;
	}
	public String getFx() {
		return fx;
	} 
	
	/**
	 * 设置天气代码
	 * @param fl
	 */
	public void setFl(String fl) {
		this.fl=fl;
	}
	public String getFl() {
		return fl;
	}
	
	/**
	 * 设置预报发布时间
	 * @param fchh
	 */
	public void setFCHH(String fchh) {
		this.fchh=fchh;
	}
	public String getFCHH() {
		return fchh;
	}
	
	/**
	 * 设置穿衣指数区分度
	 * @param index_life
	 */
	public void setIndex_Life(String index_life) {
		this.index_life=index_life;
	}
	public String getIndex_Life() {
		return index_life;
	}
	
	/**
	 * 设置穿衣d
	 * @param index_d
	 */
	public void setIndex_D(String index_d) {
		this.index_d=index_d;
	}
	public String getIndex_D() {
		return index_d;
	}    
	
	/**
	 * 设置48小时穿衣指数区分度
	 * @param index_48life
	 */
	public void setIndex_48Life(String index_48life) {
		this.index_48life=index_48life;
	}
	public String getIndex_48Life() {
		return index_48life;
	}
	
	/**
	 * 设置48小时穿衣d
	 * @param index_48d
	 */
	public void setIndex_48D(String index_48d) {
		this.index_48d=index_48d;
	}
	public String getIndex_48D() {
		return index_48d;
	}
	
	/**
	 * 设置感冒区分度
	 * @param index_cl
	 */
	public void setIndex_CL(String index_cl) {
		this.index_cl=index_cl;
	}
	public String getIndex_CL() {
		return index_cl;
	} 
	
	/**
	 * 洗车区分度
	 * @param index_xc
	 */
	public void setIndex_XC(String index_xc) {
		this.index_xc=index_xc;
	}
	public String getIndex_XC() {
		return index_xc;
	}  
	
	/**
	 * 旅游区分度
	 * @param index_tr
	 */
	public void setIndex_TR(String index_tr) {
		this.index_tr=index_tr;
	}
	public String getIndex_TR() {
		return index_tr;
	} 
	
	/**
	 * 交通感冒区分度
	 * @param index_co
	 */
	public void setIndex_CO(String index_co) {
		this.index_co=index_co;
	}
	public String getIndex_CO() {
		return index_co;
	} 
	
	/**
	 * 紫外线区分度
	 * @param index_uv
	 */
	public void setIndex_UV(String index_uv) {
		this.index_uv=index_uv;
	}
	public String getIndex_UV() {
		return index_uv;
	}
	
	/**
	 * 晾晒区分度
	 * @param index_ls
	 */
	public void setIndex_LS(String index_ls) {
		this.index_ls=index_ls;
	}
	public String getIndex_LS() {
		return index_ls;
	}    
	
	/**
	 * 设置过敏区分度
	 * @param index_ag
	 */
	public void setIndex_AG(String index_ag) {
		this.index_ag=index_ag;
	}
	public String getIndex_AG() {
		return index_ag;
	} 
	
	/**
	 * 设置AQI的值
	 * @param aqi_value
	 */
	public void setAQI_Value(String aqi_value) {
		this.aqi_value=aqi_value;
	}
	public String getAQI_Value() {
		return aqi_value;
	}
	
	/**
	 * 设置AQI的描述
	 * @param aqi_desc
	 */
	public void setAQI_Desc(String aqi_desc) {
		this.aqi_desc=aqi_desc;
	}
	public String getAQI_Desc() {
		return aqi_desc;
	}
}
