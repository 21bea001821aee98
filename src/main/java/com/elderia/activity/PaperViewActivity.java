/*
 * Shows one paper page in the inherited web view and turns to the previous or next page on a
 * horizontal fling. Intent extras carry JSON giving pid (the paper) and fid (the page). When a
 * page finishes loading, pageFinished splits the page title "title$$preid$$nextid" into stitle,
 * preid and nextid. onFling reads these, plays an exit animation, and when it ends loads the
 * neighbour page and moves paperfid to it. If the guide6 preference is set, a full-screen guide
 * image covers the window until the first touch release.
 */
package com.elderia.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.elderia.R;
import com.elderia.dbhelper.FavoriteHelper;
import com.elderia.setting.Setting;
import com.elderia.source.DEBUG;
import com.elderia.source.SiteTools;
import com.elderia.source.activity.SecondLevelActivity;
import com.elderia.source.view.DWebView;
import com.elderia.source.view.Navbar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报纸查看
 */
public class PaperViewActivity extends SecondLevelActivity implements
		Navbar.OnNavigateListener, DWebView.onPageLoad, GestureDetector.OnGestureListener, View.OnTouchListener {

	private Navbar navbar;

	protected View btnComment = null;
	protected View btnShare = null;
	protected View btnFavourite = null;
	protected ImageView btnFavImageView = null;
	private boolean isFavourite = false;

	private Animation leftAnimation;
	private Animation rightAnimation;

	/**
	 * Created in a field initializer, so getInstance runs while the activity is being constructed,
	 * before onCreate.
	 */
	final FavoriteHelper dbHelper = FavoriteHelper.getInstance(this);

	/*
	 * 文章id
	 */
	public String paperfid;
	public String paperpid;

	private String stitle = null;
	/**
	 * "0" means there is no neighbour in that direction; onFling then shows a notice instead of
	 * animating.
	 */
	private String preid = "0";
	private String nextid = "0";

	/**
	 * The minimum horizontal travel, in pixels, for a fling to turn the page. With minVelocity 0,
	 * any nonzero horizontal speed passes the abs(velocityX) > minVelocity test.
	 */
	private int verticalMinDistance = 120;
	private int minVelocity = 0;
	private GestureDetector detector;
	/**
	 * Changed only when the intent's "from" extra is "save": up by one for next, down by one for
	 * previous.
	 */
	private int curPos;

	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWindowParams;
	/**
	 * True while the guide overlay is attached, so onTouch calls removeView only once.
	 */
	private boolean frame = false;
	private int backToNav=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SINGLE_COLUMN makes the web view reflow page content to fit the screen width.
		dwebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		_initNavBar(true);
		Bundle b = getIntent().getExtras();

		if (b != null) {
			try {
				// A launcher tile hands the page over as "Param".
				String params = b.containsKey("params") ? b.getString("params") : b.getString("Param");
				Log.d("params",params);			
				
				// optString returns "" for a missing key, so an absent pid or fid becomes an empty
				// string, not an error.
				JSONObject obj = new JSONObject(params);
				this.paperpid = obj.optString("pid");
				this.paperfid = obj.optString("fid");				

			} catch (JSONException e) {
				ShowMessageByHandler(R.string.message_error_jsondata, 2);
			}
		} else
			ShowMessageByHandler(R.string.message_error_dataintent, 2);
		
		// preferences is an inherited field; guide6 true means the guide overlay has not been
		// dismissed yet.
		preferences = getSharedPreferences("application_tab",
				Context.MODE_PRIVATE);
		if (preferences.getBoolean("guide6", false)) {
			setFrame();
		}

		leftAnimation = AnimationUtils.loadAnimation(this,
				R.anim.fade_left_out);
		rightAnimation = AnimationUtils.loadAnimation(this,
				R.anim.fade_right_out);

		dwebview.setOnPageLoad(this);
		dwebview.getSettings().setBuiltInZoomControls(true);
		dwebview.getSettings().setSupportZoom(true);
		dwebview.getSettings().setUseWideViewPort(true);
		// The activity itself is the gesture listener, so the detector delivers flings to onFling
		// below.
		detector = new GestureDetector(this);
		dwebview.setOnTouchListener(this);
		dwebview.setLongClickable(true);

		// The callbacks registered on webinterface do nothing; title parsing happens in this
		// activity's own pageFinished, registered on dwebview above.
		webinterface.setOnPageLoad(new DWebView.onPageLoad() {

			@Override
			public void pageError() {

			}

			@Override
			public void pageFinished(WebView view, String url) {

			}

			@Override
			public void pageStart(WebView view, String url) {

			}
		});
	}

	/* 事件透传 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Feeding every event to the detector before normal dispatch lets flings register even
		// when a child view consumes the touch.
		detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Picks the guide image by exact display height (854, 800 or 480 px); any other height leaves
	 * the ImageView with no image. The view goes into its own full-screen, non-focusable,
	 * translucent window above the activity, and uses this activity as its touch listener so
	 * onTouch can take it down.
	 */
	private void setFrame() {
		frame = true;
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		final ImageView mWindowView = new ImageView(getApplicationContext());
		mWindowView.setScaleType(ImageView.ScaleType.FIT_XY);

		if (mWindowManager.getDefaultDisplay().getHeight() == 854) {
			mWindowView.setImageResource(R.drawable.paper_navigation854);
		} else if (mWindowManager.getDefaultDisplay().getHeight() == 800) {
			mWindowView.setImageResource(R.drawable.paper_navigation800);
		} else if (mWindowManager.getDefaultDisplay().getHeight() == 480) {
			mWindowView.setImageResource(R.drawable.paper_navigation480);
		}

		mWindowView.bringToFront();
		mWindowParams = new WindowManager.LayoutParams();
		mWindowParams.gravity = Gravity.CENTER;
		mWindowParams.height = mWindowManager.getDefaultDisplay().getHeight();
		mWindowParams.width = mWindowManager.getDefaultDisplay().getWidth();
		mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		mWindowParams.format = PixelFormat.TRANSLUCENT;
		mWindowParams.windowAnimations = 0;

		mWindowManager.addView(mWindowView, mWindowParams);
		mWindowView.setOnTouchListener(this);
	}

	// 初始化导航栏
	@Override
	protected void _initNavBar(boolean visibity) {
		super._initNavBar(visibity);
		navbar = new Navbar(this, navbarbox);
		navbar.setOnNavigate(PaperViewActivity.this);
		navbar.setCommitBtnVisibility(true);
		navbar.setCommitBtnText(R.string.mulu);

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
		// Hands GotoUrl a JSON route to the page.php forum listing for the current paperpid.
		String url = "{\"ac\":\"paper\",\"op\":\"\",\"pid\":\"" + this.paperpid + "\",\"target\":\"1\",\"direction\":\"0\",\"url\":\"page.php?ac=paper&op=forum&pid=" + this.paperpid + "\"}";
		webinterface.GotoUrl(url);
	}

	@Override
	public void pageError() {

	}

	@Override
	public void pageStart(WebView view, String url) {

	}

	@Override
	public void pageFinished(WebView view, String url) {
		// Example: "Front page$$12$$14" gives stitle "Front page", preid "12", nextid "14"; "Front
		// page$$$$14" gives preid "0" and nextid "14".
		String title = webinterface.getNewsTitle();
		Log.d("PaperFinish", "get ID  NEXT  PRE   title ===" + title);
		
		if (title != null) {
			// 标题格式：标题$$上一篇id$$下一篇id
			title = title.trim();
			String temp;
			temp = title.split("\\$\\$")[0];
			stitle = (temp == null) ? "" : temp;
			// A title without "$$" (such as "undefined" while the page loads) has no neighbour ids.
			if (!title.contains("$$")) {
				// Returning here leaves preid, nextid and the nav bar title unchanged.
				return;
			}
			
			// The -1 limit keeps empty fields, so for "T$$$$" index 1 is "" rather than out of
			// range, and preid becomes "0".
			temp = title.split("\\$\\$", -1)[1];
			preid = (temp == null || temp.equals("")) ? "0" : title
					.split("\\$\\$")[1];
			
			// Without a limit, split drops a trailing empty field, so "T$$12$$" has no index 2.
			// The endsWith check sets nextid to "0" before that index is read.
			if (title.endsWith("$$")) {
				nextid = "0";
			} else {							
				temp = title.split("\\$\\$")[2];
				nextid = (temp == null || temp.equals("")) ? "0" : title
						.split("\\$\\$")[2];
			}
			  
			Log.d("PaperFinish" , "preid ===" + preid);
			Log.d("PaperFinish" , "nextid ===" + nextid);
			
			// The nav bar title is set only for titles that contain "$$".
			navbar.setTitle(stitle);
			navbar.setTitlesize(16);
		}
	}

	private void goToNav()
	{
		Intent intent = new Intent();
		intent.setClass(this,NavigationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(PaperViewActivity.this,100, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		try {
			pendingIntent.send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
		finish();
	}
	
	/**
	 * Same back and menu key rule as the catalogue screen: first back press navigates, repeats and
	 * other keys are consumed, menu goes to the system.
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

	// 抬起时关闭引导图
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// On the first finger release while the overlay is up, the view that got the event is
		// removed and guide6 is cleared, so the guide is not shown on later launches.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (frame) {
				frame = false;
				mWindowManager.removeView(view);
				preferences.edit().putBoolean("guide6", false).commit();
			}
		}
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		DEBUG.o("onFling:" + dwebview.getScale());
		// Above 1.5× zoom, a horizontal drag pans the page instead of turning it.
		if(dwebview.getScale() > 1.5f)
			return false;
		
		try {
			// An empty or "undefined" title means pageFinished has not parsed real neighbour ids
			// yet.
			if ("".equals(this.stitle) || "undefined".equals(this.stitle)) {
				ShowMessageByHandler(R.string.message_pageload_notcompleted, 2);
				return false;
			}
			// Counts as horizontal only when x travel exceeds y travel.
			boolean hasHorizontalMove = (Math.abs(e1.getX() - e2.getX()) > Math
					.abs(e1.getY() - e2.getY())) ? true : false;
			// 向左滑动
			if (e1.getX() - e2.getX() > verticalMinDistance
					&& Math.abs(velocityX) > minVelocity && hasHorizontalMove) {
				if ("0".equals(nextid))
					ShowMessageByHandler(R.string.message_notice_nonextid_paper, 2);
				else {
					// 向左滑动的时候加载本activty中的效果动画
					dwebview.startAnimation(leftAnimation);
				}

				// The listener is replaced on every leftward swipe, but its end callback fires
				// only if startAnimation ran, that is, when nextid is not "0".
				leftAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {				
						dwebview.clearView();
						Intent intent = getIntent();
						Bundle b = intent.getExtras();

						String from = b.getString("from");

						if ("save".equals(from)) {
							curPos++;
						}
						
						// With a connection the next page loads from the site URL built from pid
						// and fid; offline it goes through a JSON route with target "3". preid and
						// nextid are refreshed when that page's pageFinished fires.
						if (Setting.checkConn(getApplicationContext()))
							webinterface.GotoUrl(SiteTools.getSiteUrl(
									"ac=paper", "op=forum", "pid=" + paperpid,
									"fid=" + nextid));
						else
							webinterface.GotoUrl("{\"ac\":\"paper\",\"fid\":\"" + nextid + "\",\"target\":\"3\",\"direction\":\"0\",\"op\":\"forum\",\"url\":\"page.php?ac=paper&op=forum&pid=" + paperpid + "&fid=" + nextid + "\"}");

						paperfid = nextid;
					}
				});
			}
			// 向右滑动
			if (e2.getX() - e1.getX() > verticalMinDistance
					&& Math.abs(velocityX) > minVelocity && hasHorizontalMove) {
				if ("0".equals(preid))
					ShowMessageByHandler(R.string.message_notice_nopreid_paper, 2);
				else {
					dwebview.startAnimation(rightAnimation);
				}

				rightAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						/* 切换文章如果为报纸类型 */
						dwebview.clearView();					
						Intent intent = getIntent();
						Bundle b = intent.getExtras();

						String from = b.getString("from");

						if ("save".equals(from)) {
							curPos--;
						}
						
						if (Setting.checkConn(getApplicationContext()))
							webinterface.GotoUrl(SiteTools.getSiteUrl(
									"ac=paper", "op=forum", "pid=" + paperpid,
									"fid=" + preid));
						else
							webinterface.GotoUrl("{\"ac\":\"paper\",\"fid\":\"" + preid + "\",\"target\":\"3\",\"direction\":\"0\",\"op\":\"forum\",\"url\":\"page.php?ac=paper&op=forum&pid=" + paperpid + "&fid=" + preid + "\"}");

						paperfid = preid;
					}

				});
			}
		} catch (NullPointerException e) {
			// A NullPointerException anywhere in the swipe handling is reported as a page that has
			// not finished loading.
			ShowMessageByHandler(R.string.message_pageload_notcompleted, 2);
		}
		// The fling is always reported as not consumed.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (Setting.checkConn(getApplicationContext())) {
			
			if (data != null) {
				// 取出回传的参数
				Bundle b = data.getExtras();
				if (b != null) {
					String jsonString = b.getString("params");
					try {
						JSONObject objJson = new JSONObject(jsonString);
						String url = "https://paper-site.example/" + SiteTools.initGetParam(objJson.getString("url"));
						webinterface.GotoUrl(url);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			if (data != null) {
				// 取出回传的参数
				Bundle b = data.getExtras();
				if (b != null) {
					String url = b.getString("url");
					dwebview.loadUrl(url);
				}
			}
		}
	}
}
