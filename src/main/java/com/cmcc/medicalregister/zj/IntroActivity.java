/*
 * Shows a hospital introduction page in a WebView and offers a back button that closes the screen.
 * The integer "index" extra of the launching Intent picks the page. onCreate shows a spinner
 * dialog and then calls initWidgets, which loads the page and dismisses the dialog.
 */
package com.cmcc.medicalregister.zj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.elderia.R;

public class IntroActivity extends BaseActivity {
	private ImageButton back = null;
	private Intent intent = null;
	/**
	 * Created in onCreate before initWidgets runs, because initWidgets dismisses it; reversing
	 * that order would dismiss a null field.
	 */
	private ProgressDialog progress;
	private WebView webView = null;
	void initWidgets() {
		intent = getIntent();
		webView = (WebView)findViewById(R.id.webview);
		webView.setBackgroundColor(0);
		// A missing extra falls back to 0; index 3, for example, loads page 3.html under the
		// service path.
		String url="https://www.hospital-info.example/wcity/service/hospital/"+intent.getIntExtra("index", 0)+".html";
		webView.loadUrl(url);
		back = (ImageButton) findViewById(R.id.head_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				IntroActivity.this.finish();
			}
		});
		progress.dismiss();		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_activity_intro);
		progress = new ProgressDialog(IntroActivity.this);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setMessage("数据正在加载中，请稍候......");
		progress.show();
		initWidgets();

	}
}
