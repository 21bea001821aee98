/*
 * Opens the share sheet for a bus share message, then closes itself. onCreate starts from the text
 * in Core, or a placeholder when that is null or empty. A worker thread may replace the text and
 * URL with the first server entry. It then posts MSG_SHOWSHARE to _handler, and showShare builds
 * the ShareInfo and opens the share SDK. MSG_SHOWPROCESS only shows the progress dialog.
 */
package com.cmcc.app.bus.zj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cmcc.app.bus.api.ShareAPI;
import com.cmcc.app.bus.model.bus.ShareContents;
import com.cmcc.app.bus.util.IConst;
import com.cmcc.share.ShareConstans;
import com.cmcc.sharetools.ResultHandler;
import com.cmcc.sharetools.ShareInfo;
import com.cmcc.sharetools.ShareSdk;
import com.elderia.R;
import com.elderia.source.Core;

import java.util.List;

public class ShareActivity extends BasePageActivity {
	private String ShareContent;
	private String shareImage;
	private String shareUrl = "www.bus-share.example";

	/**
	 * The handler is created with the activity on the main thread, so handleMessage and showShare
	 * run on the main thread.
	 */
	public Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == IConst.MSG_SHOWPROCESS) {
				progress.show();
			} else if (msg.what == IConst.MSG_SHOWSHARE) {
				showShare();
			}
		}

	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_share_activity);

		if (Core.getShareContent() != null && !Core.getShareContent().equals("")) {
			ShareContent = Core.getShareContent();
		} else {
			ShareContent = "请输入分享内容";
		}

		// The server's bus share text replaces it; showShare then runs on the main thread.
		getShareInThread();
	}

	public void getShareInThread() {
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {

				List<ShareContents> shareContents = ShareAPI
						.getShareContents("公交");
				// With an empty list the activity keeps its local text and default URL, shows a
				// notice, and still opens the share sheet.
				if (shareContents.size() == 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ShareActivity.this, "分享暂时关闭",
									Toast.LENGTH_LONG).show();
						}
					});
				} else {
					// Only the first returned entry is used; any others are ignored.
					ShareContent = shareContents.get(0).getContent();
					shareUrl = shareContents.get(0).getUrl();
				}

				_handler.sendEmptyMessage(IConst.MSG_SHOWSHARE);
				progress.dismiss();
			}
		}).start();
	}

	private ShareInfo mShareInfo = null;

	private void showShare() {
		mShareInfo = new ShareInfo();
		// The shared text is the content followed directly by the URL, with no separator. For
		// example, "abc" plus "x.example" gives "abcx.example".
		mShareInfo.setShareText(ShareContent + shareUrl);
		mShareInfo.setShareTile(getString(R.string.share));
		mShareInfo.setShareDesc(getString(R.string.share));
		mShareInfo.setContentType(1);
		ShareSdk.getInstance().init(ShareConstans.WXAPPKEY,
				ShareConstans.SINAWBAPPKEY);
		ShareSdk.getInstance().show(this, mShareInfo, new ResultHandler() {
			@Override
			public void Handler(int resultCode) {
				Log.d("Test", "AppName:" + resultCode);
			}
		});
		// The activity closes right after opening the share sheet; the result callback only logs
		// the code.
		finish();
	}
}
