/*
 * Fetches the library list as text over HTTP and parses it into Library objects, in two separate
 * calls. Neither throws. A failed fetch prints the stack trace and gives "", and a failed parse
 * gives the libraries read so far.
 */
package com.library.business;

import com.library.model.Library;
import com.elderia.source.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the libraries (a bare JSON array from Library.php, in GBK).
 */
public class LibraryLogic {

    /** The reply of url, or "" when it can't be had. */
    public String getBasicLibraryData(String url) {
        try {
            return new HttpRequest()._get(url, null, "GBK");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The libraries of a reply; an entry missing a field ends the list there. */
    public List<Library> ReturnLibraryArray(String data) {
        List<Library> libraries = new ArrayList<Library>();
        try {
            // The reply is a bare array, wrapped under a made-up key so that JSONObject can parse
            // it. An empty reply fails here and gives an empty list.
            JSONArray array = new JSONObject("{\"libraryinfo\":" + data + "}").getJSONArray("libraryinfo");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Library library = new Library();
                library.setName(o.getString("name"));
                library.setAddress(o.getString("address"));
                library.setContact(o.getString("contact"));
                library.setTelephone(o.getString("telephone"));
                // Coordinates are kept as the text sent; nothing checks that they are numbers.
                library.setLat(o.getString("lat"));
                library.setLng(o.getString("lng"));
                libraries.add(library);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return libraries;
    }
}
