/*
 * Bridges page JavaScript and the screen. GotoUrl and finish are called on a page thread and are
 * posted to the main thread through the screen's handler or runOnUiThread. GotoUrl either loads a
 * plain address in place or turns a JSON command into a new screen, a result for the caller, or a
 * local file. DWebView calls pageStart, pageFinished and pageError, which show or hide the spinner
 * and pass the events on to an optional onPageLoad; showProgress carries GotoUrl's choice to the
 * next pageStart.
 */
package com.elderia.source.webinterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.elderia.source.SiteTools;
import com.elderia.source.view.DWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JavaScript interface of a DWebView (the pages call it as "webinterface") and the way its
 * screen loads pages. GotoUrl takes an address, a "javascript:" call, or a portal command as JSON
 * {"ac","op","pid","fid","id","target","url"}: target "1" opens the command's page in a new screen,
 * "2" hands the command back to the screen that opened this one, "3" shows the page saved for
 * offline reading.
 */
public class BaseWebInterFace {

	/** Told when a page reports the result of its form. */
	public interface OnWebFinishListener {
		void onFinish(String data);
	}

	private final Activity activity;
	private final DWebView webView;
	private final ProgressBar progress;
	private Handler handler;
	private OnWebFinishListener listener;
	private DWebView.onPageLoad pageLoad;
	/**
	 * Reset to true at every pageFinished, so a false from GotoUrl hides the spinner for one load
	 * only.
	 */
	private boolean showProgress = true;

	public BaseWebInterFace(Activity activity, DWebView webView, ProgressBar progress) {
		this.activity = activity;
		this.webView = webView;
		this.progress = progress;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setListener(OnWebFinishListener listener) {
		this.listener = listener;
	}

	public void setOnPageLoad(DWebView.onPageLoad pageLoad) {
		this.pageLoad = pageLoad;
	}

	@JavascriptInterface
	public void GotoUrl(String url) {
		// The page-facing overload always asks for the spinner.
		GotoUrl(url, true);
	}

	/** As GotoUrl(url), showing the progress spinner while the page loads only when showProgress. */
	public void GotoUrl(final String url, final boolean showProgress) {
		// Only null is ignored; an empty string still goes on to loadUrl.
		if (url == null) {
			return;
		}
		runOnUi(new Runnable() {
			public void run() {
				// A leading '{' marks a command; invalid JSON is only logged, and nothing loads.
				if (url.startsWith("{")) {
					try {
						command(new JSONObject(url));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// Set just before the load so that the pageStart of this load reads it.
					BaseWebInterFace.this.showProgress = showProgress;
					webView.loadUrl(url);
				}
			}
		});
	}

	/** Called by a page with the server's reply to its form. */
	@JavascriptInterface
	public void finish(final String data) {
		runOnUi(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFinish(data);
				}
			}
		});
	}

	/** The title of the page shown. */
	public String getNewsTitle() {
		// Comes from DWebView.getTitle, so it is the page's reported title once one has arrived.
		return webView.getTitle();
	}

	private void command(JSONObject cmd) {
		// optString gives "" for a missing target, so a command without a target, like any value
		// other than "1" or "2", loads the local file.
		String target = cmd.optString("target");
		if ("1".equals(target)) {
			Intent intent = new Intent();
			intent.setClassName(activity, screenOf(cmd));
			intent.putExtra("params", cmd.toString());
			// The command travels as the "params" extra, which SecondLevelActivity reads; request
			// code 1 marks the result that comes back.
			activity.startActivityForResult(intent, 1);
		} else if ("2".equals(target)) {
			Intent intent = new Intent();
			intent.putExtra("params", cmd.toString());
			// Sends the command and its offline file address together; finish closes this screen
			// so the opener receives them as its activity result.
			intent.putExtra("url", localUrl(cmd));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			webView.loadUrl(localUrl(cmd));
		}
	}

	/** The screen that shows a command's page: a paper's catalogue, one of its pages, or an article. */
	private static String screenOf(JSONObject cmd) {
		if ("paper".equals(cmd.optString("ac"))) {
			// An empty or missing op picks the list screen and any other op the page view; an ac
			// other than paper always gets the article screen.
			return "".equals(cmd.optString("op")) ? "com.elderia.activity.PaperListActivity"
					: "com.elderia.activity.PaperViewActivity";
		}
		return "com.elderia.activity.PaperNewsViewActivity";
	}

	/** The portal address of a command's page. */
	public static String siteUrl(JSONObject cmd) {
		// Only the url field is used; for example, url "page.php?id=5" gives PAPER_SITE followed
		// by page.php?id=5&system=android&version= and the version name.
		return SiteTools.PAPER_SITE + SiteTools.initGetParam(cmd.optString("url"));
	}

	/**
	 * The file the offline download saved a command's page in, e.g. paper_forum_12.html for
	 * {"ac":"paper","op":"forum","fid":"12"} and paper_list_3.html for {"ac":"paper","op":"","pid":"3"}.
	 */
	public static String localUrl(JSONObject cmd) {
		String op = cmd.optString("op");
		// fid takes precedence over id, and id over pid; with none of them present the id part is
		// empty, for example paper_forum_.html.
		String id = cmd.optString("fid", cmd.optString("id", cmd.optString("pid")));
		return "file://" + Environment.getExternalStorageDirectory().getPath() + "/elderia/html/"
				+ cmd.optString("ac") + "_" + ("".equals(op) ? "list" : op) + "_" + id + ".html";
	}

	public void pageStart(WebView view, String url) {
		// Shows the spinner only while the flag is true, that is, unless a GotoUrl with false
		// started a load that has not yet finished.
		if (showProgress && progress != null) {
			progress.setVisibility(View.VISIBLE);
		}
		if (pageLoad != null) {
			pageLoad.pageStart(view, url);
		}
	}

	public void pageFinished(WebView view, String url) {
		showProgress = true;
		if (progress != null) {
			progress.setVisibility(View.GONE);
		}
		if (pageLoad != null) {
			pageLoad.pageFinished(view, url);
		}
	}

	public void pageError() {
		// Hides the spinner but leaves showProgress as it is.
		if (progress != null) {
			progress.setVisibility(View.GONE);
		}
		if (pageLoad != null) {
			pageLoad.pageError();
		}
	}

	/** The pages call in on a thread of their own; the screen's views are touched on its own thread. */
	private void runOnUi(Runnable r) {
		// A handler given through setHandler is preferred, and BaseActivity passes its main-thread
		// one; without it the activity's UI thread is used.
		if (handler != null) {
			handler.post(r);
		} else {
			activity.runOnUiThread(r);
		}
	}
}
