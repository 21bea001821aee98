/*
 * Renders the user's bus tickets, one row per Order, showing line, stations, start time, price,
 * seat and order number. The period field is compared with the current year and month to label the
 * ticket valid or expired and color its background to match; when the period cannot be parsed the
 * raw text is shown as is.
 */
package com.cmcc.app.bus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.app.bus.model.bus.Order;
import com.elderia.R;

import java.util.Calendar;
import java.util.List;

/**
 * 电子公交
 * 我的车票
 */
public class CTicketAdapter extends BaseAdapter {
	/**
	 * Context used to load the period background drawables from resources.
	 */
	private Context ctx;
    List<Order> list;
    LayoutInflater inflater;

    public CTicketAdapter(Context ctx,List<Order> list) {
    	this.ctx = ctx;
        this.list = list;  
        inflater = LayoutInflater.from(ctx);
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
        view = inflater.inflate(R.layout.cbus_myticket_item, null);
        Order order = list.get(i);
        double start_time = 0.0;
        try {
            start_time = Double.parseDouble(order.getStart_time().split(":")[0]);
        } catch (Exception ex) {
            start_time = 0.0;
        }
        String str = "";
        if (start_time <= 11 && start_time > 0) {
            str = "(早)";
        } else if (start_time >= 16 && start_time < 24) {
            str = "(晚)";
        }

        // Recruiting lines (type "2") show the recruiting text with the time-of-day tag; other
        // lines show the name followed by a colon, and the tag is shown with the time field
        // instead.
        if (order.getLinetype().equals("2")) {
            ((TextView) view.findViewById(R.id.line_name)).setText(String.valueOf("招募中"+str));
        } else {
            ((TextView) view.findViewById(R.id.line_name)).setText(String.valueOf(order.getName()+":"));
        }

        String period = order.getPeriod();
        TextView tvPeriod = (TextView) view.findViewById(R.id.period);
        try{
        	// The period must start with year then month separated by hyphens; a missing part or a
        	// non-number throws into the empty catch, leaving the text and background as they
        	// were.
        	String[] arr = period.split("-");
        	Calendar cal = Calendar.getInstance();
        	int year = cal.get(Calendar.YEAR);
        	// Calendar months count from 0, so one is added to match the 1-based month in the
        	// period.
        	int month = cal.get(Calendar.MONTH) + 1;
        	
        	int year_now = Integer.parseInt(arr[0]);
        	int month_now = Integer.parseInt(arr[1]);
        	// Year times 1000 plus month orders periods by year, then month: in the same year,
        	// month 3 against a current month of 5 gives a smaller key and marks the ticket
        	// expired, while the current month itself stays valid.
        	if(year_now * 1000 + month_now >= year * 1000 + month){
        		period = month_now + "月(有效)";
        		Drawable drawable = ctx.getResources().getDrawable(R.drawable.cbus_blue);          
            	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            	tvPeriod.setBackgroundResource(R.drawable.cbus_blue);
        	}else{
        		period = month_now + "月(过期)";
        		Drawable drawable = ctx.getResources().getDrawable(R.drawable.cbus_red);          
            	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            	tvPeriod.setBackgroundResource(R.drawable.cbus_red);
        	}
        	
        }catch(Exception ex){}
        
        tvPeriod.setText(period);
        
        ((TextView) view.findViewById(R.id.start_station)).setText(order.getStart_station().trim());
        ((TextView) view.findViewById(R.id.end_station)).setText(order.getEnd_station().trim());
        ((TextView) view.findViewById(R.id.time)).setText(order.getStart_time() + str);
        ((TextView) view.findViewById(R.id.price)).setText("￥:" + order.getPrice());
        ((TextView) view.findViewById(R.id.seat)).setText(order.getSeat_no());
        ((TextView) view.findViewById(R.id.order)).setText(order.getOrder_no());
        view.setTag(order);
        return view;
    }
}
