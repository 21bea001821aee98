/*
 * Queries and cancels orders on the bus server. GetOrder fetches the orders of one phone number
 * and line type as JSON and maps them to Order objects. CancelOrder sends a cancel request and
 * reads a plain-text reply.
 */
package com.cmcc.app.bus.api;

import com.cmcc.app.bus.model.bus.Order;
import com.cmcc.app.bus.util.IConst;
import com.elderia.source.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：订单操作
 */
public class COrderAPI {

    /**
     * Phone and type are appended without encoding, and the host comes from IConst.busserver.
     */
    public static List<Order> GetOrder(String phone, String type) {
        String url = "/api/order.ashx?Action=getorderbyphone&phone=" + phone + "&linetype=" + type;
        HttpRequest hr = new HttpRequest();
        // Starts as the text null, so a failed request falls through to the empty-list branch.
        String content = "null";
        try {
            content = hr._get(IConst.busserver + url, null, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        List<Order> cList = new ArrayList<Order>();
        if (content.equals("null")) {
            return cList;
        }
        return ParseJson(content);
    }

    /**
     * Returns true only when the trimmed reply is exactly true. A failed request leaves content
     * empty, which gives false.
     */
    public static boolean CancelOrder(String orderno) {
        String url = "/api/order.ashx?Action=cancel&orderno=" + orderno;
        HttpRequest hr = new HttpRequest();
        String content = "";
        try {
            content = hr._get(IConst.busserver + url, null, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (content.trim().equals("true"))
            return true;
        return false;
    }

    /**
     * Reads the Rows array. A JSONException stops the loop and returns the orders mapped so far.
     */
    private static List<Order> ParseJson(String jsonString) {
        List<Order> cList = new ArrayList<Order>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = (JSONArray) jsonObject.get("Rows");
            for (int i = 0; i < jsonArray.length(); i++) {
                Order cbaby = new Order();
                JSONObject rs = (JSONObject) jsonArray.get(i);
                cbaby.setOrder_no(rs.getString("order_no"));
                cbaby.setLine_id(rs.getString("line_id"));
                cbaby.setName(rs.getString("name"));
                // direction is the only field read as an int, so a non-numeric value raises
                // JSONException and ends the loop at this row.
                cbaby.setDirection(rs.getInt("direction"));
                cbaby.setOpen_date(rs.getString("open_date"));
                cbaby.setStart_time(rs.getString("start_time"));
                cbaby.setGoods_id(rs.getString("goods_id"));
                cbaby.setPrice(rs.getString("price"));
                cbaby.setStart_station(rs.getString("start_station"));
                cbaby.setEnd_station(rs.getString("end_station"));
                cbaby.setPayment_status(rs.getString("payment_status"));
                cbaby.setPeriod(rs.getString("period"));
                // The reply's type field becomes the line type, and lcount is stored in remark.
                cbaby.setLinetype(rs.getString("type"));
                cbaby.setRemark(rs.getString("lcount"));
                cbaby.setSeat_no(rs.getString("seat_no"));
                cbaby.setPaycount(rs.getString("paycount"));
                cList.add(cbaby);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return cList;
    }

}
