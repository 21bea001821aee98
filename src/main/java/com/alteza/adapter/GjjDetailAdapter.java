/*
 * Binds a list of string-keyed maps to rows of the gjj_detail_item layout, one row per map, with
 * six TextViews per row. getView recycles rows through a ViewHolder tag, blanks all six views,
 * then fills only those whose source value is non-empty. Two date values are reformatted by
 * length: HuiJiaoNianYue at six characters and Riqi at eight. getCount and getItem read the list
 * passed to the constructor, which is shared rather than copied.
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
 * 功能描述：公积金流水
 */
public class GjjDetailAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater; 
	/**
	 * Every key read in getView must be present with a non-null value, since toString is called on
	 * it directly.
	 */
	private List<Map<String, Object>> details;
	
	public GjjDetailAdapter(Context context, List<Map<String, Object>> details) 
	{
		mInflater = LayoutInflater.from(context);
		this.details = details;
		
	}

	@Override
	public int getCount() {	
		return details.size();
	}

	@Override
	public Object getItem(int position) {	
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// On first use the row is inflated and its views are cached. The first view is white and
		// the rest gray (151,151,151), set once per inflated row.
		if (convertView == null) {			
			holder=new ViewHolder();  
			convertView = mInflater.inflate(R.layout.gjj_detail_item, null);
			  			
			holder.riqiTextView = (TextView) convertView.findViewById(R.id.riqiLabel);  
			holder.riqiTextView.setTextColor(Color.WHITE);
			
			holder.ruzhangriqiTextView = (TextView) convertView.findViewById(R.id.ruzhangriqiLabel);
			holder.ruzhangriqiTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.descTextView = (TextView) convertView.findViewById(R.id.descLabel);
			holder.descTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.shouruTextView = (TextView) convertView.findViewById(R.id.shouruLabel);
			holder.shouruTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.zhichuTextView = (TextView) convertView.findViewById(R.id.zhichuLabel);
			holder.zhichuTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.shengyuTextView = (TextView) convertView.findViewById(R.id.shengyuLabel);
			holder.shengyuTextView.setTextColor(Color.rgb(151, 151, 151));			
			
			convertView.setTag(holder);
        }else {
             holder=(ViewHolder)convertView.getTag();
        }
        
        
        // Blanking all six views first keeps a recycled row from showing the previous row's text.
        // The checks below only write non-empty values and never clear.
        holder.riqiTextView.setText("");
        holder.ruzhangriqiTextView.setText("");
        holder.descTextView.setText("");
        holder.shouruTextView.setText("");
        holder.zhichuTextView.setText("");
        holder.shengyuTextView.setText("");
        if(!details.get(position).get("HuiJiaoNianYue").toString().equals(""))
        {
        	// Six characters become year-month, e.g. 123456 shows as 1234-56; other lengths are
        	// shown as is. This view has no label prefix.
        	if(details.get(position).get("HuiJiaoNianYue").toString().length() == 6)
        	{
        		holder.riqiTextView.setText(details.get(position).get("HuiJiaoNianYue").toString().substring(0, 4) + "-" +
        				details.get(position).get("HuiJiaoNianYue").toString().substring(4));
        	}
        	else
        	{
        		holder.riqiTextView.setText(details.get(position).get("HuiJiaoNianYue").toString());
        	}
        }
        if(!details.get(position).get("Riqi").toString().equals(""))
        {
        	// Eight characters are split 4-2-2, e.g. 12345678 shows as 入帐日期：1234-56-78. Other
        	// lengths keep the raw text after the label.
        	if(details.get(position).get("Riqi").toString().length() == 8)
        	{
        		holder.ruzhangriqiTextView.setText("入帐日期：" + details.get(position).get("Riqi").toString().substring(0, 4) + "-" +
        				details.get(position).get("Riqi").toString().substring(4, 6) + "-" + details.get(position).get("Riqi").toString().substring(6));
        	}
        	else
        	{
        		holder.ruzhangriqiTextView.setText("入帐日期：" + details.get(position).get("Riqi").toString());
        	}
        }
        // An empty value leaves that view's text empty. Amounts get the 元 suffix
        // without parsing.
        if(!details.get(position).get("LeiXin").toString().equals(""))holder.descTextView.setText("摘要：" + details.get(position).get("LeiXin").toString());
        if(!details.get(position).get("ShouRu").toString().equals(""))holder.shouruTextView.setText("收入：" + details.get(position).get("ShouRu").toString() + "元");
        if(!details.get(position).get("ZhiChu").toString().equals(""))holder.zhichuTextView.setText("支出：" + details.get(position).get("ZhiChu").toString() + "元");
        if(!details.get(position).get("ShengYu").toString().equals(""))holder.shengyuTextView.setText("公积金余额：" + details.get(position).get("ShengYu").toString() + "元");
        
        return convertView;
	}
	
	
	/**
	 * Cached per inflated row in its tag so the six views are looked up once.
	 */
	public final class ViewHolder {  
		
        public TextView riqiTextView; 
        public TextView ruzhangriqiTextView;
        public TextView descTextView;
        public TextView shouruTextView;		
        public TextView zhichuTextView;
        public TextView shengyuTextView;
    } 
}
