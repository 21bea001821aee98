/*
 * Lists transfer plans for a route, one row per LineChange, with a plan number, distance, duration
 * and a blue summary of the transfer count and stops passed.
 */
package com.cmcc.app.bus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.app.bus.model.bus.LineChange;
import com.elderia.R;

import java.util.List;

/**
 * 换乘方案列表adapter
 */
public class ChangeAdapter extends BaseAdapter {

    List<LineChange> list;
    LayoutInflater inflater;

    public ChangeAdapter(Context context, List<LineChange> list) {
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
        LineChange info = list.get(i);
        view = inflater.inflate(R.layout.bus_list_change_item2, null);
        int num = info.getNum();
        // A plan number of zero or below is shown as plan 1.
        if (num <= 0) {
            num = 1;
        }
        ((TextView) view.findViewById(R.id.bus_name)).setText("方案" + String.valueOf(num));

        ((TextView) view.findViewById(R.id.tv_distance)).setText("方案距离:" + info.getDistance());
        ((TextView) view.findViewById(R.id.tv_duration)).setText("线路耗时:" + info.getDuration());

        String change = "";
        // Transfer count "-1" means no ride is needed and "0" means a direct trip; any other value
        // is shown as the count itself.
        if (info.getChangeTimes().equals("-1")) {
            change = "无需乘车";
        } else if (info.getChangeTimes().equals("0")) {
            change = "直达";
        } else {
            change = "换乘次数:" + info.getChangeTimes();
        }
        // For example a count of "2" with 9 stations gives "换乘次数:2(途经9站)", all of which is then
        // colored blue.
        change = change + "(途经" + info.getTotalStation() + "站)";
        SpannableString spannableString = new SpannableString(change);
        // 实例化一个ForegroundColorSpan对象 字体色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
        // 设置span的起始以及结束位置，这里是设置全部文本着色
        spannableString.setSpan(colorSpan, 0, change.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) view.findViewById(R.id.tv_trans)).setText(TextUtils.concat("换乘次数：", spannableString));

        view.setTag(info);
        return view;
    }
}
