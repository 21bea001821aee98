/*
 * Shows the paper catalogue screen under a navigation bar titled with the catalogue string and
 * with no commit button. The bar's back button and the hardware back key share one rule: return to
 * NavigationActivity when backToNav is 1, otherwise just finish.
 */
package com.elderia.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.elderia.R;
import com.elderia.source.activity.SecondLevelActivity;
import com.elderia.source.view.Navbar;

/**
 * 报纸列表
 */
public class PaperListActivity extends SecondLevelActivity implements Navbar.OnNavigateListener{

	protected View btnComment =null;
	protected View btnShare =null;
	protected View btnFavourite =null;
	protected ImageView btnFavImageView =null;
	private int backToNav=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		_initNavBar(true);

	}
	
	/**
	 * The Navbar is built inside the inherited navbarbox, and this activity is its listener, so
	 * the bar's buttons call onBack and onCommit.
	 */
	@Override
	protected void _initNavBar(boolean visibity){
		super._initNavBar(visibity);
		Navbar nav = new Navbar(this, navbarbox);
	    //设置事件  
	    nav.setOnNavigate(PaperListActivity.this);  
	    //设置标题 
	    nav.setTitle(R.string.mulu);
	    //隐藏右标题
		nav.setCommitBtnVisibility(false);		
	}
	
	@Override
	public void onBack() {
		if(backToNav==1){
			goToNav();
		}
		else
			finish();
	}

	@Override
	public void onCommit() {	
		
	}
	
	/**
	 * NEW_TASK plus CLEAR_TOP brings up a running NavigationActivity and clears the activities
	 * above it. Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
	 * its extras. This activity finishes even when send fails.
	 */
	private void goToNav()
	{
		Intent intent = new Intent();
		intent.setClass(this,NavigationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(PaperListActivity.this,100, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		try {
			pendingIntent.send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
		finish();
	}
	
	/**
	 * Only the first back press (repeat count 0) navigates; held-down repeats fall through to the
	 * final return and are swallowed. Menu returns false so the system handles it, and every other
	 * key is consumed without reaching super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(backToNav==1){
				goToNav();
			}
			else
				finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}
		return true;
	}

}
