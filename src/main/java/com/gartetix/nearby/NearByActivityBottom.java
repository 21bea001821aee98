/*
 * Builds, entirely in code, a vertical strip of three rows: row one holds a single image button
 * near the right edge, row two holds one image button at the left edge and another under the
 * first, and row three is a white bar of four equal category buttons split by thin grey dividers.
 * The constructor creates every child and keeps it in a field, so the public setters work only
 * after construction. Each setter hands an image resource or click listener to the matching child,
 * and a listener setter replaces any listener set earlier on that child.
 */
package com.gartetix.nearby;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetix.libs.UnitChange;

public class NearByActivityBottom extends LinearLayout{
	/**父容器*/
	private LinearLayout h0_Layout,h1_Layout,h2_Layout;
	private Button bikeBtn,wifiBtn,toiletBtn,moreBtn;
	private LinearLayout h01_Layout,h11_Layout,h12_Layout;
	private ImageButton bigBtn,smallBtn,locationBtn;
	private ImageView splite1,splite2,splite3;
	private TextView moreTextView;
	private ImageView moreImageView;
	private RelativeLayout r_Layout;
	/**
	 * Ids given to the fourth slot's button, label and image so RelativeLayout rules can refer to
	 * them; the image's RIGHT_OF rule uses textviewID, so it must match the id set on
	 * moreTextView.
	 */
	int buttonID=1;
	int textviewID=2;
	int imageviewID=3;
	@SuppressWarnings("deprecation")
	public NearByActivityBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Screen size in pixels; the right-side placements and button widths below come from
		// widthPixels, so they line up only when this view spans the full screen width from its
		// left edge.
		DisplayMetrics dm = getResources().getDisplayMetrics(); 
		this.setOrientation(LinearLayout.VERTICAL);
		/**第一行*/
		h0_Layout=new LinearLayout(context);
		LayoutParams param0= new LayoutParams(
		        LayoutParams.FILL_PARENT, UnitChange.Dp2Px(context, 40));
		h0_Layout.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(h0_Layout,param0);
		
		h01_Layout=new LinearLayout(context);
		LayoutParams param01= new LayoutParams(
		        UnitChange.Dp2Px(context, 40), LayoutParams.FILL_PARENT);
		// A left margin of full width minus Dp2Px(60), with a box Dp2Px(40) wide, leaves a gap of
		// Dp2Px(20) on the right; row two's h12_Layout lands at the same x, so the two buttons
		// stack in one column.
		param01.setMargins(dm.widthPixels-UnitChange.Dp2Px(context, 60),0,0,0);
		h01_Layout.setOrientation(LinearLayout.HORIZONTAL);
		h01_Layout.setBackgroundColor(Color.WHITE);
		h0_Layout.addView(h01_Layout, param01);
		
		bigBtn=new ImageButton(context);
		
		LayoutParams ivparam02= new LayoutParams(
		        UnitChange.Dp2Px(context, 40), LayoutParams.FILL_PARENT);
		
		// Makes the ImageButton's default background fully transparent so only its image shows on
		// the white box behind it.
		bigBtn.getBackground().setAlpha(0);
		h01_Layout.addView(bigBtn, ivparam02);
		
		/**第二行*/
		h1_Layout=new LinearLayout(context);
		LayoutParams param1= new LayoutParams(
		        LayoutParams.FILL_PARENT, UnitChange.Dp2Px(context, 40));
		h1_Layout.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(h1_Layout,param1);
		
		h11_Layout=new LinearLayout(context);
		LayoutParams param11= new LayoutParams(
				UnitChange.Dp2Px(context, 40), LayoutParams.FILL_PARENT);
		h11_Layout.setOrientation(LinearLayout.HORIZONTAL);
		h11_Layout.setBackgroundColor(Color.WHITE);
		h1_Layout.addView(h11_Layout, param11);
		
		locationBtn=new ImageButton(context);
		LayoutParams ivparam3= new LayoutParams(
				UnitChange.Dp2Px(context, 40), LayoutParams.FILL_PARENT);
		locationBtn.getBackground().setAlpha(0);
		h11_Layout.addView(locationBtn, ivparam3);
		
		h12_Layout=new LinearLayout(context);
		LayoutParams param12= new LayoutParams(
				UnitChange.Dp2Px(context, 40), LayoutParams.FILL_PARENT);
		// h11_Layout already takes Dp2Px(40) from the left, so this margin of width minus
		// Dp2Px(100) starts the box at width minus Dp2Px(60), the same x as bigBtn in row one.
		param12.setMargins(dm.widthPixels-UnitChange.Dp2Px(context, 100),0,0,0);
		h12_Layout.setOrientation(LinearLayout.HORIZONTAL);
		h12_Layout.setBackgroundColor(Color.WHITE);
		h1_Layout.addView(h12_Layout, param12);
		
		smallBtn=new ImageButton(context);
		LayoutParams ivparam4= new LayoutParams(
				UnitChange.Dp2Px(context, 40), LayoutParams.FILL_PARENT);
		smallBtn.getBackground().setAlpha(0);
		
		h12_Layout.addView(smallBtn, ivparam4);
		
		/**第三行*/
		h2_Layout=new LinearLayout(context);
		LayoutParams param2= new LayoutParams(LayoutParams.FILL_PARENT, UnitChange.Dp2Px(context, 40));
		// The Dp2Px(20) top margin leaves a gap between the buttons above and the category bar.
		param2.setMargins(0, UnitChange.Dp2Px(context, 20), 0, 0);
		h2_Layout.setOrientation(LinearLayout.HORIZONTAL);
		h2_Layout.setBackgroundColor(Color.WHITE);
		this.addView(h2_Layout,param2);
		
		//1
		bikeBtn = new Button(context);    
		LayoutParams params4bikeBtn = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		// Width and height are raw pixels; on a 1080-pixel-wide screen each of the four slots gets
		// (1080-50)/4 = 257 pixels, and with three 1-pixel dividers the row uses 1031 pixels.
		bikeBtn.setWidth((dm.widthPixels-50)/4);
		bikeBtn.setHeight(50);
		bikeBtn.setText("自行车");
		bikeBtn.setTextSize(14);
		bikeBtn.setTextColor(Color.GRAY);
		bikeBtn.setBackgroundColor(Color.WHITE);
		h2_Layout.addView(bikeBtn, params4bikeBtn); 
		
		splite1=new ImageView(context);
	    // A 1-pixel-wide grey line, inset 5 pixels at top and bottom, divides neighbouring
	    // buttons.
	    LayoutParams params4imageView1 = new LayoutParams(1, LayoutParams.FILL_PARENT);
	    params4imageView1.setMargins(0, 5, 0, 5);
	    splite1.setBackgroundColor(Color.GRAY);
	    h2_Layout.addView(splite1,params4imageView1); 
		
		//2
		toiletBtn = new Button(context);   
		LayoutParams params4toiletBtn = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		toiletBtn.setWidth((dm.widthPixels-50)/4);
		toiletBtn.setHeight(50);
		toiletBtn.setText("卫生间");
		toiletBtn.setTextSize(14);
		toiletBtn.setTextColor(Color.GRAY);
		toiletBtn.setBackgroundColor(Color.WHITE);
		h2_Layout.addView(toiletBtn, params4toiletBtn); 
		
		splite2=new ImageView(context);
	    LayoutParams params4imageView2 = new LayoutParams(1, LayoutParams.FILL_PARENT);
	    params4imageView2.setMargins(0, 5, 0, 5);
	    splite2.setBackgroundColor(Color.GRAY);
	    h2_Layout.addView(splite2,params4imageView2);
	    
		//3	    
		wifiBtn = new Button(context);
		LayoutParams params4wifiBtn = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		wifiBtn.setWidth((dm.widthPixels-50)/4);
		wifiBtn.setHeight(50);
		wifiBtn.setText("WiFi");
		wifiBtn.setTextSize(14);
		wifiBtn.setTextColor(Color.GRAY);
		wifiBtn.setBackgroundColor(Color.WHITE);
		h2_Layout.addView(wifiBtn, params4wifiBtn);
		
		splite3=new ImageView(context);
	    LayoutParams params4imageView3 = new LayoutParams(1, LayoutParams.FILL_PARENT);
	    params4imageView3.setMargins(0, 5, 0, 5);
	    splite3.setBackgroundColor(Color.GRAY);
	    h2_Layout.addView(splite3,params4imageView3);
		
		//4
		    
		r_Layout=new RelativeLayout(context);
		LayoutParams paramr=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		h2_Layout.addView(r_Layout,paramr);
		
		moreBtn = new Button(context);  
		moreBtn.setId(buttonID);
		moreBtn.setWidth((dm.widthPixels-50)/4);
		moreBtn.setHeight(50);
		moreBtn.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams params4moreBtn=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
		// Added first, the button is drawn beneath the label and image added after it.
		r_Layout.addView(moreBtn, params4moreBtn); 
		
		moreTextView = new TextView(context); 
		moreTextView.setId(textviewID);
		// The label is narrower than the slot, (1080-50)/7 = 147 pixels on a 1080-pixel screen,
		// which leaves room for the image on its right.
		moreTextView.setWidth((dm.widthPixels-50)/7);
		moreTextView.setHeight(50);
		moreTextView.setText("更多");
		moreTextView.setTextSize(14);
		moreTextView.setTextColor(Color.GRAY);
		moreTextView.setBackgroundColor(Color.WHITE);
		moreTextView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams params4moreTextView=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
		params4moreTextView.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
		r_Layout.addView(moreTextView, params4moreTextView);
		
		moreImageView=new ImageView(context);
		moreImageView.setId(imageviewID);
		moreImageView.setPadding(0,8,8,8);
		RelativeLayout.LayoutParams params4moreImageView=new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		// Places the image right of the label by its id; the FILL_PARENT width stretches it over
		// the rest of the slot, and the padding keeps the picture off the top, right and bottom
		// edges.
		params4moreImageView.addRule(RelativeLayout.RIGHT_OF,textviewID);
		
		r_Layout.addView(moreImageView,params4moreImageView);
		
	}
		
	public void setLocationImageResource(int resId){
		locationBtn.setImageResource(resId);
	}
	
	public void setOnLocationBtnClickListner(OnClickListener l){
		locationBtn.setOnClickListener(l);
	}
	
	public void setBigImageResource(int resId){
		bigBtn.setImageResource(resId);
	}
	
	public void setOnBigBtnClickListner(OnClickListener l){
		bigBtn.setOnClickListener(l);
	}
	
	public void setSmallImageResource(int resId){
		smallBtn.setImageResource(resId);
	}
	
	public void setOnSmallBtnClickListner(OnClickListener l){
		smallBtn.setOnClickListener(l);
	}
	
	/**
	 * Sets the picture beside the 更多 label; until this is called that ImageView shows nothing.
	 */
	public void setMoreImageResource(int resId){
		moreImageView.setImageResource(resId);
	}
	
	
	public void setOnBikeBtnClickListner(OnClickListener l)
	{
		bikeBtn.setOnClickListener(l);
	}
	
	public void setOnToiletBtnClickListner(OnClickListener l)
	{
		toiletBtn.setOnClickListener(l);
	}
	
	public void setOnWifiBtnClickListner(OnClickListener l)
	{
		wifiBtn.setOnClickListener(l);;
	}
	
	public void setOnMoreBtnClickListner(OnClickListener l)
	{
		moreBtn.setOnClickListener(l);
	}
	
	
}
