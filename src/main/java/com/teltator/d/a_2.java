package com.teltator.d;

/** The obfuscated name of WebServiceHandler that the record, cut and hall screens call. */
public class a_2 extends WebServiceHandler {

	public a_2(String endPoint, String jsonParam, String methodName, String nameSpace, String paramName,
			boolean outTypePrimitive) {
		super(endPoint, jsonParam, methodName, nameSpace, paramName, outTypePrimitive);
	}

	public String a() {
		return call();
	}
}
