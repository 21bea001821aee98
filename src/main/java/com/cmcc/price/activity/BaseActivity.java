/*
 * Base for the price screens: hides the title bar, prepares a progress dialog for subclasses to
 * show and dismiss, and adds one exit menu item.
 */
package com.cmcc.price.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import com.elderia.R;

/**
 * 主控制器基类
 */
public class BaseActivity extends Activity
{
	protected ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so subclasses call
		// super.onCreate before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);	// 屏蔽系统标题栏
		
		pd = new ProgressDialog(this);
		pd.setTitle(this.getString(R.string.progress_title));
		pd.setMessage(this.getString(R.string.progress_message));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 创建menu菜单
		super.onCreateOptionsMenu(menu);
		
		menu.add(Menu.NONE, Menu.FIRST, 0, "退出");	
		return super.onPrepareOptionsMenu(menu);
	}
	

}
