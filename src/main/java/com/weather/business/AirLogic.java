/*
 * Fetches text over HTTP with GET, decoded as GBK, and turns a JSON array of air-monitoring
 * station readings into Air objects. connServerForResultUseGet turns any exception into an empty
 * string. ReturnAirArray wraps the text in an object so that the array can be read with
 * getJSONArray.
 */
package com.weather.business;

import com.weather.model.Air;
import com.elderia.source.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirLogic {
	// 使用get方法请求数据
	public String connServerForResultUseGet(String urlPath) {
		try {
			HttpRequest request = new HttpRequest();
			// The charset name GBK is passed to the helper; any exception gives an empty string,
			// so callers check for empty text instead of catching.
			return request._get(urlPath, null, "GBK");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// 返回空气质量集合
	public List<Air> ReturnAirArray(String jsonData) {
		// Wrapping lets a top-level array parse as an object, e.g. [{...}] becomes
		// {"airinfo":[{...}]}; text that is not an array makes parsing fail and yields an empty
		// list.
		jsonData = "{\"airinfo\":" + jsonData + "}";
		List<Air> list = new ArrayList<Air>();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray jsonArray = jsonObject.getJSONArray("airinfo");
			// A station missing any listed key throws and stops the loop; stations read before it
			// stay in the returned list, and later ones are dropped.
			for (int i = 0; i < jsonArray.length(); i++) {
				Air air = new Air();
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				air.setaqi(jsonObject2.getString("AQI"));
				air.setco(jsonObject2.getString("CO"));
				air.setco_24h(jsonObject2.getString("CO_24h"));
				air.setlat(jsonObject2.getString("Latitude"));
				air.setlng(jsonObject2.getString("Longitude"));
				air.setno2(jsonObject2.getString("NO2"));
				air.setno2_24h(jsonObject2.getString("NO2_24h"));
				air.seto3(jsonObject2.getString("O3"));
				air.seto3_8h(jsonObject2.getString("O3_8h"));
				air.seto3_24h(jsonObject2.getString("O3_24h"));
				air.seto3_8h_24h(jsonObject2.getString("O3_8h_24h"));
				air.setpm10(jsonObject2.getString("PM10"));
				air.setpm10_24h(jsonObject2.getString("PM10_24h"));
				air.setpm25(jsonObject2.getString("PM2_5"));
				air.setpm25_24h(jsonObject2.getString("PM2_5_24h"));
				air.setpointName(jsonObject2.getString("PositionName"));
				air.setprimaryPollutant(jsonObject2
						.getString("PrimaryPollutant"));
				air.setlevel(jsonObject2.getString("Quality"));
				air.setso2(jsonObject2.getString("SO2"));
				air.setso2_24h(jsonObject2.getString("SO2_24h"));
				air.setstationCode(jsonObject2.getString("StationCode"));
				air.setTime(jsonObject2.getString("TimePoint"));
				air.setUnheathful(jsonObject2.getString("Unheathful"));
				list.add(air);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
