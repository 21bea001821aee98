/*
 * Builds menu rows from a list of maps, each giving a title and an icon by resource id.
 */
package com.cmcc.app.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elderia.R;

import java.util.List;
import java.util.Map;

public class MenuListViewAdapter extends BaseAdapter {  
    private LayoutInflater mInflater;
    
    private Context ctx;
    /**
     * Each map must hold Integer values under "title", a string resource id, and "ico", a drawable
     * resource id; other types fail the casts in getView.
     */
    private List<Map<String,Object>> menus;

    public MenuListViewAdapter(Context ctx, List<Map<String,Object>> menus) {
    	this.ctx = ctx;
    	mInflater = LayoutInflater.from(ctx);
    	this.menus = menus;
    }
    @Override  
    public int getCount() {  
        return menus.size();
    }  
    @Override  
    public Object getItem(int i) {  
        // Returns null, and getItemId returns 0, so list callbacks get only the position to
        // identify a row.
        return null;  
    }  
  
    @Override  
    public long getItemId(int i) {  
        return 0;  
    }  
    @Override  
    public View getView(int i, View convertView, ViewGroup viewgroup) {  
        convertView = mInflater.inflate(R.layout.bus_index_item, null);  
          
        ((TextView) convertView.findViewById(R.id.tx_menu)).setText(ctx.getResources().getString((Integer)(menus.get(i).get("title"))));
        ((TextView) convertView.findViewById(R.id.left_ico)).setCompoundDrawablesWithIntrinsicBounds( 0,(Integer)(menus.get(i).get("ico")), 0,0);
          
        return convertView;  
    }  
}
