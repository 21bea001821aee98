/*
 * Base activity that gives every subclass a fullscreen window with no title bar and records the
 * default display's pixel size when it is created. The size goes both into static fields here and
 * into Constant, so other code can read it after any subclass's super.onCreate has run. Static
 * fields also hold state shared by all subclasses: an image map, a progress dialog and the list or
 * bookcase display mode.
 */
package com.renvonix.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renvonix.util.Constant;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends Activity {

	public static int screenWidth;
	public static int screenHeight;

	public static Map<Integer, String> imageMap = new HashMap<Integer, String>();

	/**
	 * Short names for the layout-param constants, used when building layouts in code.
	 */
	protected final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	protected final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

	protected static android.app.ProgressDialog progress = null;

	protected static boolean isList = false;
	protected static ImageView listImage = null;
	protected static ImageView bookcaseImage = null;

	private static String tag = BaseActivity.class.toString();

	private boolean running = false;
	private Dialog mLoadingDialog;
	private boolean mLoading = false;
	private ImageView one;
	private ImageView two;
	private ImageView three;
	private ImageView four;
	private ImageView five;


	private void updateDisplayMode() {
		Log.i(tag, "save islistMode:" + isList);
		// Mode 0 is MODE_PRIVATE, so the flag is stored in this activity's own preference file
		// under "isListMode"; commit writes it at once rather than in the background.
		SharedPreferences.Editor editor = getPreferences(0).edit();
		editor.putBoolean("isListMode", isList);
		editor.commit();
	}

	protected void initTitle() {

	}

	public void initLayoutPara() {
		Display display = getWindowManager().getDefaultDisplay();
		// Width and height are in pixels for the current orientation.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		Constant.SCREENWIDTH = screenWidth;
		Constant.SCREENHEIGHT = screenHeight;
	}

	protected void loadingIcon() {
		// The new dialog replaces whatever dialog the static field held before, for every
		// subclass.
		progress = new android.app.ProgressDialog(this);
		progress.setMessage(getString(2130968613));
		progress.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any subclass calls setContentView, or the window feature request is
		// rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initLayoutPara();
	}

	
}
