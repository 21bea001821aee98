/*
 * Lists bus lines with their name, end stations and service window, cutting the first and last
 * time values down to hour and minute.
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

public class LineAdapter extends BaseAdapter {

    List<Line> list;
    LayoutInflater inflater;

    public LineAdapter(Context context, List<Line> list) {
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
        view = inflater.inflate(R.layout.bus_list_item, null);
        Line line = list.get(i);
        String firstTime = line.getFirsttime();
        String lastTime = line.getLasttime();

        // If either time is null both become a placeholder whose text after the space is empty, so
        // the split yields one part and the window stays blank.
        if(null == firstTime|| null == lastTime){
            firstTime = "1900-01-01 ";
            lastTime = "1900-01-01 ";
        }

        // Only the text after the first space is kept, dropping any date part before it.
        if (firstTime.indexOf(" ") != -1) {
            firstTime = firstTime.substring(firstTime.indexOf(" ") + 1);
        }
        if (lastTime.indexOf(" ") != -1) {
            lastTime = lastTime.substring(lastTime.indexOf(" ") + 1);
        }
        // Removing "00.0" strips seconds stored that way: "06:30:00.0" becomes "06:30:" and splits
        // into "06" and "30", since split drops the trailing empty part.
        firstTime = firstTime.replace("00.0", "");
        lastTime = lastTime.replace("00.0", "");
        String[] firstArr = firstTime.split(":");
        String[] lastArr = lastTime.split(":");

        String time = "";
        // Both times need at least an hour and a minute part, otherwise the window text is left
        // empty.
        if (firstArr.length >= 2 && lastArr.length >= 2) {
            time = firstArr[0] + ":" + firstArr[1] + " - " + lastArr[0] + ":" + lastArr[1];
        }

        ((TextView) view.findViewById(R.id.bus_name)).setText(line.getName());
        ((TextView) view.findViewById(R.id.start_station)).setText(line.getFrom_station().getName());
        ((TextView) view.findViewById(R.id.end_station)).setText(line.getTo_station().getName());
        ((TextView) view.findViewById(R.id.time_period)).setText(time);
        view.setTag(line);
        return view;
    }
}
