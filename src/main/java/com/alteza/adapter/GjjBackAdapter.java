/*
 * Binds a list of string-keyed maps, one map per row, to rows of the gjj_back_item layout for a
 * list view. getView reuses a recycled row through the ViewHolder stored as its tag. It then reads
 * seven keys from the map at that position and writes a labelled text into each TextView, adding
 * dashes to an eight-character date. getCount and getItem read straight from the list given to the
 * constructor, so that list is shared with the caller.
 */
package com.alteza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elderia.R;

import java.util.List;
import java.util.Map;

/**   
 * 功能描述：公积金还款情况
 */
public class GjjBackAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater; 
	/**
	 * Kept by reference, not copied. Every key read in getView must map to a non-null value, since
	 * toString is called on it directly.
	 */
	private List<Map<String, Object>> backs;
	
	public GjjBackAdapter(Context context, List<Map<String, Object>> backs) 
	{
		mInflater = LayoutInflater.from(context);
		this.backs = backs;
	}

	@Override
	public int getCount() {	
		return backs.size();
	}

	@Override
	public Object getItem(int position) {	
		return backs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		ViewHolder holder = null;
		// A null convertView means no recycled row is available. The row is inflated, its seven
		// TextViews are looked up once and stored as the tag, and colors are set only here, which
		// holds because every inflated row gets the same colors.
		if (convertView == null) {			
			holder=new ViewHolder();  
			// Passing a null parent means the layout's root layout parameters are not applied when
			// inflating.
			convertView = mInflater.inflate(R.layout.gjj_back_item, null);
			  			
			holder.riqiTextView = (TextView) convertView.findViewById(R.id.riqiLabel);  
			holder.riqiTextView.setTextColor(Color.WHITE);
			
			holder.descTextView = (TextView) convertView.findViewById(R.id.descLabel);
			holder.descTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.guihuanbenjinTextView = (TextView) convertView.findViewById(R.id.guihuanbenjinLabel);
			holder.guihuanbenjinTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.guihuanlixiTextView = (TextView) convertView.findViewById(R.id.guihuanlixiLabel);
			holder.guihuanlixiTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.faxiTextView = (TextView) convertView.findViewById(R.id.faxiLabel);
			holder.faxiTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.hejiTextView = (TextView) convertView.findViewById(R.id.hejiLabel);
			holder.hejiTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.benjinshengyuTextView = (TextView) convertView.findViewById(R.id.benjinshengyuLabel);
			holder.benjinshengyuTextView.setTextColor(Color.rgb(151, 151, 151));
			
			convertView.setTag(holder);
        }else {
             // A recycled row already carries its ViewHolder, so no findViewById lookups repeat.
             holder=(ViewHolder)convertView.getTag();
        }
        
        // Every field is set on every call, either to its text or to an empty string, so a
        // recycled row never keeps the previous row's values.
        if(!backs.get(position).get("HuanKuanRiQi").toString().equals(""))
        {
        	// An eight-character value is split 4-2-2 with dashes, e.g. 12345678 becomes
        	// 1234-56-78. Any other length is shown as is; the date has no label prefix.
        	if(backs.get(position).get("HuanKuanRiQi").toString().length() == 8)
        	{
        		holder.riqiTextView.setText(backs.get(position).get("HuanKuanRiQi").toString().substring(0, 4) + "-" +
        				backs.get(position).get("HuanKuanRiQi").toString().substring(4, 6) + "-" + backs.get(position).get("HuanKuanRiQi").toString().substring(6));
        	}
        	else
        	{
        		holder.riqiTextView.setText(backs.get(position).get("HuanKuanRiQi").toString());
        	}
        }       
        else holder.riqiTextView.setText("");
        // An empty value clears that view's text. Amount fields get the 元 suffix
        // added to the raw string, with no parsing or rounding.
        if(!backs.get(position).get("Desc").toString().equals(""))holder.descTextView.setText("摘要：" + backs.get(position).get("Desc").toString()); else holder.descTextView.setText("");
        if(!backs.get(position).get("YueHuanBenJin").toString().equals(""))holder.guihuanbenjinTextView.setText("归还本金：" + backs.get(position).get("YueHuanBenJin").toString() + "元"); else holder.guihuanbenjinTextView.setText("");
        if(!backs.get(position).get("YueHuanLiXi").toString().equals(""))holder.guihuanlixiTextView.setText("归还利息：" + backs.get(position).get("YueHuanLiXi").toString() + "元"); else holder.guihuanlixiTextView.setText("");
        if(!backs.get(position).get("FaXi").toString().equals(""))holder.faxiTextView.setText("罚息：" + backs.get(position).get("FaXi").toString() + "元"); else holder.faxiTextView.setText("");
        if(!backs.get(position).get("YinHuanHeJi").toString().equals(""))holder.hejiTextView.setText("合计：" + backs.get(position).get("YinHuanHeJi").toString() + "元"); else holder.hejiTextView.setText("");
        if(!backs.get(position).get("BenJinShengYu").toString().equals(""))holder.benjinshengyuTextView.setText("还后本金余额：" + backs.get(position).get("BenJinShengYu").toString() + "元"); else holder.benjinshengyuTextView.setText("");
        
        return convertView;
	}

	/**
	 * Caches one row's views in the row's tag. The date view is white and the other six are gray
	 * (151,151,151).
	 */
	public final class ViewHolder {  
		
        public TextView riqiTextView;
        public TextView descTextView;
        public TextView guihuanbenjinTextView;
        public TextView guihuanlixiTextView;
        public TextView faxiTextView;
        public TextView hejiTextView;
        public TextView benjinshengyuTextView;
   
    }  
}
