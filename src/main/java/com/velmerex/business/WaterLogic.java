/*
 * Fetches a water-fee record over HTTP as raw text and turns its JSON form into a WaterFee.
 * getWaterData returns the whole body for status 200, a fixed marker string for status 500 and an
 * empty string otherwise. resolveString then copies named JSON keys into the WaterFee setters.
 * Neither method throws: failures are printed and an empty or partial result is returned.
 */
package com.velmerex.business;

import com.velmerex.model.WaterFee;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class WaterLogic {
	public WaterLogic() {

	}

	/**
	 * Lines are joined with no separator, so a body that spans several lines comes back as one
	 * string. The reader uses the platform default charset.
	 */
	public String getWaterData(String strURL) {
		String strTmp = "";

		URL url;
		try {
			url = new URL(strURL);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			int m_nCode = urlConn.getResponseCode();

			if (m_nCode == 200) {
				InputStreamReader isr = new InputStreamReader(urlConn
						.getInputStream());
				BufferedReader buffReader = new BufferedReader(isr);

				String strLine = "";

				while ((strLine = buffReader.readLine()) != null) {
					strTmp += strLine;
				}

				isr.close();
			} else if (m_nCode == 500) {
				// WaterUserManager's handler compares against this exact text, so the two must
				// stay the same.
				strTmp = "暂未获取数据";
			}

			urlConn.disconnect();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return strTmp;
	}

	public WaterFee resolveString(String result) {
		WaterFee waterFee = new WaterFee();

		try {
			// A JSONException at any key stops the copying there, so that field and every later
			// one stay null in the returned object.
			JSONObject jObject = new JSONObject(result);
			String strDate = jObject.get("recorddate").toString();
			// recorddate needs at least three dash-separated parts, so Y-M-D becomes Y年M月D日.
			String[] dateArray = strDate.split("-");

			String strDate2 = dateArray[0] + "年" + dateArray[1] + "月"
					+ dateArray[2] + "日";

			waterFee.setChaoBiaoRiQi(strDate2);
			waterFee.setLastData(jObject.getString("lastnumber"));
			waterFee.setCurrentData(jObject.getString("thisnumber"));
			waterFee.setUseWaterNum(jObject.getString("thisused"));
			waterFee.setWaterPrice1(jObject.getString("price1"));
			waterFee.setWaterPrice2(jObject.getString("price2"));
			waterFee.setWaterRate1(jObject.getString("rate1"));
			waterFee.setWaterRate2(jObject.getString("rate2"));
			waterFee.setWaterCost(jObject.getString("fee"));
			waterFee.setWeiYueJin(jObject.getString("delayfee"));
			waterFee.setFlag(jObject.getString("flag"));
			waterFee.setLaJiCost(jObject.getString("health"));
			waterFee.setRenShu(jObject.getString("person"));
			waterFee.setLeiJiLiang(jObject.getString("account"));
			waterFee.setJieTi2(jObject.getString("fee2"));
			waterFee.setJieTi3(jObject.getString("fee3"));
			waterFee.setCurrentCost(jObject.getString("total"));
			waterFee.setFloatWaterNum(jObject.getString("addfee"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return waterFee;
	}
}
