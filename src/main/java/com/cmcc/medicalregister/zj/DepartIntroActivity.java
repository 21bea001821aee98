/*
 * Shows a department's name and loads its introduction page into a WebView; both come from the
 * "dept" and "url" extras of the starting Intent, and the back button closes the screen.
 */
package com.cmcc.medicalregister.zj;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.elderia.R;

public class DepartIntroActivity extends BaseActivity {

	private Button introDeptBack;
	private TextView introDeptName;
	WebView deptIntroWebview;
	String dept="";
	String url = "";

	/**
	 * 初始化界面
	 */
	private void initView(){
		introDeptName.setText(dept);
		
		// The url extra is appended to a fixed base. If the extra is missing, getStringExtra
		// returns null, which is concatenated as the text "null".
		String webUrl = "https://www.hospital-portal.example/wcity/service/hospital/"+url;
		deptIntroWebview.loadUrl(webUrl);
	   
	}
	
	/**
	 * 初始化控件
	 */
	private void initWidget(){
		introDeptBack = (Button) this.findViewById(R.id.introDeptBack);
		introDeptBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DepartIntroActivity.this.finish();
			}
		});
		introDeptName = (TextView) this.findViewById(R.id.introDeptName);
		deptIntroWebview = ((WebView)this.findViewById(R.id.deptIntroWebview));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_activity_dept_introduce);
		initWidget();
		// The extras are read after the views are found and before initView, which uses both.
		dept = this.getIntent().getStringExtra("dept");
		url=this.getIntent().getStringExtra("url" );
		initView();
	}
	
}
