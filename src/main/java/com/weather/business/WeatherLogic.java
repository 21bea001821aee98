/*
 * Fetches weather JSON over HTTP and maps fields of its weatherinfo object into Weather models and
 * display strings. GetWeatherDesc returns the raw text, or an empty string on any exception. The
 * three parsers each take that text independently, so a caller can fetch once and parse it in
 * several ways. Each parser catches JSONException and returns whatever it built before the key
 * that failed.
 */
package com.weather.business;

import com.weather.model.Weather;
import com.elderia.source.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherLogic {
	// 使用get方法请求数据
	public String GetWeatherDesc(String urlPath) {
		try {
			HttpRequest request = new HttpRequest();
			// Same GBK GET as the air request; WeatherActivity's handler treats the empty string
			// returned on failure as no data.
			return request._get(urlPath, null, "GBK");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// 生成今天天气
	public Weather GetTodayWeather(String jsonData) {
		Weather weather = new Weather();
		try {
			JSONObject jsonObject = new JSONObject(jsonData).getJSONObject("weatherinfo");
			weather.setCity(jsonObject.getString("city"));
			weather.setNowDate(jsonObject.getString("date_y"));
			// week is read again for each comparison; a value other than the seven full names
			// leaves the week unset.
			if (jsonObject.getString("week").equals("星期一")) {
				weather.setWeek("周一");
			}
			if (jsonObject.getString("week").equals("星期二")) {
				weather.setWeek("周二");
			}
			if (jsonObject.getString("week").equals("星期三")) {
				weather.setWeek("周三");
			}
			if (jsonObject.getString("week").equals("星期四")) {
				weather.setWeek("周四");
			}
			if (jsonObject.getString("week").equals("星期五")) {
				weather.setWeek("周五");
			}
			if (jsonObject.getString("week").equals("星期六")) {
				weather.setWeek("周六");
			}
			if (jsonObject.getString("week").equals("星期日")) {
				weather.setWeek("周日");
			}
			weather.setFCHH(jsonObject.getString("fchh"));
			weather.setTemperature(jsonObject.getString("temp1"));
			weather.setCondition(jsonObject.getString("weather1"));
			weather.setImgUrl(jsonObject.getString("img1"));
			weather.setWind(jsonObject.getString("wind1"));
			weather.setFx(jsonObject.getString("fx1"));
			weather.setFl(jsonObject.getString("fl1"));
			// aqi is JSON text holding an object with an aqiinfo member, so it is parsed again for
			// each of the two values.
			weather.setAQI_Value(new JSONObject(jsonObject.getString("aqi"))
					.getJSONObject("aqiinfo").getString("aqivalue"));
			weather.setAQI_Desc(new JSONObject(jsonObject.getString("aqi"))
					.getJSONObject("aqiinfo").getString("aqilevel"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weather;
	}

	// 生成未来天气
	public List<Weather> GetFutureWeather(String jsonData) {
		List<Weather> weathers = new ArrayList<Weather>();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			jsonObject = jsonObject.getJSONObject("weatherinfo");
			// Builds five entries for the days after today, reading numbered keys: i = 0 reads
			// temp2, weather2, wind2 and img3, and i = 4 reads temp6, weather6, wind6 and img11,
			// because the img keys step by two.
			for (int i = 0; i < 5; i++) {
				Date nowDate = new Date();
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(nowDate);
				calendar.add(GregorianCalendar.DATE, i + 1);
				Date afterDate = calendar.getTime();
				// Formats the date as month/day with the day padded, e.g. 3/05.
				String date = new SimpleDateFormat("M/dd").format(afterDate);

				Weather weather = new Weather();
				weather.setCity(jsonObject.getString("city"));
				weather.setNowDate(date);
				// DAY_OF_WEEK 1 to 7 becomes 0 to 6, with 0 as Sunday, matching the switch below.
				int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
				if (dayOfWeek < 0) {
					dayOfWeek = 0;
				}

				switch (dayOfWeek) {
				case 0:
					weather.setWeek("周日");
					break;
				case 1:
					weather.setWeek("周一");
					break;
				case 2:
					weather.setWeek("周二");
					break;
				case 3:
					weather.setWeek("周三");
					break;
				case 4:
					weather.setWeek("周四");
					break;
				case 5:
					weather.setWeek("周五");
					break;
				case 6:
					weather.setWeek("周六");
					break;
				}
				weather.setTemperature(jsonObject.getString("temp" + (i + 2)));
				weather.setCondition(jsonObject.getString("weather" + (i + 2)));
				weather.setImgUrl(jsonObject.getString("img" + (i * 2 + 3)));
				weather.setWind(jsonObject.getString("wind" + (i + 2)));
				weathers.add(weather);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weathers;
	}

	// 获取生活指数
	public List<String> GetLife(String jsonData) {
		// Eight labelled index strings in a fixed order; a missing key ends the list with only the
		// entries added before it.
		List<String> list = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			jsonObject = jsonObject.getJSONObject("weatherinfo");
			list.add("穿衣指数: " + jsonObject.getString("index"));
			list.add("紫外线指数: " + jsonObject.getString("index_uv"));
			list.add("洗车指数: " + jsonObject.getString("index_xc"));
			list.add("旅游指数: " + jsonObject.getString("index_tr"));
			list.add("舒适度指数: " + jsonObject.getString("index_co"));
			list.add("晨练指数: " + jsonObject.getString("index_cl"));
			list.add("晾晒指数: " + jsonObject.getString("index_ls"));
			list.add("息斯敏过敏气象指数: " + jsonObject.getString("index_ag"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
