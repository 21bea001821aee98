/*
 * Shows one news article in a web view, with a navigation bar above it and a bottom toolbar of
 * comment, share and favourite buttons. onCreate builds both bars, then reads the launch extras:
 * "from" decides where back leads, and the JSON "params" string supplies the article id. Two page
 * listeners split the work: the one on webinterface sets the flag that gates the toolbar, and this
 * activity, registered on dwebview, stores the title used for sharing. The navigation bar's back
 * and the hardware back key take the same two routes.
 */
package com.elderia.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.elderia.R;
import com.elderia.a.ShareHelper;
import com.elderia.c.DbHelper;
import com.elderia.source.activity.SecondLevelActivity;
import com.elderia.source.PushUtils;
import com.elderia.source.SiteTools;
import com.elderia.source.view.DWebView;
import com.elderia.source.view.NavBar;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperNewsViewActivity extends SecondLevelActivity implements 
		View.OnClickListener, DWebView.PageListener, NavBar.Listener
{
	protected View btnComment = null;
	protected View btnShare = null;
	protected View btnFavourite = null;
	protected ImageView btnFavImageView = null;
	/**
	 * Becomes true only when webinterface reports a finished page; until then onClick ignores
	 * every button.
	 */
	private boolean load = false;
	final DbHelper dbHelper = DbHelper.getInstance(this);
	/**
	 * Taken from the "id" field of the params JSON; stays null when the extras are missing or the
	 * JSON fails to parse.
	 */
	public String newsid;
	private String stitle;
	// 1 when opened from a push message: going back then returns to the navigation screen
	private int backToNav = 0;
	/**
	 * Filled, along with curPos, only when the screen is opened with "from" equal to "save".
	 */
	private int currentType;
	private int curPos;
	
	@Override
	protected void _initNavBar(boolean showNav)
	{
		super._initNavBar(showNav);
		
		NavBar bar = new NavBar(this, this.navbarbox);
		
		bar.setListener(this);
		
		bar.setTitle(R.string.viewnews_title);
		
		// The right button is hidden, so the empty onCommit is not reached through it.
		bar.setRightButtonVisible(false);
	}
	
	
	@Override
	protected void _initToolBar(boolean showTool)
	{
		super._initToolBar(showTool);
		final LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent and attached afterwards to toolbox, so the buttons are wired
		// before the layout is shown.
		View ll_tool = inflater.inflate(R.layout.video_detail_bottom, null);
		this.btnComment = ll_tool.findViewById(R.id.btn_comment);
		this.btnShare = ll_tool.findViewById(R.id.btn_share);
		this.btnFavourite = ll_tool.findViewById(R.id.btn_favourite);
		this.btnFavImageView = (ImageView)ll_tool.findViewById(R.id.btn_fav_image);
		this.btnComment.setClickable(true);
		this.btnShare.setClickable(true);
		this.btnFavourite.setClickable(true);
		this.btnComment.setOnClickListener(this);
		this.btnShare.setOnClickListener(this);
		this.btnFavourite.setOnClickListener(this);
		this.toolbox.addView(ll_tool);
		
	}


	@Override
	public void onCommit()
	{
		
	}

	@Override
	public void onBack()
	{
		if (backToNav == 1)
		{
			goToNav();
		}
		else
		{
			// The result is set before finish so the calling screen receives RESULT_OK.
			this.setResult(Activity.RESULT_OK, new Intent(this, PaperViewActivity.class));
			finish();
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this._initNavBar(true);
		
		this._initToolBar(true);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// "pushmsg" is tested first, and "save" only otherwise; any other value leaves
			// backToNav at 0 and the position fields at 0.
			if ("pushmsg".equals(getIntent().getExtras().getString("from")))
			{
				backToNav = 1;
				PushUtils.report(getIntent().getExtras().getString("from")); 
			}
			
			else 
			if ("save".equals(getIntent().getExtras().getString("from"))){
				currentType = getIntent().getExtras().getInt("currentType");
				curPos = getIntent().getExtras().getInt("position");
			}
			
			try
			{
				final JSONObject params = new JSONObject(bundle.getString("params"));
				this.newsid = params.optString("id");
				
			}
			catch (JSONException ex)
			{
				// On a parse failure an error message is shown but setup continues, so the page
				// listeners are still attached.
				this.ShowMessageByHandler(R.string.message_error_jsondata, 2);
			}
		}
		else
		{
			this.ShowMessageByHandler(R.string.message_error_dataintent, 2);
		}
		this.dwebview.setOnPageLoad(this);
		this.dwebview.setLongClickable(true);
		this.webinterface.setOnPageLoad(new DWebView.PageListener()
		{
			@Override
			public void pageError()
			{
							
			}
			
			@Override
			public void pageFinished(WebView view, String url)
			{
				load = true;
				
			}
			
			@Override
			public void pageStart(WebView view, String url)
			{
				
			}
		});
	}


	@Override
	public void onClick(View view)
	{
		final int id = view.getId();
		final Intent intent = new Intent();
		if(this.load){
			switch (id)
			{
				case R.id.btn_share:
					intent.setClass(this, ShareActivity.class);
					intent.putExtra("type", "新闻");
					intent.putExtra("title", this.stitle);
					// The link is built from query parts; for example an id of 42 passes "id=42"
					// alongside the news and pcview parts.
					intent.putExtra("pcurl", SiteTools.getSiteUrl("ac=news", "op=pcview", "id="+this.newsid));
					new ShareHelper(this).share(intent);
					
					break;
				case R.id.btn_comment:
					intent.setClass(this, CommentActivity.class);
					intent.putExtra("commid", this.newsid);
					intent.putExtra("type", "news");
					startActivity(intent);
					break;
				default:
					break;
			}
		}
		
	}


	@Override
	public void pageError()
	{
		
	}


	@Override
	public void pageFinished(WebView view, String url)
	{
		// Reads the title from the loaded page so the share button can pass it on.
		this.stitle = this.webinterface.getNewsTitle();
	}
	
	private void goToNav(){
		final Intent intent = new Intent();
		intent.setClass(this, NavigationActivity.class);
		// NEW_TASK with CLEAR_TOP brings an existing navigation screen forward and clears the
		// activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		PendingIntent contentIntent = PendingIntent.getActivity(
				PaperNewsViewActivity.this, 100,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		try
		{
			// The intent is sent at once; if it was cancelled the exception is only printed and
			// the activity still finishes.
			contentIntent.send();
		}
		catch (PendingIntent.CanceledException e)
		{
			e.printStackTrace();
		}
		finish();
	}
	@Override
	public void pageStart(WebView view, String url)
	{
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A repeat count of 0 means holding the back key down acts once.
			if (event.getRepeatCount() == 0) {
				if (backToNav == 1) {
					goToNav();
				} else {
					this.setResult(Activity.RESULT_OK, new Intent(this,PaperViewActivity.class));
					finish();
				}
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			// Menu is reported as unhandled; every other key, handled or not, returns true and is
			// consumed here.
			ret = false;
			break;
		default:
			break;
		}
		return ret;

	}
}
