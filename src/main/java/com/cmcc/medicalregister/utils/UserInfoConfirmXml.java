/*
 * Builds a UserInfo XML string with a UTF-8 declaration from the patient fields. Each value is
 * escaped so that markup characters in it cannot break the document, and a fixed Source element is
 * added at the end.
 */
package com.cmcc.medicalregister.utils;

public class UserInfoConfirmXml {
	/**
	 * The element order is fixed whatever the values are, and an empty string gives an empty
	 * element.
	 */
	public static String getResult(String Name, String Phone, 
			   String Birthday, String IDNum, String Gender, String CardType, String CardNo,String secondphone){
		StringBuilder userInfoConfirmXml = new StringBuilder();
		userInfoConfirmXml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		userInfoConfirmXml.append("<UserInfo>");
			userInfoConfirmXml.append("<Name>");
				userInfoConfirmXml.append(escape(Name));
			userInfoConfirmXml.append("</Name>");
			userInfoConfirmXml.append("<Phone>");
				userInfoConfirmXml.append(escape(Phone));
			userInfoConfirmXml.append("</Phone>");
			userInfoConfirmXml.append("<Birthday>");
				userInfoConfirmXml.append(escape(Birthday));
			userInfoConfirmXml.append("</Birthday>");
			userInfoConfirmXml.append("<IDNum>");
				userInfoConfirmXml.append(escape(IDNum));
			userInfoConfirmXml.append("</IDNum>");
			userInfoConfirmXml.append("<Gender>");
				userInfoConfirmXml.append(escape(Gender));
			userInfoConfirmXml.append("</Gender>");
			userInfoConfirmXml.append("<CardType>");
				userInfoConfirmXml.append(escape(CardType));
			userInfoConfirmXml.append("</CardType>");
			userInfoConfirmXml.append("<CardNo>");
				userInfoConfirmXml.append(escape(CardNo));
			userInfoConfirmXml.append("</CardNo>");
			userInfoConfirmXml.append("<SecondPhone>");
				userInfoConfirmXml.append(escape(secondphone));
			userInfoConfirmXml.append("</SecondPhone>");
			userInfoConfirmXml.append("<Source>");
				// The constant 5 is appended as a number rather than taken from a parameter, so
				// every document carries the same Source.
				userInfoConfirmXml.append(5);
			userInfoConfirmXml.append("</Source>");
		userInfoConfirmXml.append("</UserInfo>");
		String result = userInfoConfirmXml.toString();
		
		return result;	
	}

	// 转义XML特殊字符，null 仍输出 "null"
	private static String escape(String value){
		if(value == null){
			return "null";
		}
		// The ampersand is replaced first so that later replacements are not escaped twice: "<"
		// becomes "&lt;", whereas replacing & last would turn it into "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
