/*
 * An Android screen for housing provident fund services. It shows one menu list that switches
 * between two sets of four entries: account queries and guides. Below it is a list of bound
 * accounts. Each account is fetched on its own background thread and handed to a main-thread
 * Handler, which formats a row and rebuilds the list adapter. Saved login credentials in the
 * "userfile" preferences decide whether account entries go to login. The screen's own back button
 * and the first Back key press both clear those credentials.
 */
package com.alteza.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alteza.adapter.GjjMenuAdapter;
import com.alteza.services.GjjUserManager;
import com.alteza.services.HandlerService;
import com.elderia.R;
import com.elderia.control.MyInfo;
import com.elderia.control.UserManager;
import com.elderia.view.SlideListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GjjMainActivity extends Activity implements SlideListView.RemoveListener {

	private ListView menuListView;
	private ImageButton backBtn;
	private TextView btn_left, btn_right;
	private ImageView img_left, img_right;
	private SlideListView mylistView;
	/**
	 * Eight menu entries in a fixed order. Indices 0–3 are account queries and 4–7 are guides;
	 * initListener splits the list at index 4, and the click switch maps positions by this order.
	 */
	private List<Map<String, Object>> menus = new ArrayList<Map<String, Object>>();
	/**
	 * Rows of the account list, each a map with keys ico, title, detail and rowid. An empty rowid
	 * marks the placeholder row; otherwise rowid is the account's index in the stored account
	 * string.
	 */
	private List<Map<String, Object>> infos = new ArrayList<Map<String, Object>>();
	/**
	 * 0 while the account tab is shown, 1 for the guide tab. The tab buttons set it and the menu
	 * click handler reads it to pick which screens the four positions open.
	 */
	private int menueTag = 0;
	private SharedPreferences gjjSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gjj_main);

		// Mode 0 is private to the app; the keys "userid" and "userpwd" in this file hold the
		// logged-in credentials.
		gjjSettings = getSharedPreferences("userfile", 0);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blanking both values makes the next account-menu tap route to the login screen,
				// because that check requires both to be empty.
				SharedPreferences.Editor ed = gjjSettings.edit();
				ed.putString("userid", "");
				ed.putString("userpwd", "");
				ed.commit();
				finish();
			}
		});
		menuListView = (ListView) findViewById(R.id.menu_listview);

		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position is 0–3 within whichever four-entry list is currently shown, so menueTag
				// is needed to tell the two sets apart.
				if (menueTag == 0)
				{
					String userid = gjjSettings.getString("userid", "");
					String userpwd = gjjSettings.getString("userpwd", "");
					// Only when both stored values are empty is login opened, with the tapped
					// position passed as "id".
					if (userid.equals("") && userpwd.equals(""))
					{
						Intent intent = new Intent();
						intent.putExtra("id", position);
						intent.setClass(GjjMainActivity.this,
								GjjLoginActivity.class);
						startActivity(intent);
					}
					else
					{
						Intent intent = new Intent();
						intent.putExtra("userno", userid);
						intent.putExtra("password", userpwd);
						// Stored credentials travel as extras to each account screen; the
						// personal-info screen also gets an empty "index", unlike a tap on an
						// account row, which passes that row's rowid.
						switch (position) {
						case 0:
							intent.putExtra("index", "");
							intent.setClass(GjjMainActivity.this,
									GjjPersonActivity.class);
							startActivity(intent);
							break;
						case 1:
							intent.setClass(GjjMainActivity.this,
									GjjDetailActivity.class);
							startActivity(intent);
							break;
						case 2:
							intent.setClass(GjjMainActivity.this,
									GjjBorrowActivity.class);
							startActivity(intent);
							break;
						case 3:
							intent.setClass(GjjMainActivity.this,
									GjjBackActivity.class);
							startActivity(intent);
							break;
						}
					}
				} else {
					// Guide entries open without any credentials.
					Intent intent = new Intent();
					switch (position) {
					case 0:
						intent.setClass(GjjMainActivity.this,
								GjjGuideActivity.class);
						startActivity(intent);
						break;
					case 1:
						intent.setClass(GjjMainActivity.this,
								GjjGetGuideActivity.class);
						startActivity(intent);
						break;
					case 2:
						intent.setClass(GjjMainActivity.this,
								GjjBorrowGuideActivity.class);
						startActivity(intent);
						break;
					case 3: // 网点查询
						intent.setClass(GjjMainActivity.this,
								GjjSiteActivity.class);
						startActivity(intent);
						break;
					}
				}
			}

		});
		// The add order below fixes which icon and title sit at each index and must match the
		// switch cases above; the list must be complete before initWidget, which slices it.
		Map<String, Object> menu1 = new HashMap<String, Object>();
		menu1.put("icon", R.drawable.gjj_zh);
		menu1.put("title", "个人帐户信息");
		menus.add(menu1);
		Map<String, Object> menu2 = new HashMap<String, Object>();
		menu2.put("icon", R.drawable.gjj_detail);
		menu2.put("title", "个人帐户明细");
		menus.add(menu2);
		Map<String, Object> menu3 = new HashMap<String, Object>();
		menu3.put("icon", R.drawable.gjj_borrow);
		menu3.put("title", "个人贷款信息");
		menus.add(menu3);
		Map<String, Object> menu4 = new HashMap<String, Object>();
		menu4.put("icon", R.drawable.gjj_back);
		menu4.put("title", "个人还款明细");
		menus.add(menu4);
		Map<String, Object> menu5 = new HashMap<String, Object>();
		menu5.put("icon", R.drawable.gjj_give_guide);
		menu5.put("title", "公积金缴存指南");
		menus.add(menu5);
		Map<String, Object> menu6 = new HashMap<String, Object>();
		menu6.put("icon", R.drawable.gjj_get_guide);
		menu6.put("title", "公积金提取指南");
		menus.add(menu6);
		Map<String, Object> menu7 = new HashMap<String, Object>();
		menu7.put("icon", R.drawable.gjj_borrow_guide);
		menu7.put("title", "公积金贷款指南");
		menus.add(menu7);
		Map<String, Object> menu8 = new HashMap<String, Object>();
		menu8.put("icon", R.drawable.gjj_site);
		menu8.put("title", "公积金服务网点查询");
		menus.add(menu8);
		initWidget();
	}

	private void initWidget() {
		btn_left = (TextView) findViewById(R.id.left_btn);
		btn_right = (TextView) findViewById(R.id.right_btn);
		img_left = (ImageView) findViewById(R.id.img_left);
		img_right = (ImageView) findViewById(R.id.img_right);
		mylistView = (SlideListView) findViewById(R.id.my_listview);
		// mylistView is looked up before getMyInfo runs, since getMyInfo can call setMyInfo at
		// once for the placeholder row.
		initListener();
		getMyInfo();
	}

	private void initListener() {
		// Both halves are final and captured by the tab listeners, so each tab switch reuses the
		// same entry lists with a fresh adapter.
		final List<Map<String, Object>> menus1 = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 4; i++) {
			menus1.add(menus.get(i));
		}
		final List<Map<String, Object>> menus2 = new ArrayList<Map<String, Object>>();
		for (int i = 4; i < menus.size(); i++) {
			menus2.add(menus.get(i));
		}
		// The account half is shown first, matching menueTag's initial 0.
		menuListView
				.setAdapter(new GjjMenuAdapter(GjjMainActivity.this, menus1));
		mylistView.setRemoveListener(this);
		mylistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Fetched rows store rowid as an Integer, so toString yields e.g. "0"; the
				// placeholder's "" trims to length 0 and the tap does nothing.
				String rowid = infos.get(position).get("rowid").toString();
				if (rowid == null || rowid.trim().length() <= 0) {

				} else {
					Intent intent = new Intent();
					intent.putExtra("index", rowid);
					intent.setClass(GjjMainActivity.this, GjjPersonActivity.class);
					startActivity(intent);
				}
			}
		});
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				img_left.setVisibility(View.VISIBLE);
				img_right.setVisibility(View.INVISIBLE);
				// Switching the tag before the adapter keeps item clicks routed to the account
				// screens for this half.
				menueTag = 0;
				menuListView.setAdapter(new GjjMenuAdapter(GjjMainActivity.this,
						menus1));
			}
		});

		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				img_left.setVisibility(View.INVISIBLE);
				img_right.setVisibility(View.VISIBLE);
				menueTag = 1;
				menuListView.setAdapter(new GjjMenuAdapter(GjjMainActivity.this,
						menus2));
			}
		});
	}

	private void getMyInfo() {
		// The property holds accounts separated by ";" and each as "userno|password". For example,
		// "a|p;b|q" starts getGjjFee(0,"a","p") and getGjjFee(1,"b","q"). With null or an empty
		// value, only a placeholder row with empty rowid is shown.
		String myinfo = new UserManager().getUserProperty("gjjAccounts");
		if (myinfo == null || myinfo.length() <= 0) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ico", R.drawable.index_grzl);
			map.put("title", "");
			map.put("detail", "登录公积金查询 添加账号绑定");
			map.put("rowid", "");
			infos.add(map);
			setMyInfo();
		} else {
			for (int i = 0; i < myinfo.split(";").length; i++) {
				String[] gjjUser = myinfo.split(";")[i].split("\\|");
				// Fetches run concurrently and rows are appended as replies arrive, so list order
				// can differ from index order; rowid keeps the link to the stored index.
				getGjjFee(i, gjjUser[0], gjjUser[1]);
			}
		}
	}

	public void getGjjFee(final int id, final String userno,
			final String password) {
		// The network call stays off the main thread; its SoapObject goes in obj with what 0, and
		// the account index plus credentials go in the Bundle.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 0;
				SoapObject det = returnPersonInfo(userno, password);
				msg.obj = det;
				Bundle data = new Bundle();
				data.putInt("id", id);
				data.putString("user", userno);
				data.putString("password", password);
				msg.setData(data);
				handler.sendMessage(msg); // 向Handler发送消息
			}
		}).start();
	}
	
	/**
	 * Builds a call to the getGJJ method with parameters userno and pwd and returns what
	 * HandlerService.getServiceResult produces.
	 */
	public SoapObject returnPersonInfo(String userno, String password) {
		String WSDL_URI = "http://203.0.113.10:8003/Service.asmx";

		String NAMESPACE = "http://tempuri.org/";

		String methodName = "getGJJ";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userno", userno);
		map.put("pwd", password);
		HandlerService service = new HandlerService(WSDL_URI, NAMESPACE,
				methodName, map);
		return service.getServiceResult();
	}

	/**
	 * Created with the no-argument constructor during activity construction, so it is bound to the
	 * main looper and handleMessage may safely change infos and the views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Message message = Message.obtain(msg);
			if (message.what == 0) {
				SoapObject result;
				try {
					int id = Message.obtain(msg).getData().getInt("id");
					result = (SoapObject) Message.obtain(msg).obj;
					// The first property of the reply is the person record. If it is null, no row
					// is added; any thrown exception (null reply, cast or missing property) falls
					// to the catch below.
					SoapObject person = (SoapObject) result.getProperty(0);
					if (person != null) {
						StringBuilder sb = new StringBuilder();
						// "anyType{}" is treated as an empty field. The title defaults to "无". A
						// value of "未维护" uses ZhanHao instead. An 18-character ID shows its last
						// six characters via substring(12), and a 15-character ID also shows six
						// via substring(9); other lengths are shown whole.
						String title = "无";
						if (!person.getProperty("ShenFenZheng").toString()
								.trim().equals("anyType{}")) {
							if (person.getProperty("ShenFenZheng").toString()
									.equals("未维护")) {
								title = person.getProperty("ZhanHao").toString();
							} else // 正常绑定身份证
							{
								if (person.getProperty("ShenFenZheng")
										.toString().length() == 15) {
									title = person.getProperty("ShenFenZheng")
											.toString().substring(9);
								} else if (person.getProperty("ShenFenZheng")
										.toString().length() == 18) {
									title = person.getProperty("ShenFenZheng")
											.toString().substring(12);
								} else {
									title = person.getProperty("ShenFenZheng")
											.toString();
								}
							}
						}
						if (!person.getProperty("HuiJiaoNianYue").toString()
								.trim().equals("anyType{}")) {
							String n = person.getProperty("HuiJiaoNianYue")
									.toString();

							// A six-character value is split after its fourth character into 年 and
							// 月 parts; anything else is appended unchanged.
							if (n.equals("") || n.length() != 6) {
								sb.append(n);
							} else {
								sb.append(n.substring(0, 4) + "年"
										+ n.substring(4) + "月 ");
							}
						}
						if (!person.getProperty("YueHui").toString().trim()
								.equals("anyType{}")) {
							// The monthly amount follows on the same line, and the balance goes on
							// a new line.
							sb.append("月缴" + person.getProperty("YueHui")
									.toString() + "元");
						}
						if (!person.getProperty("ShengYu").toString().trim()
								.equals("anyType{}")) {
							sb.append("\n");
							sb.append("余额"
									+ person.getProperty("ShengYu").toString()
									+ "元");
						}

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("ico", R.drawable.index_grzl);
						map.put("title", title);
						map.put("detail", sb.toString());
						// Storing the integer index lets row taps pass it as "index" and lets
						// delete remove the matching stored account.
						map.put("rowid", id);
						infos.add(map);
						setMyInfo();
					}
				} catch (Exception e) {
					// On failure the account still gets a row, keyed by the same id, saying it
					// cannot be queried now, and the status is also reported through MyInfo.
					MyInfo.getInstance().setInfoDetail("公积金暂时不能查询", "无", 0, 3);

					Map<String, Object> map = new HashMap<String, Object>();
					map.put("ico", R.drawable.index_grzl);
					map.put("title", "无");
					map.put("detail", "公积金暂时不能查询");
					map.put("rowid", message.getData().getInt("id"));
					infos.add(map);
					setMyInfo();
				}
			}
		}
	};

	private void setMyInfo() {
		// Each new row replaces the adapter, which holds the same infos list, so deletes made by
		// the adapter change infos directly.
		mylistView.setAdapter(new MyInfoAdapter(GjjMainActivity.this, infos));
	}
	
	/**
	 * Two row layouts are used: a text-only one for the placeholder and a bound-account layout
	 * with title, detail, icon and a delete button.
	 */
	public class MyInfoAdapter extends BaseAdapter {
		private Context ctx;
		private LayoutInflater mInflater;

		private List<Map<String, Object>> myInfos;

		public MyInfoAdapter(Context ctx, List<Map<String, Object>> myInfos) {
			this.ctx = ctx;
			mInflater = LayoutInflater.from(ctx);
			this.myInfos = myInfos;
		}

		@Override
		public int getCount() {
			return myInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The placeholder is detected by empty rowid, the same test the row click uses.
			String rowid=myInfos.get(position).get("rowid").toString();
			if (rowid == null || rowid.trim().length() == 0) {
				convertView = mInflater.inflate(R.layout.mylist_section_empty,
						null);

				TextView ex = (TextView) convertView
						.findViewById(R.id.my_detail_empty);
				ex.setText(myInfos.get(position).get("detail").toString());
			} else {
				// A new view is inflated on every call rather than reusing convertView.
				convertView = mInflater.inflate(R.layout.gjj_binding_item, null);
				View deleteBtn = convertView.findViewById(R.id.my_delete_btn);
				TextView tx = (TextView) convertView.findViewById(R.id.tx_title);
				tx.setText(myInfos.get(position).get("title").toString());
				TextView tx2 = (TextView) convertView.findViewById(R.id.tx_detail);
				tx2.setText(myInfos.get(position).get("detail").toString());
				TextView icon = (TextView) convertView.findViewById(R.id.left_ico);
				icon.setCompoundDrawablesWithIntrinsicBounds(0,
						((Integer) myInfos.get(position).get("ico")).intValue(), 0,
						0);
				deleteBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The row's stored index is deleted through GjjUserManager and the row is
						// dropped. For example, with rows 0, 1 and 2, deleting 1 leaves 0 and 2,
						// and the loop below renumbers 2 to 1 so it matches the shifted stored
						// list.
						int rowid=Integer.parseInt(myInfos.get(position).get("rowid").toString());
						GjjUserManager gum=new GjjUserManager();
						gum.deleteGjjAccount(rowid);
						myInfos.remove(position);
						// the accounts after the deleted one move up in the stored list
						for (Map<String, Object> info : myInfos) {
							int infoRowid = Integer.parseInt(info.get("rowid").toString());
							if (infoRowid > rowid) {
								info.put("rowid", infoRowid - 1);
							}
						}
						notifyDataSetChanged();
					}
				});
			}
			
			return convertView;
		}
	}

	//拦截BACK事件，清除用户信息
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press event (repeat count 0) clears the credentials.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			SharedPreferences.Editor ed = gjjSettings.edit();
			ed.putString("userid", "");
			ed.putString("userpwd", "");
			ed.commit();
		}
		// Passing the event on keeps the default Back behaviour, so the activity still closes.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void removeItem(SlideListView.RemoveDirection direction, int position) {
		
	}
}
