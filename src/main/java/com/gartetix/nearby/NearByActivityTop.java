/*
 * Builds a horizontal search bar in code: a text field with a hint takes about seven tenths of the
 * width, then comes a thin grey divider, then a slot where a 搜索 label and an image sit over a
 * white button. Callers read the typed text with getSearchText and attach the image and click
 * listener through setters, which rely on the children the constructor creates.
 */
package com.gartetix.nearby;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderia.R;

public class NearByActivityTop extends LinearLayout {
	/**父容器*/
	private EditText editText;
	private Button searchBtn;
	private ImageView splite,searchImageView;
	private TextView searchTextView;
	private RelativeLayout r_Layout;
	/**
	 * Ids used by RelativeLayout rules inside r_Layout; the image's RIGHT_OF rule points at
	 * textviewID, so it must match the label's id.
	 */
	int buttonID=1;
	int textviewID=2;
	int imageviewID=3;
	 @SuppressWarnings("deprecation")
	 public NearByActivityTop(Context context, AttributeSet attrs) {    
		super(context, attrs);
		 DisplayMetrics dm = getResources().getDisplayMetrics(); 
		 this.setOrientation(LinearLayout.HORIZONTAL);
		 editText = new EditText(context);    
		 // Width in raw pixels: on a 1080-pixel screen (1080-50)*7/10-20 = 701.
		 LayoutParams params4editText = new LayoutParams((dm.widthPixels-50)*7/10-20, LayoutParams.FILL_PARENT);
		 editText.setHint("请输入兴趣点 如：KFC");  
		 editText.setHintTextColor(Color.GRAY);
		 editText.setTextColor(Color.BLACK);
		 editText.setTextSize(14);
		 editText.setBackgroundResource(R.drawable.poi_sharp);
		 this.addView(editText, params4editText);  
		 
		 splite=new ImageView(context);
		 LayoutParams params4imageView = new LayoutParams(1, LayoutParams.FILL_PARENT);
		 // A 1-pixel grey line with 20 pixels on its left and 10 on its right separates the field
		 // from the search slot.
		 params4imageView.setMargins(20, 5, 10, 5);
		 splite.setBackgroundColor(Color.GRAY);
		 this.addView(splite,params4imageView);
		 
		 
		 r_Layout=new RelativeLayout(context);
		 // The search slot gets the other three tenths: (1080-50)*3/10 = 309 pixels on a
		 // 1080-pixel screen.
		 LayoutParams paramr=new LayoutParams((dm.widthPixels-50)*3/10, LayoutParams.FILL_PARENT);
		 this.addView(r_Layout,paramr);
		 
		 searchBtn = new Button(context);
		 searchBtn.setId(buttonID);
		 searchBtn.setBackgroundColor(Color.WHITE);
		 searchBtn.setWidth((dm.widthPixels-50)/4);
		 searchBtn.setHeight(50);
		 RelativeLayout.LayoutParams params4searchBtn=new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		// Added first, so the label and image added later are drawn over this full-size button.
		r_Layout.addView(searchBtn, params4searchBtn);
		 searchTextView = new TextView(context); 
		 searchTextView.setId(textviewID);
		 // Integer math runs left to right: (1080-50)*3 = 3090, /10 = 309, *1 = 309, /2 = 154
		 // pixels, half of the slot.
		 searchTextView.setWidth((dm.widthPixels-50)*3/10*1/2);
		 searchTextView.setHeight(50);
		 searchTextView.setText("搜索");
		 searchTextView.setTextSize(16);
		 searchTextView.setTextColor(Color.GRAY);
		 searchTextView.setBackgroundColor(Color.WHITE);
		 searchTextView.setGravity(Gravity.CENTER);
		 RelativeLayout.LayoutParams params4searchTextView=new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
		 params4searchTextView.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
		 r_Layout.addView(searchTextView, params4searchTextView);
			
		searchImageView=new ImageView(context);
		searchImageView.setId(imageviewID);
		RelativeLayout.LayoutParams params4searchImageView=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
		params4searchImageView.setMargins(0, 8, 30, 8);
		
		// The image sits right of the label by id, with 30 pixels of right margin and 8 above and
		// below.
		params4searchImageView.addRule(RelativeLayout.RIGHT_OF, textviewID);
		
		r_Layout.addView(searchImageView,params4searchImageView);
			
}
	 public String getSearchText(){
		 // Reads the field's current content as a String each time it is called.
		 return this.editText.getText().toString();
	 }
	 
	 public void setSearchImageResource(int resId){
			 searchImageView.setImageResource(resId);
		 }
		 
    public void setOnSearchBtnClickListner(OnClickListener l){
		searchBtn.setOnClickListener(l);
	 }
		 
	
}
