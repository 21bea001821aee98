/*
 * Turns the body of a service reply into a list of objects of a given model class, using XStream
 * with a restricted set of allowed types.
 */
package com.cmcc.medicalregister.jb.webservice;

import android.util.Log;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *
 * 将String类型的XML转换成Bean
 */
public class JB_XML2Bean {

    /**
     * objectName is the element tag of each item and c is the class it maps to. Any failure,
     * including null input or a reply without a body tag, returns an empty list rather than
     * throwing.
     */
    public static List<Object> xml2bean(String xmlResult, String objectName, Class c) {
        try {
            // Index 1 of the split is the text inside the first body pair. With no body tag that
            // index is out of range, and the catch returns an empty list.
            String xml =  xmlResult.split("<body>|</body>")[1];
            // The body holds sibling item elements with no single root, so a list root is added
            // for XStream to parse. For example, two ticket elements side by side become one list
            // of two.
            xml = "<list>" + xml + "</list>";
            Log.d("asdasd", xml);
            XStream xStream = new XStream(new DomDriver());
            // All types are first denied; then only null, primitives, the target class, String,
            // list and collection types, and the model package are allowed to be built from the
            // XML.
            xStream.addPermission(NoTypePermission.NONE);
            xStream.addPermission(NullPermission.NULL);
            xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
            xStream.allowTypes(new Class[]{c, String.class, List.class, ArrayList.class});
            xStream.allowTypeHierarchy(Collection.class);
            xStream.allowTypesByWildcard(new String[]{"com.cmcc.medicalregister.jb.model.**"});
            // The aliases map the item tag to c and the root tag to List, so each item's child
            // elements fill the fields of the same name.
            xStream.alias(objectName, c);
            xStream.alias("list", List.class);
            List<Object> list = (List<Object>) xStream.fromXML(xml);
            Log.d("asdasd", Integer.toString(list.size()));
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<Object>();
        }
    }
}
