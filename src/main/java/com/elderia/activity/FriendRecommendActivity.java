/*
 * Lets the user pick contacts and type a nickname, then asks the server to send those contacts a
 * friend recommendation. A tips template is fetched from the server at startup. As the nickname
 * changes, it is merged into that template for a preview and gates the send button. Sending posts
 * the comma-joined numbers and the URL-encoded nickname. Network callbacks report back through
 * mHandler, which shows the outcome as a toast on the UI thread. The action bar title follows the
 * recipients each time the recipient editor loses focus.
 */
package com.elderia.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elderia.R;
import com.elderia.net.NetTaskManager;
import com.elderia.net.NetTaskService;
import com.elderia.net.handler.NetHandler;
import com.elderia.source.DEBUG;
import com.elderia.source.ShowMessage;
import com.elderia.source.SiteTools;
import com.elderia.tools.ChipsRecipientAdapter;
import com.elderia.tools.Contact;
import com.elderia.tools.ContactList;
import com.elderia.tools.RecipientsEditor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendRecommendActivity extends Activity {

	Context context = FriendRecommendActivity.this;
	int count = 0;

	boolean delMode = false;

	private EditText mTextEditor;

	private ImageButton mSendButton;

	private TextView mTextView;

	private RecipientsEditor mRecipientsEditor;

	private ContactList sEmptyContactList;

	/**
	 * Stays null until the tips request succeeds, and until then typing a nickname leaves the
	 * preview blank and the send button disabled.
	 */
	protected String sTips = null;

	/**
	 * what 1 shows the server's own message text, what 2 shows a fixed failure toast, and what 3
	 * is sent when the nickname cannot be URL-encoded.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String smsg = (String) msg.obj;
				ShowMessage.getInstance(FriendRecommendActivity.this)
						._showToast(smsg, 2);
				break;
			case 2:
				ShowMessage.getInstance(FriendRecommendActivity.this)
						._showToast("发送失败", 2);
				break;
			case 3:
				ShowMessage.getInstance(FriendRecommendActivity.this)
						._showToast("用户名错误", 2);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private View.OnClickListener onSendButtonClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The send does nothing at all when the recipient editor yields no contacts.
			ContactList list = mRecipientsEditor
					.constructContactsFromInput(false);
			if (list.size() > 0) {
				String numbers = list.formatNumbers(",");

				NetTaskService _task_ = NetTaskManager.getTaskService(NetTaskManager.AUDITTASK);
				
				String nickname = "";
				// The nickname goes into a query string, so it is URL-encoded as UTF-8. If that
				// fails, the request is abandoned and message 3 is posted.
				try {
					nickname = URLEncoder.encode(mTextEditor.getText().toString(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					Message msg = new Message();
					msg.what = 3;
					mHandler.sendMessage(msg);
					return;
				}
				// Network callbacks may arrive off the UI thread, so they post to mHandler rather
				// than touching views directly.
				_task_.addTask(SiteTools.getMobileUrl("ac=sendfriendrecommend",
						"numbers=" + numbers, "nickname=" + nickname),
						new NetHandler() {

							@Override
							public void OnSucess(byte[] b) {
								// The response body is decoded with the platform default charset
								// and must hold a JSON object whose "msg" object carries "msgstr".
								String json = new String(b);
								try {
									DEBUG.o(json);
									JSONObject jsonObj = new JSONObject(json);
									JSONObject msg = jsonObj
											.optJSONObject("msg");
									Message m = new Message();
									m.what = 1;
									m.obj = msg.optString("msgstr");
									mHandler.sendMessage(m);
								} catch (JSONException e) {
									Message m = new Message();
									m.what = 2;
									mHandler.sendMessage(m);
								}
							}

							@Override
							public void OnError(int errorCode) {
								Message m = new Message();
								m.what = 2;
								mHandler.sendMessage(m);
							}
						});
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendrecommend);
		// Starts the asynchronous tips fetch before the views are wired, so the template may
		// already be there by the time the user types.
		getTips();

		Contact.init(this);

		mTextEditor = (EditText) findViewById(R.id.embedded_text_editor);
		mTextView = (TextView) findViewById(R.id.text_msg);
		// The watcher refers to mSendButton, which is assigned a few lines later. It only runs on
		// text changes, and by then the button exists.
		mTextEditor.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				String nickname = s.toString();
				if (sTips != null && nickname != null && nickname.length() != 0) {
					String tips = sTips.replaceFirst("nickname", Matcher.quoteReplacement(nickname));
					mTextView.setText(Html.fromHtml(tips));
					mSendButton.setEnabled(true);
				} else {
					mTextView.setText("");
					mSendButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});

		// This is the lazily created, initially empty list, so the editor starts with no
		// recipients.
		ContactList recipients = getRecipients();

		mSendButton = (ImageButton) findViewById(R.id.send_button_sms);
		mSendButton.setOnClickListener(onSendButtonClick);
		// Sending stays disabled until the watcher sees a non-empty nickname and a loaded
		// template.
		mSendButton.setEnabled(false);

		mRecipientsEditor = (RecipientsEditor) findViewById(R.id.recipients_editor);
		mRecipientsEditor.setAdapter(new ChipsRecipientAdapter(this));
		mRecipientsEditor.populate(recipients);

		mRecipientsEditor.setOnSelectChipRunnable(new Runnable() {
			public void run() {
				// When exactly one recipient is selected, move the focus to
				// the text editor unless the input method is fullscreen.
				if (mRecipientsEditor.getRecipientCount() == 1) {
					InputMethodManager imm = (InputMethodManager) FriendRecommendActivity.this
							.getSystemService(INPUT_METHOD_SERVICE);
					// A null input method manager is treated like a non-fullscreen one, so the
					// focus still moves.
					if (imm == null || !imm.isFullscreenMode()) {
						mTextEditor.requestFocus();
					}
				}
			}
		});

		mRecipientsEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The title only refreshes when focus leaves the recipient editor, using the
				// contacts parsed from its current text.
				if (!hasFocus) {
					RecipientsEditor textView = (RecipientsEditor) v;
					ContactList list = textView
							.constructContactsFromInput(false);
					updateTitle(list);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns the recipient list, creating an empty one on first use.
	 */
	private ContactList getRecipients() {
		// The same list instance is returned on every call after the first.
		if (sEmptyContactList == null) {
			sEmptyContactList = new ContactList();
		}
		return sEmptyContactList;
	}

	private void updateTitle(ContactList list) {
		String title = null;
		String subTitle = null;

		// For zero contacts, the raw editor text is the title. For one, the name is the title and
		// the number is the subtitle only when the two differ. For several, the joined names are
		// the title and a plural count resource is the subtitle; for three contacts that is
		// quantity 3 formatted with 3.
		switch (list.size()) {
		case 0:
			if (mRecipientsEditor != null) {
				title = mRecipientsEditor.getText().toString();
				if (title == null) {
					title = "new_message";
				}
			} else {
				title = "new_message";
			}
			break;
		case 1:
			title = list.get(0).getName();
			String number = list.get(0).getNumber();
			if (!title.equals(number)) {
				subTitle = number;
			}
			break;
		default:
			title = list.formatNames(", ");

			subTitle = getResources().getQuantityString(
					R.plurals.recipient_count, list.size(), list.size());
			break;
		}
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(title);
		actionBar.setSubtitle(subTitle);
	}

	private void getTips() {
		NetTaskService _task_ = NetTaskManager.getTaskService(NetTaskManager.AUDITTASK);
		// A null body leaves sTips unchanged, and errors are ignored, so the preview then never
		// appears.
		_task_.addTask(SiteTools.getFriendRecommendTipsUrl(), new NetHandler() {

			@Override
			public void OnSucess(byte[] b) {
				if(b!=null){
					sTips = new String(b);
				}				
			}

			@Override
			public void OnError(int errorCode) {
			}
		});
	}

}
