/*
 * Keeps the list of bound accounts in one stored property and refreshes each account's summary
 * row. numberOfGjjSubAccount splits the property and starts one background SOAP query per account.
 * Each query posts its formatted row to MyInfo on the main thread under the account's position.
 * deleteGjjAccount uses the same split order, so a row index, a query index and a delete index all
 * refer to the same entry.
 */
package com.alteza.services;

import android.os.Handler;
import android.os.Looper;

import com.elderia.control.MyInfo;
import com.elderia.control.UserManager;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The housing fund accounts the user bound: kept in the user property "gjjAccounts" as
 * "userno|base64pwd;" entries, with one summary row each in MyInfo (type SCInfoGjj).
 */
public class GjjUserManager {
	/**
	 * Every method reads or writes through this one UserManager, and saveProperties is called
	 * after each write so the change persists.
	 */
	public UserManager userManage = new UserManager();
	/**
	 * Bound to the main looper so that the MyInfo updates from the worker threads run on the UI
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public void saveGjjAccount(String strUserArray) {
		userManage.setUserProperty(strUserArray, "gjjAccounts");
		userManage.saveProperties();
	}

	public String returnGjjAccounts() {
		return userManage.getUserProperty("gjjAccounts");
	}

	/**
	 * index counts entries in split order. Every other entry is rewritten with its trailing ";",
	 * so an index outside the range leaves the list unchanged. split drops trailing empties, so
	 * "a|x;b|y;" holds two entries, 0 and 1.
	 */
	public void deleteGjjAccount(int index) {
		String strUserArray = userManage.getUserProperty("gjjAccounts");
		if (strUserArray == null || strUserArray.length() == 0) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		String[] strArray = strUserArray.split(";");
		for (int i = 0; i < strArray.length; i++) {
			if (i != index) {
				sb.append(strArray[i]).append(";");
			}
		}
		userManage.setUserProperty(sb.toString(), "gjjAccounts");
		userManage.saveProperties();
	}

	/** The number of bound accounts; each one's summary row is filled in MyInfo when its query returns. */
	public int numberOfGjjSubAccount() {
		String strUserArray = userManage.getUserProperty("gjjAccounts");
		if (strUserArray == null || strUserArray.trim().length() == 0) {
			return 0;
		}
		// Each entry must contain a "|" separating userno from password, because account[1] is
		// read unconditionally.
		String[] accounts = strUserArray.trim().split(";");
		for (int i = 0; i < accounts.length; i++) {
			String[] account = accounts[i].split("\\|");
			getGjjSummary(i, account[0], account[1]);
		}
		// The count is returned at once; the rows are filled in later, as each query finishes.
		return accounts.length;
	}

	/**
	 * Runs the getGJJ SOAP call off the main thread. If there is no result, or if property 0 is
	 * not an object, the row keeps the fallback title and text.
	 */
	private void getGjjSummary(final int index, final String userno, final String password) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("userno", userno);
				params.put("pwd", password);
				SoapObject result = new HandlerService("http://203.0.113.10:8003/Service.asmx", "http://tempuri.org/",
						"getGJJ", params).getServiceResult();
				String title = "无";
				String content = "公积金暂时不能查询";
				if (result != null && result.getProperty(0) instanceof SoapObject) {
					SoapObject person = (SoapObject) result.getProperty(0);
					// The title is ZhanHao when the id reads "未维护". Otherwise it is the last six
					// characters of an 18-character id (substring(12)) or a 15-character id
					// (substring(9)), or the whole id for any other length.
					String id = person.getProperty("ShenFenZheng").toString();
					title = id.equals("未维护") ? person.getProperty("ZhanHao").toString()
							: id.length() == 18 ? id.substring(12) : id.length() == 15 ? id.substring(9) : id;
					String month = person.getProperty("HuiJiaoNianYue").toString();
					// A six-character value is split as four characters + "年" + two characters +
					// "月". Any other length is shown as it is.
					if (month.length() == 6) {
						month = month.substring(0, 4) + "年" + month.substring(4) + "月";
					}
					content = month + " 月缴" + person.getProperty("YueHui") + "元\n余额" + person.getProperty("ShengYu") + "元";
				}
				// Final copies are needed because the posted Runnable captures them.
				final String rowTitle = title;
				final String rowContent = content;
				handler.post(new Runnable() {
					@Override
					public void run() {
						MyInfo.getInstance().setInfoDetail(rowContent, rowTitle, index, MyInfo.SCInfoGjj);
					}
				});
			}
		}).start();
	}

	/**
	 * Returns activity class names as strings, so callers can open those screens by name.
	 */
	public String returnGjjDetailViewController() {
		return "com.alteza.app.GjjPersonActivity";
	}

	public String returnGjjLoginViewController() {
		return "com.alteza.app.GjjMainActivity";
	}
}
