/*
 * Shows the user's registered lines, one row per Order, with a time-of-day tag on the title and a
 * status word chosen from the line type. Line type "2" marks a line still recruiting, so its title
 * shows the recruiting text instead of the line name.
 */
package com.cmcc.app.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.app.bus.model.bus.Order;
import com.elderia.R;

import java.util.List;

/**
 * 电子公交
 * 我的报名
 */
public class COrderAdapter extends BaseAdapter {

    List<Order> list;
    LayoutInflater inflater;

    public COrderAdapter(Context context,List<Order> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.cbus_myorder_item, null);
        Order order = list.get(i);
        // Same hour parsing as the search list: the hour before the first colon, or 0 when it
        // cannot be parsed.
        double start_time = 0.0;
        try {
            start_time = Double.parseDouble(order.getStart_time().split(":")[0]);
        } catch (Exception ex) {
            start_time = 0.0;
        }
        String str = "";
        // Hours 1 to 11 add the morning tag and 16 to 23 the evening tag; any other hour leaves
        // the title untagged.
        if (start_time <= 11 && start_time > 0) {
            str = "(早)";
        } else if (start_time >= 16 && start_time < 24) {
            str = "(晚)";
        }

        if (order.getLinetype().equals("2")) {
            ((TextView) view.findViewById(R.id.bus_name)).setText(String.valueOf("招募中"+str));
        } else {
            ((TextView) view.findViewById(R.id.bus_name)).setText(String.valueOf(order.getName()+str));
        }
        ((TextView) view.findViewById(R.id.start_station)).setText(order.getStart_station());
        ((TextView) view.findViewById(R.id.end_station)).setText(order.getEnd_station());
        ((TextView) view.findViewById(R.id.time_period)).setText(order.getStart_time());
        ((TextView) view.findViewById(R.id.price)).setText("￥:" + order.getPrice());

        // Type "1" reads as opened, "2" as recruiting and "3" as closed; any other type leaves the
        // status field blank.
        String status = "";
        if (order.getLinetype().equals("1")) {
            status = "已开通";
        } else if (order.getLinetype().equals("2")) {
            status = "正在招募";
        }
        if (order.getLinetype().equals("3")) {
            status = "已关闭";
        }
        ((TextView) view.findViewById(R.id.status)).setText(status);
        // Tagging the row with its Order lets a click handler get the tapped order back from the
        // view.
        view.setTag(order);
        return view;
    }
}
