package com.weather.model;

/**
 * Holds one monitoring point's air-quality reading. Every value, including coordinates, index and
 * concentrations, is kept as a String exactly as set. There is no parsing, unit conversion or
 * range check, so null or empty values pass through unchanged.
 */
public class Air {
	
	private String stationCode;   //监测点编码
	
	private String pointName;     //点位名称
	
	/**
	 * Latitude and longitude are text here and must be parsed before any distance or map
	 * calculation.
	 */
	private String  lat;          //纬度
	
	private String  lng;          //经度
	
	/**
	 * AQI is text, so compare it only after parsing to a number. As strings, "100" sorts before
	 * "50".
	 */
	private String   aqi;         //空气质量指数		
	
	private String   level;       //空气质量状况

	private String   pm25;        //PM25浓度
	
	private String   pm25_24h;    //24小时PM25浓度
	
	private String  pm10;         //PM10浓度
	
	private String   pm10_24h;    //PM10 24小时浓度
	
	private String   co;          //CO浓度
	
	private String   co_24h;      //24小时CO浓度
	
	private String   no2;         //NO2浓度
	
	private String   no2_24h;     //24小时NO2浓度
	
	private String   o3;          //O3浓度
	
	private String   o3_8h;       //最近8小时O3浓度
	
	/**
	 * o3_8h_24h and o3_24h are separate fields even though their labels match. Setting one leaves
	 * the other untouched.
	 */
	private String   o3_8h_24h;   //24小时O3浓度
	
	private String   o3_24h;      //24小时O3浓度

	private String   so2;         //SO2浓度 
	
	private String   so2_24h;     //24小时SO2浓度

	private String   primaryPollutant; //首要污染物
	
	/**
	 * The time text is stored as given, with no format enforced.
	 */
	private String   time;        //时间

	private String   unheathful;  //对健康的影响
	
	/**
	 * 设置监测点编码
	 * @param stationCode
	 */
	public void setstationCode(String stationCode) {
		this.stationCode=stationCode;
	}
	public String getstationCode() {
		return stationCode;
	} 
	
	/**
	 * 设置点位名称
	 * @param pointName
	 */
	public void setpointName(String pointName) {
		this.pointName=pointName;
	}
	public String getpointName() {
		return pointName;
	} 

    /**
     * 设置纬度
     * @param lat
     */
	public void setlat(String lat) {
		this.lat=lat;
	}
	public String getlat() {
		return lat;
	} 

	
	/**
	 * 设置经度
	 * @param lng
	 */
	public void setlng(String lng) {
		this.lng=lng;
	}
	public String getlng() {
		return lng;
	} 
	
	/**
	 * 设置空气质量指数
	 * @param aqi
	 */
	public void setaqi(String aqi) {
		this.aqi=aqi;
	}
	public String getaqi() {
		return aqi;
	} 

	/**
	 *  设置空气质量状况
	 * @param level
	 */
	public void setlevel(String level) {
		this.level=level;
	}
	public String getlevel() {
		return level;
	} 


	
	/**
	 *  设置PM25浓度
	 * @param pm25
	 */
	public void setpm25(String pm25) {
		this.pm25=pm25;
	}
	public String getpm25() {
		return pm25;
	} 



	/**
	 * 设置24小时PM25浓度
	 * @param pm25_24h
	 */
	public void setpm25_24h(String pm25_24h) {
		this.pm25_24h=pm25_24h;
	}
	public String getpm25_24h() {
		return pm25_24h;
	} 


	/**
	 * 设置PM10浓度
	 * @param pm10
	 */
	public void setpm10(String pm10) {
		this.pm10=pm10;
	}
	public String getpm10() {
		return pm10;
	} 


	/**
	 * 设置24小时PM10浓度
	 * @param pm10_24h
	 */
	public void setpm10_24h(String pm10_24h) {
		this.pm10_24h=pm10_24h;
	}
	public String getpm10_24h() {
		return pm10_24h;
	} 


	/**
	 * CO浓度
	 * @param co
	 */
	public void setco(String co) {
		this.co=co;
	}
	public String getco() {
		return co;
	} 



	/**
	 * 24小时CO浓度
	 * @param co_24h
	 */
	public void setco_24h(String co_24h) {
		this.co_24h=co_24h;
	}
	public String getco_24h() {
		return co_24h;
	} 


	/**
	 * 设置NO2浓度
	 * @param no2
	 */
	public void setno2(String no2) {
		this.no2=no2;
	}
	public String getno2() {
		return no2;
	} 


	/**
	 * 设置24小时NO2浓度
	 * @param no2_24h
	 */
	public void setno2_24h(String no2_24h) {
		this.no2_24h=no2_24h;
	}
	public String getno2_24h() {
		return no2_24h;
	} 

	/**
	 * 设置O3浓度
	 * @param o3
	 */
	public void seto3(String o3) {
		this.o3=o3;
	}
	public String geto3() {
		return o3;
	} 



	/**
	 * 最近8小时O3浓度
	 * @param o3_8h
	 */
	public void seto3_8h(String o3_8h) {
		this.o3_8h=o3_8h;
	}
	public String geto3_8h() {
		return o3_8h;
	} 

	/**
	 * 24小时O3浓度
	 * @param o3_8h_24h
	 */
	public void seto3_8h_24h(String o3_8h_24h) {
		this.o3_8h_24h=o3_8h_24h;
	}
	public String geto3_8h_24h() {
		return o3_8h_24h;
	} 


	/**
	 * 24小时O3浓度
	 * @param o3_24h
	 */
	public void seto3_24h(String o3_24h) {
		this.o3_24h=o3_24h;
	}
	public String geto324h() {
		return o3_24h;
	} 


	/**
	 * 设置SO2浓度 
	 * @param so2
	 */
	public void setso2(String so2) {
		this.so2=so2;
	}
	public String getso2() {
		return so2;
	} 


	/**
	 * 设置24小时SO2浓度
	 * @param so2_24h
	 */
	public void setso2_24h(String so2_24h) {
		this.so2_24h=so2_24h;
	}
	public String getso2_24h() {
		return so2_24h;
	} 

	/**
	 * 设置首要污染物
	 * @param primaryPollutant
	 */
	public void setprimaryPollutant(String  primaryPollutant) {
		this.primaryPollutant=primaryPollutant;
	}
	public String getprimaryPollutant() {
		return  primaryPollutant;
	} 


	/**
	 * 设置时间
	 * @param time
	 */
	public void setTime(String time) {
		this.time=time;
	}
	public String getTime() {
		return time;
	} 

	/**
	 * 设置对健康的影响
	 * @param unheathful
	 */
	public void setUnheathful(String unheathful) {
		this.unheathful=unheathful;
	}
	public String getUnheathful() {
		return unheathful;
	} 

	
}
