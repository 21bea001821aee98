/*
 * Loads the portal's mobile comment page, built from the "type" and "commid" extras, into the
 * inherited web interface. It sits under a nav bar whose back action closes the screen and whose
 * right button is hidden.
 */
package com.elderia.activity;

import android.os.Bundle;

import com.elderia.R;
import com.elderia.source.SiteTools;
import com.elderia.source.activity.SecondLevelActivity;
import com.elderia.source.view.NavBar;

/**
 * The portal's comments on an item (extras "commid" and "type"), with the form to add one.
 */
public class CommentActivity extends SecondLevelActivity implements NavBar.Listener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NavBar bar = new NavBar(this, navbarbox);
		bar.setListener(this);
		bar.setTitle(R.string.shell_comment);
		bar.setRightButtonVisible(false);
		// For example, type "news" and commid "42" give the parameters ac=comment, type=news,
		// id=42; a missing extra is joined in as the text "null".
		webinterface.GotoUrl(SiteTools.getMobileUrl("ac=comment", "type=" + getIntent().getStringExtra("type"),
				"id=" + getIntent().getStringExtra("commid")));
	}

	@Override
	public void onBack() {
		finish();
	}

	@Override
	public void onCommit() {
	}
}
