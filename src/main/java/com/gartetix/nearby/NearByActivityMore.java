/*
 * Fills itself with one full-size, mostly opaque white GridView that shows a grid of entries;
 * callers supply the data and the item-click handling through the two setters after construction.
 */
package com.gartetix.nearby;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.gartetix.libs.UnitChange;

import java.util.List;
import java.util.Map;

public class NearByActivityMore extends LinearLayout {
	private GridView poiGridView;
	@SuppressWarnings("deprecation")
	public NearByActivityMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = getResources().getDisplayMetrics(); 
		this.setOrientation(LinearLayout.HORIZONTAL);
		poiGridView=new GridView(context);
		LayoutParams params4 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);    
		poiGridView.setBackgroundColor(Color.WHITE);
		// Alpha 230 out of 255 lets a little of what lies behind show through the white.
		poiGridView.getBackground().setAlpha(230);
		// Each column is a quarter of the screen width less Dp2Px(20); AUTO_FIT then fits as many
		// columns as the grid width allows, aiming at four across.
		poiGridView.setColumnWidth((dm.widthPixels-UnitChange.Dp2Px(context, 20))/4);
		poiGridView.setNumColumns(GridView.AUTO_FIT);
		poiGridView.setHorizontalSpacing(0);  
		poiGridView.setVerticalSpacing(0);
		// A fully transparent selector hides the press highlight on items.
		poiGridView.setSelector(new ColorDrawable(0));
		
		this.addView(poiGridView, params4); 
	}
	
	public void setGridViewAdapter(Context context,List<Map<String, Object>> data){
		// Builds a new PoiMoreAdapter on each call, replacing whatever adapter the grid had
		// before.
		poiGridView.setAdapter(new PoiMoreAdapter(context,data));
	}
	
	public void setGridViewItemClick(AdapterView.OnItemClickListener l){
		poiGridView.setOnItemClickListener(l);
	}

}
