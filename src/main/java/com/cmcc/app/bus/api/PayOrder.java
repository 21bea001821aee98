/*
 * Splits a payment result string of the form key={value};key={value} into its status and result
 * values.
 */
package com.cmcc.app.bus.api;

import android.text.TextUtils;

public class PayOrder {
	private String status;
	private String result;

	public PayOrder(String result) {
		if (TextUtils.isEmpty(result))
			return;
		// For example, "status={ok};result={done}" splits into two parts, and gatValue takes the
		// text between "status={" and the last "}", giving "ok". Parts with other keys are
		// ignored, and empty input leaves both fields null.
		String[] resultParams = result.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("status")) {
				this.status = gatValue(resultParam, "status");
			}
			if (resultParam.startsWith("result")) {
				this.result = gatValue(resultParam, "result");
			}
		}
	}

	@Override
	public String toString() {
		return "status={" + this.status + "};result={" + this.result
				+ "}";
	}

	private String gatValue(String content, String key) {
		String prefix = key + "={";
		return content
				.substring(content.indexOf(prefix) + prefix.length(),
						content.lastIndexOf("}"));
	}

	/**
	 * @return the status
	 */
	public String getResultStatus() {
		return status;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}
}
