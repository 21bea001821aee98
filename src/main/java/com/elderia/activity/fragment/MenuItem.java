/*
 * Builds one grid cell in code: a vertical column with a 35dp icon over a 20dp centred title,
 * followed by a 1dp-wide divider on its right. Callers fill the cell through the setters after
 * construction.
 */
package com.elderia.activity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetix.libs.UnitChange;
import com.elderia.source.Core;
import com.elderia.view.AsyncImageView;

public class MenuItem extends LinearLayout {
	private AsyncImageView menuImageView;
	private TextView menuTextView;
	private LinearLayout linearLayout;
	private ImageView spliteImageView;
	public MenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(HORIZONTAL);
		linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(VERTICAL);
		// The column is a quarter of Core's screen width minus one pixel, and the title below uses
		// the same width so it centres under the icon.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Core._getScreenWidth() / 4 - 1, UnitChange.Dp2Px(context, 80));
		addView(linearLayout,layoutParams);
		menuImageView = new AsyncImageView(context);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(UnitChange.Dp2Px(context, 35), UnitChange.Dp2Px(context, 35));
		imageParams.gravity = Gravity.CENTER;
		// The 12dp top margin plus the 35dp icon and 20dp title fit inside the column's fixed 80dp
		// height.
		imageParams.topMargin = UnitChange.Dp2Px(context, 12);
		linearLayout.addView(menuImageView, imageParams);
		menuTextView = new TextView(context);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(Core._getScreenWidth() / 4 - 1, UnitChange.Dp2Px(context, 20));
		menuTextView.setGravity(Gravity.CENTER);
		menuTextView.setTextSize(12);
		menuTextView.setTextColor(Color.rgb(40, 40, 40));
		linearLayout.addView(menuTextView,textParams);
		// The divider stays uncoloured until setMenuSpliteColor is called, and its 80dp height
		// matches the column.
		spliteImageView = new ImageView(context);
		LinearLayout.LayoutParams spliteParams = new LinearLayout.LayoutParams(UnitChange.Dp2Px(context, 1), UnitChange.Dp2Px(context, 80));
		addView(spliteImageView,spliteParams);
	}
	/**
	 * 
	 * <p>Description:设置menu图标</p>
	 * @param url
	 */
	public void setMenuIcon(String url){
		menuImageView.setImage(url);
	}
	/**
	 * 
	 * <p>Description:设置menu标题</p>
	 * @param name
	 */
	public void setMenuTitle(String name){
		menuTextView.setText(name);
	}
	/**
	 * 
	 * <p>Description:设置menu之间分割线颜色</p>
	 * @param r
	 * @param g
	 * @param b
	 */
	public void setMenuSpliteColor(int r,int g,int b){
		spliteImageView.setBackgroundColor(Color.rgb(r, g, b));
	}
}
