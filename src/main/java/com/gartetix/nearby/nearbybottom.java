/*
 * Stacks an image button, a 1-pixel red line and a centred title vertically, taking the image and
 * the text from the view's XML attributes when they are resource references. The setters change
 * the image or text later, or attach the click listener to the image button.
 */
package com.gartetix.nearby;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class nearbybottom extends LinearLayout {
	/**父容器*/
	private ImageButton icon;
	private ImageView splite;
	private TextView title;
	@SuppressWarnings("deprecation")
	public nearbybottom(Context context, AttributeSet attrs){
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
		icon = new ImageButton(context);
		
		// Reads a src attribute with no namespace; getAttributeResourceValue returns the default 0
		// when it is absent or not a resource reference, and the icon is then left without an
		// image.
		int iconResID = attrs.getAttributeResourceValue(null, "src", 0);
		if(iconResID != 0){
			icon.setImageResource(iconResID);
		}
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		icon.setPadding(5, 5, 5, 5);
		this.addView(icon, params);
		
		splite=new ImageView(context);
		LayoutParams params1 = new LayoutParams(LayoutParams.FILL_PARENT,1);
		splite.setBackgroundColor(Color.RED);
		splite.setPadding(5, 5, 5, 5);
		this.addView(splite,params1);
		
		title = new TextView(context);
		// The text attribute works the same way: only a resource reference is used, and 0 leaves
		// the title blank.
		int titleTextResID = attrs.getAttributeResourceValue(null, "text", 0);     
		if(titleTextResID != 0){
			title.setText(titleTextResID);
		}
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams params2 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		this.addView(title, params2);
	}
	
	public void setImageResource(int resId){
		icon.setImageResource(resId);
	}
	
	public void setImageResource(Drawable d){
		icon.setImageDrawable(d);
	}
	
	public void setText(int resId){
		title.setText(resId);
	}
	
	public void setText(CharSequence text){
		title.setText(text);
	}
	
	public void setOnIconClickListner(OnClickListener l){
		icon.setOnClickListener(l);
	}
}
