/*
 * Binds a list of string-keyed maps to rows of the gjj_borrow_item layout, one row per map, with
 * eight TextViews per row. getView recycles rows through a ViewHolder stored as the view tag. It
 * then reads eight keys at that position and writes each as a Chinese label plus its value,
 * clearing a view whose value is empty. Only the YiHuanNianYue value is reformatted: a
 * six-character value gets a dash after its first four characters. The list passed to the
 * constructor is kept by reference and is what getCount and getItem read.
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
 * 功能描述：公积金贷款情况
 */
public class GjjBorrowAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater; 
	/**
	 * Each map must hold every key read in getView with a non-null value, since toString is called
	 * on it directly.
	 */
	private List<Map<String, Object>> borrows;
	
	public GjjBorrowAdapter(Context context, List<Map<String, Object>> borrows) 
	{
		mInflater = LayoutInflater.from(context);
		this.borrows = borrows;		
	}

	@Override
	public int getCount() {
		return borrows.size();
	}

	@Override
	public Object getItem(int position) {
		return borrows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// On first use of a row, it is inflated, its eight TextViews are cached in a ViewHolder
		// tag, and all are set to gray (151,151,151) once. Recycled rows keep that color.
		if (convertView == null) {			
			holder=new ViewHolder();  
			// A null parent means the layout root's own layout parameters are not applied.
			convertView = mInflater.inflate(R.layout.gjj_borrow_item, null);
			  			
			holder.daikuanzhanghaoTextView = (TextView) convertView.findViewById(R.id.daikuanzhanghaoLabel);  
			holder.daikuanzhanghaoTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameLabel);
			holder.nameTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.huankuanfangshiTextView = (TextView) convertView.findViewById(R.id.huankuanfangshiLabel);
			holder.huankuanfangshiTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.yuehuankuanTextView = (TextView) convertView.findViewById(R.id.yuehuankuanLabel);
			holder.yuehuankuanTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.yihuannianyueTextView = (TextView) convertView.findViewById(R.id.yihuannianyueLabel);
			holder.yihuannianyueTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.benjinshengyuTextView = (TextView) convertView.findViewById(R.id.benjinshengyuLabel);
			holder.benjinshengyuTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.daikuanyinhangTextView = (TextView) convertView.findViewById(R.id.daikuanyinhangLabel);
			holder.daikuanyinhangTextView.setTextColor(Color.rgb(151, 151, 151));
			
			holder.daikuanjigouTextView = (TextView) convertView.findViewById(R.id.daikuanjigouLabel);
			holder.daikuanjigouTextView.setTextColor(Color.rgb(151, 151, 151));
			
			convertView.setTag(holder);
        }else {
             // Reusing the tag skips the eight findViewById lookups on recycled rows.
             holder=(ViewHolder)convertView.getTag();
        }
        
        // Each branch sets the view either to labelled text or to empty, so a recycled row carries
        // nothing over from the row it showed before.
        if(!borrows.get(position).get("HeTongBianHao").toString().equals(""))
        {
        	holder.daikuanzhanghaoTextView.setText("贷款帐号：" + borrows.get(position).get("HeTongBianHao").toString());
        } 
        else holder.daikuanzhanghaoTextView.setText("");
        // An empty value clears that view's text.
        if(!borrows.get(position).get("Name").toString().equals(""))holder.nameTextView.setText("姓名：" + borrows.get(position).get("Name").toString()); else holder.nameTextView.setText("");
        if(!borrows.get(position).get("HuanKuanFangShi").toString().equals(""))holder.huankuanfangshiTextView.setText("还款方式：" + borrows.get(position).get("HuanKuanFangShi").toString()); else holder.huankuanfangshiTextView.setText("");
        // 元 is appended to the raw string without parsing, so whatever text the map holds is
        // shown.
        if(!borrows.get(position).get("YueHuanKuan").toString().equals(""))holder.yuehuankuanTextView.setText("月还款额：" + borrows.get(position).get("YueHuanKuan").toString() + "元"); else holder.yuehuankuanTextView.setText("");
        if(!borrows.get(position).get("YiHuanNianYue").toString().equals(""))
        {
        	// A six-character value is split into four and two characters, e.g. 123456 shows as
        	// 已还年月：1234-56. Other lengths are shown unchanged after the same label.
        	if(borrows.get(position).get("YiHuanNianYue").toString().length() == 6)
        	{
        		holder.yihuannianyueTextView.setText("已还年月：" + borrows.get(position).get("YiHuanNianYue").toString().substring(0, 4) + "-" +
        				borrows.get(position).get("YiHuanNianYue").toString().substring(4));
        	}
        	else
        	{
        		holder.yihuannianyueTextView.setText("已还年月：" + borrows.get(position).get("YiHuanNianYue").toString());
        	}
        }
        else holder.yihuannianyueTextView.setText("");
        
        // The BenJin key fills benjinshengyuTextView; the key and view names differ.
        if(!borrows.get(position).get("BenJin").toString().equals(""))holder.benjinshengyuTextView.setText("本金剩余：" + borrows.get(position).get("BenJin").toString() + "元"); else holder.benjinshengyuTextView.setText("");
        if(!borrows.get(position).get("DaiKuanYinHang").toString().equals(""))holder.daikuanyinhangTextView.setText("贷款银行：" + borrows.get(position).get("DaiKuanYinHang").toString()); else holder.daikuanyinhangTextView.setText("");
        if(!borrows.get(position).get("DaiKuanJiGou").toString().equals(""))holder.daikuanjigouTextView.setText("贷款机构：" + borrows.get(position).get("DaiKuanJiGou").toString()); else holder.daikuanjigouTextView.setText("");
        
        return convertView;	
	}
	
	/**
	 * Holds the eight looked-up views so getView skips findViewById on recycled rows. Being a
	 * non-static inner class, each instance also keeps a reference to its adapter.
	 */
	public final class ViewHolder {  
		
        public TextView daikuanzhanghaoTextView;
        public TextView nameTextView;
        public TextView huankuanfangshiTextView;
        public TextView yuehuankuanTextView;
        public TextView yihuannianyueTextView;
        public TextView benjinshengyuTextView;
        public TextView daikuanyinhangTextView;
        public TextView daikuanjigouTextView;
   
    }  

}
