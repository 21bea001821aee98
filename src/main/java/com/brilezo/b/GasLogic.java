/*
 * Queries gas bills in two steps: queryGas fetches the raw reply for a user number and name, and
 * parseDetails turns a JSON array reply into GasInfo rows. Failures do not throw: an unreachable
 * service yields "", and a non-array reply yields an empty list.
 */
package com.brilezo.b;

import com.brilezo.c.GasInfo;
import com.elderia.source.HttpRequest;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gas bill query: a GET on the city's gas service by user number and name, answered with a
 * JSON array of monthly bills, or with a text holding "没有找到对应的信息" when nothing matches.
 */
public class GasLogic {
	/**
	 * Base endpoint; yhh carries the user number and yhm the name.
	 */
	private static final String GAS_URL = "http://www.gas-query.example/wcity/wcity_gas.php";

	public GasLogic() {

	}

	/** The service's reply, or "" when it could not be reached. */
	public String queryGas(String userNo, String name) {
		try {
			// Both values are URL-encoded as UTF-8, while the reply is decoded as GBK. A null
			// userNo or name throws and is returned as "".
			String url = GAS_URL + "?yhh=" + URLEncoder.encode(userNo, "UTF-8") + "&yhm="
					+ URLEncoder.encode(name, "UTF-8");
			return new HttpRequest()._get(url, null, "GBK");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Each entry must hold all six keys, because getString throws on a missing one. Parsing then
	 * stops, and the bills read so far are returned. The "没有找到对应的信息" text is not an array, so it
	 * gives an empty list.
	 */
	public ArrayList<GasInfo> parseDetails(String result) {
		ArrayList<GasInfo> details = new ArrayList<GasInfo>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				GasInfo info = new GasInfo();
				info.setMonth(o.getString("month"));
				info.setLastNumber(o.getString("lastnumber"));
				info.setThisNumber(o.getString("thisnumber"));
				info.setUsed(o.getString("used"));
				info.setFee(o.getString("fee"));
				info.setState(o.getString("state"));
				details.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return details;
	}
}
