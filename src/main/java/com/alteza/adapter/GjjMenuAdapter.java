/*
 * Binds a list of maps to menu rows of the gjj_menu_item layout, each row showing an icon and a
 * title from its map. getView inflates a row only when no recycled one is given and caches both
 * views in a ViewHolder tag.
 */
package com.alteza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elderia.R;

import java.util.List;
import java.util.Map;

/**   
 * 功能描述：公积金菜单
 */
public class GjjMenuAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater; 
	private List<Map<String, Object>> menus;
	
	public GjjMenuAdapter(Context context, List<Map<String, Object>> menus) 
	{
		mInflater = LayoutInflater.from(context);
		this.menus = menus;
		
	}

	@Override
	public int getCount() {		
		return menus.size();
	}

	@Override
	public Object getItem(int position) {		
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {		
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {			
			holder=new ViewHolder();  
			convertView = mInflater.inflate(R.layout.gjj_menu_item, null);
			  			
			holder.menuIcon = (ImageView) convertView.findViewById(R.id.menu_icon);  
			holder.menuTitle=(TextView)convertView.findViewById(R.id.menu_title);
			
			convertView.setTag(holder);
        }else {
             holder=(ViewHolder)convertView.getTag();
        }
		
		// The icon value must be an Integer drawable resource id: any other type throws
		// ClassCastException, and null fails on unboxing. It is set as the view's background, not
		// its image.
		holder.menuIcon.setBackgroundResource((Integer) menus.get(position).get("icon"));		
		// The title may be any non-null object; its toString result is shown.
		holder.menuTitle.setText(menus.get(position).get("title").toString()); 
		
		return convertView;		
	} 
	
	public final class ViewHolder {  
		
        public ImageView menuIcon;         
        public TextView menuTitle;  
   
    } 

}
