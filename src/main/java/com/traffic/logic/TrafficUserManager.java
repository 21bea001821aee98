/*
 * Both methods read the property fresh on each call and treat each text between semicolons as one
 * account, addressed by position. deleteViolationAccount rebuilds the list without the entry at
 * index and saves the properties, so the removal persists. An index out of range writes the list
 * back unchanged.
 */
package com.traffic.logic;

import com.elderia.control.UserManager;

/**
 * The car accounts bound for traffic-violation queries, kept like the water accounts: the user
 * property "violationAccounts" holds them as "plate|engine;plate|engine;". This app has no
 * violation query screen, so there is no detail or entry screen to name.
 */
public class TrafficUserManager {
	public UserManager userManage = new UserManager();

	public int numberOfViolationSubAccount() {
		String strUserArray = userManage.getUserProperty("violationAccounts");
		if (strUserArray == null || strUserArray.trim().length() == 0) {
			return 0;
		}
		// split drops trailing empty strings, so "A|1;B|2;" counts 2.
		return strUserArray.trim().split(";").length;
	}

	public void deleteViolationAccount(int index) {
		String strUserArray = userManage.getUserProperty("violationAccounts");
		if (strUserArray == null || strUserArray.length() == 0) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		String[] strArray = strUserArray.split(";");
		for (int i = 0; i < strArray.length; i++) {
			if (i != index) {
				sb.append(strArray[i]).append(";");
			}
		}
		userManage.setUserProperty(sb.toString(), "violationAccounts");
		userManage.saveProperties();
	}

	public String returnViolationDetailViewController() {
		return null;
	}

	public String returnViolationLoginViewController() {
		return null;
	}
}
