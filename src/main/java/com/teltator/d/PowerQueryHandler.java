/*
 * Passes its six arguments unchanged to WebServiceHandler. query() gives null on any failure, so
 * callers must check for it before parsing the JSON.
 */
package com.teltator.d;

/** The WebServiceHandler that the record, cut and hall screens call; query() returns call()'s answer. */
public class PowerQueryHandler extends WebServiceHandler {

	public PowerQueryHandler(String endPoint, String jsonParam, String methodName, String nameSpace, String paramName,
			boolean outTypePrimitive) {
		super(endPoint, jsonParam, methodName, nameSpace, paramName, outTypePrimitive);
	}

	public String query() {
		return call();
	}
}
