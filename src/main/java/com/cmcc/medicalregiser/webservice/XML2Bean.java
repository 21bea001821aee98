/*
 * Turns a web-service reply into a list of beans with XStream. The text between <Result> and
 * </Result> is wrapped in a <list> root, and each element named entityName becomes a beanClass
 * instance. Any failure yields an empty list rather than an exception.
 */
package com.cmcc.medicalregiser.webservice;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.List;

public class XML2Bean {
	public static <T> List<T> xml2bean(String xmlResponse,String entityName,Class<T> beanClass){
		try {
			// Splitting on either tag puts the inner content at index 1; a reply without <Result>
			// leaves no index 1, and the catch then returns an empty list.
			String[] responseData = xmlResponse.split("<Result>|</Result>");
			String xmlData = "<list>"+responseData[1]+"</list>";
			XStream xstream = new XStream(new DomDriver());
			// Permissions start from none and then allow only null, primitives, the bean class,
			// String and lists.
			xstream.addPermission(NoTypePermission.NONE);
			xstream.addPermission(NullPermission.NULL);
			xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
			xstream.allowTypes(new Class[] { beanClass, String.class, List.class, ArrayList.class });
			xstream.alias(entityName, beanClass); // 为XML文档和Java bean 指定别名
			xstream.alias("list", List.class); // 根节点 list 映射为 List
			@SuppressWarnings("unchecked")
			List<T> result = (List<T>) xstream.fromXML(xmlData); // 返回格式化后的Java bean对象
			return result;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<T>();
	}
}
