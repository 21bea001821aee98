/*
 * Shows one channel title and reports taps to its InfoFragment by index. setContent fills
 * menu_title, stores the index and the fragment, and only then registers the click listener, so
 * taps before it do nothing. setSelected keeps the platform's selected state and also recolours
 * the title.
 */
package com.elderia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderia.R;
import com.elderia.activity.fragment.InfoFragment;

/**
 * A channel in the news tab's channel bar: tapping it selects its channel; the selected one is red.
 */
public class InfoMenuItem extends LinearLayout implements View.OnClickListener {
	private InfoFragment fragment;
	private int index;

	public InfoMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContent(String name, int index, InfoFragment fragment) {
		((TextView) findViewById(R.id.menu_title)).setText(name);
		this.index = index;
		this.fragment = fragment;
		setOnClickListener(this);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		((TextView) findViewById(R.id.menu_title)).setTextColor(selected ? Color.rgb(235, 78, 63) : Color.rgb(51, 51, 51));
	}

	public void onClick(View v) {
		fragment.selectItem(index);
	}
}
