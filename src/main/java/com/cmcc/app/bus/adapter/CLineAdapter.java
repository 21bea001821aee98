/*
 * Lists bus lines for a search result, building one row per Line with its name tagged by time of
 * day, its end stations, start time and a price field. Each row view carries its Line as the tag,
 * so a click handler can read the tapped line back from the view.
 */
package com.cmcc.app.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.app.bus.model.bus.Line;
import com.elderia.R;

import java.util.List;

/**
 * 电子公交
 * 搜线报名adapter
 */
public class CLineAdapter extends BaseAdapter {

    List<Line> list;
    LayoutInflater inflater;
    String keywords;

    public CLineAdapter(Context context, List<Line> list, String str) {
        this.list = list;
        this.keywords = str;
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
        view = inflater.inflate(R.layout.cbus_list_item, null);
        Line line = list.get(i);
        double start_time = 0.0;
        try {
            // Only the hour before the first colon is parsed; an empty, null or non-numeric start
            // time lands in the catch and counts as hour 0.
            start_time = Double.parseDouble(line.getStart_time().split(":")[0]);
        } catch (Exception ex) {
            start_time = 0.0;
        }
        String str = "";
        // Hours 1 to 11 get the morning tag and 16 to 23 the evening tag, while hour 0 and hours
        // 12 to 15 get none, so "07:30" gives "(早)" and "13:00" gives nothing.
        if (start_time <= 11 && start_time > 0) {
            str = "(早)";
        } else if (start_time >= 16 && start_time < 24) {
            str = "(晚)";
        }
        ((TextView) view.findViewById(R.id.bus_name)).setText(String.valueOf(line.getName()+str));
        ((TextView) view.findViewById(R.id.start_station)).setText(line.getFrom_station().getName());
        ((TextView) view.findViewById(R.id.end_station)).setText(line.getTo_station().getName());
        ((TextView) view.findViewById(R.id.time_period)).setText(line.getStart_time());
        ((TextView) view.findViewById(R.id.price)).setText("￥:" + line.getRemark());
        view.setTag(line);
        return view;
    }
}
