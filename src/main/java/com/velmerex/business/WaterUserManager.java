/*
 * Keeps a list of water accounts in a user property and looks up each account's bill on background
 * threads. The list is one string of userNo|userName entries, each ended by ';'.
 * numberOfWaterSubAccount starts one getWaterFee thread per account for the current month. Each
 * thread fetches through WaterLogic and posts the raw reply, tagged with the account's index, to
 * myHandler. The handler reports a summary or the status-500 marker to MyInfo, or retries an
 * earlier month when the reply is empty.
 */
package com.velmerex.business;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velmerex.model.WaterFee;
import com.elderia.control.MyInfo;
import com.elderia.control.UserManager;

import java.net.URLEncoder;
import java.util.Calendar;

public class WaterUserManager {
	public UserManager userManage = new UserManager();
	private WaterLogic waterLogic = new WaterLogic();
	/**
	 * It is built with no Looper argument, so it runs on the thread that constructs this manager,
	 * and that thread must have a Looper. Every MyInfo update happens on that thread.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = Message.obtain(msg).getData();
			if (Message.obtain(msg).what == 0) {
				if (b.getString("result").equals("暂未获取数据")) {
					// msg.obj carries the account's position in the stored list, as set in
					// getWaterFee. The marker text is passed on to MyInfo unchanged.
					int mIndex = Integer.valueOf(Message.obtain(msg).obj
							.toString());

					String AccountNo = b.getString("user");
					String detail = b.getString("result");

					MyInfo.getInstance().setInfoDetail(detail, AccountNo,
							mIndex, 0);
				} else if (b.getString("result").equals("{}")
						|| b.getString("result").equals("")) // 没有数据时，判断是否改查上一个月
				{
					// An empty reply steps back one month at a time. When the current month is 3,
					// a query for month 3 gives 2 against 2, so month 2 is fetched. A query for
					// month 2 then gives 1 against 2, so month 1 is fetched. A query for month 1
					// matches neither branch and stops without reporting. At most two earlier
					// months are tried, and the second step is skipped when it would cross into
					// the prior year.
					Calendar c = Calendar.getInstance();
					int mCurYear = c.get(Calendar.YEAR);
					int mCurMonth = c.get(Calendar.MONTH) + 1;

					int mMonth = mCurMonth - 1;
					int mYear = mCurYear;
					if (mMonth == 0) {
						mMonth = 12;
						mYear -= 1;
					}

					int myCurMonth = Integer.valueOf(b.getString("month"));
					int myCurYear = Integer.valueOf(b.getString("year"));

					int myMonth = myCurMonth - 1;
					int myYear = myCurYear;
					if (myMonth == 0) {
						myMonth = 12;
						myYear -= 1;
					}

					if (mYear == myYear && mMonth == myMonth) // 刚好是相邻月份
					{
						int mIndex = Integer.valueOf(Message.obtain(msg).obj
								.toString());

						getWaterFee(mIndex, b.getString("user"),
								b.getString("name"), myYear, myMonth);
					} else if (mYear == myYear && mMonth == myMonth + 1) // 刚好是相邻月份
					{
						int mIndex = Integer.valueOf(Message.obtain(msg).obj
								.toString());
						getWaterFee(mIndex, b.getString("user"),
								b.getString("name"), myYear, myMonth);
					}
				} else {
					// Any other reply is parsed as a JSON record. It is reported as the queried
					// year, the zero-padded month and the total field followed by 元.
					WaterFee waterFee = waterLogic.resolveString(b
							.getString("result")); // 解析json字符串

					int mIndex = Integer.valueOf(Message.obtain(msg).obj
							.toString());

					String Result = b.getString("year") + "年"
							+ b.getString("month") + "月 "
							+ waterFee.getCurrentCost() + "元";
					String AccountNo = b.getString("user");

					MyInfo.getInstance().setInfoDetail(Result, AccountNo,
							mIndex, 0);

				}
			}
		}
	};

	private Context context;

	public WaterUserManager() {

	}

	public WaterUserManager(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the whole list, so strUserArray must already use the userNo|userName; form that the
	 * other methods split.
	 */
	public void saveWaterAccount(String strUserArray) {
		userManage.setUserProperty(strUserArray, "waterAccounts");
		userManage.saveProperties();
	}

	public String returnWaterAccounts() {
		String strUserArray = userManage.getUserProperty("waterAccounts");
		return strUserArray;
	}

	/**
	 * Rebuilds the list without the entry at index, e.g. "a|A;b|B;" with index 0 becomes "b|B;".
	 * An index past the end saves the list unchanged, and an empty list saves nothing.
	 */
	public void deleteWaterAccount(int index) {

		String strUserArray = userManage.getUserProperty("waterAccounts");
		StringBuffer sb = new StringBuffer();

		if (strUserArray.length() > 0) {
			String[] strArray = strUserArray.split(";");
			for (int i = 0; i < strArray.length; i++) {
				if (i == index) {
					continue;
				}
				sb.append(strArray[i]);
				sb.append(";");
			}

			userManage.setUserProperty(sb.toString(), "waterAccounts");
			userManage.saveProperties();
		}
	}

	public int numberOfWaterSubAccount() {

		int iAccounts = 0;

		String strUserArray = userManage.getUserProperty("waterAccounts");
		if (strUserArray != null && strUserArray.length() > 0) {
			Calendar c = Calendar.getInstance();
			final int year = c.get(Calendar.YEAR);
			final int month = c.get(Calendar.MONTH) + 1;

			// split drops the trailing empty piece after the last ';', so "a|A;b|B;" counts as 2.
			// The count is returned at once, before any fetch has finished.
			iAccounts = strUserArray.trim().split(";").length;

			for (int i = 0; i < iAccounts; i++) {
				String[] array = strUserArray.split(";")[i].split("\\|");
				final String userNo = array[0];
				final String userName = array[1];
				final int index = i;

				getWaterFee(index, userNo, userName, year, month);

			}
		}
		return iAccounts;
	}

	/**
	 * Each call runs on its own thread and reports only through myHandler, so results can arrive
	 * in any order. The index in msg.obj tells them apart.
	 */
	public void getWaterFee(final int index, final String userNo,
			final String userName, final int searchYear, final int searchMonth) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				String URLuserNo = URLEncoder.encode(userNo);
				String URLuserName = URLEncoder.encode(userName);
				String URLyear = String.valueOf(searchYear);
				String URLmonth;
				// Months below 10 are padded, so 3 is sent as "03". The handler later parses this
				// padded text back and also shows it.
				if (searchMonth < 10) {
					URLmonth = "0" + searchMonth;
				} else {
					URLmonth = String.valueOf(searchMonth);
				}

				String strURL = "http://www.city-service.example/wcity/wcity_water.php?"
						+ "yhm=" + URLuserName + "&yhh=" + URLuserNo + "&tyear"
						+ "=" + URLyear + "&tmonth" + "=" + URLmonth;

				String strTmp = waterLogic.getWaterData(strURL);
				Message msg = new Message();
				msg.what = 0;

				Bundle b = new Bundle();
				b.putString("user", userNo);
				b.putString("name", userName);
				b.putString("year", URLyear);
				b.putString("month", URLmonth);
				b.putString("result", strTmp);
				msg.setData(b);
				msg.obj = index;
				myHandler.sendMessage(msg);
			}
		}).start();
	}

	public String returnWaterDetailViewController() {
		String strWaterDetailViewController = "com.velmerex.app.WaterDetailActivity";
		return strWaterDetailViewController;
	}

	public String returnWaterLoginViewController() {
		String strWaterLoginViewController = "com.velmerex.app.WaterActivity";
		return strWaterLoginViewController;
	}

}
