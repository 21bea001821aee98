/*
 * Base for the fitness screens. It removes the window title and builds a ProgressDialog with the
 * app's title and message strings for subclasses to show. It also adds an exit menu entry that
 * returns to the home screen and ends the process.
 */
package com.cmcc.fitness.zj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.elderia.R;

public class BaseActivity extends Activity{

	protected ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before any content view is set, so it precedes
		// super.onCreate and any subclass setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		progress = new ProgressDialog(this);
		progress.setTitle(this.getString(R.string.progress_title));
		progress.setMessage(this.getString(R.string.progress_message));
	}

	/**
	 * Empty hooks for subclasses to override.
	 */
	protected void updateUI(){}
	protected void showUpdate(){}
	
	public void handleNetworkSetting(){
		progress.dismiss();
	}	
	
	public void handleNoContent(){
		Toast.makeText(getApplicationContext(), "请输入查询关键字",Toast.LENGTH_SHORT).show();
	}
	

	public void bindDataInThread(){}
	
	public void showProgress(){progress.dismiss();}
	
	public void hideProgress(){
		progress.hide();
		progress.dismiss();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 0, "退出");
		return super.onPrepareOptionsMenu(menu);
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any selected item exits; the only item added is id 1, titled 退出.
		item.getItemId();
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i); 
		android.os.Process.killProcess(android.os.Process.myPid());
		return super.onOptionsItemSelected(item);
	}	
	
}
