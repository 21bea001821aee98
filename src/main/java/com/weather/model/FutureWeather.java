/*
 * Holds one forecast day as six text fields, each written and read through its own accessor pair
 * with no parsing, checks or defaults, so every value stays exactly as the caller supplied it and
 * unset ones read back as null.
 */
package com.weather.model;

public class FutureWeather {
	 
	 
	 private String nowDate;
	
	 /**
	  * 设置日期
	  * @param nowDate
	  */
	 public void setNowDate(String nowDate) {
			this.nowDate=nowDate;
		}
	 public String getNowDate() {
			return nowDate;
		} 

	 
	 private String week;
	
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
	  * Temperatures are kept as text, so units and number format depend on whoever fills them.
	  */
	 private String highTemp;
		
	 /**
	  * 设置最高温度
	  * @param highTemp
	  */
	 public void setHighTemp(String highTemp) {
			this.highTemp=highTemp;
		}
	 public String getHighTemp() {
			return highTemp;
		} 

	 private String lowTemp;
		
	 /**
	  * 设置最低温度
	  * @param lowTemp
	  */
	 public void setLowTemp(String lowTemp) {
			this.lowTemp=lowTemp;
		}
	 public String getLowTemp() {
			return lowTemp;
		} 

	 private String condition;
		
	 /**
	  * 设置未来天气状况
	  * @param condition
	  */
	 public void setCondition(String condition) {
			this.condition=condition;
		}
	 public String getCondition() {
			return condition;
		} 
	 
	 private String img;
		
	 /**
	  * 设置未来天气图片标识
	  * @param img
	  */
	 public void setImg(String img) {
			this.img=img;
		}
	 public String getImg() {
			return img;
		}  
	
	 
}
