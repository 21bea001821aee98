/*
 * One entry of FTCGActivity's channel bar. setContent records its position and owning activity,
 * labels it and registers itself as click listener, so a tap calls selectItem with that position.
 */
package com.cmcc.fitness.zj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderia.R;

public class FTMenuItem extends LinearLayout implements View.OnClickListener{

	private FTCGActivity container;
	private int index;
	public FTMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FTMenuItem(Context context) {
		super(context);
	}
	
    /**
     * Call after inflation, since menu_title is looked up among the children; no click is handled
     * before this.
     */
    public void setContent(String menuTitle, int Index,FTCGActivity test){
    	index=Index;
    	container= test;
    	TextView menutitle = (TextView)findViewById(R.id.menu_title);
    	menutitle.setText(menuTitle);
    	setClickable(true);
    	this.setOnClickListener(this);
    }
	
	@Override
	public void onClick(View v) {
	  container.selectItem(index);
	}

}
