/*
 * Builds a grid of sub-menu tiles for one parent menu entry and opens the chosen child screen.
 * onCreate reads the parent id and title from the launching intent, filters the app-wide JSON menu
 * configuration from Core down to entries whose parentid matches, and pads the list to a multiple
 * of four. The list then feeds both the grid adapter and the click listener. A click may first
 * send the user to login, then records an audit hit and starts the child activity by class name.
 */
package com.elderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.activity.fragment.menuAdapter;
import com.elderia.activity.login.LoginPhoneNumActivity;
import com.elderia.net.NetTaskManager;
import com.elderia.net.NetTaskService;
import com.elderia.source.Core;
import com.elderia.source.SiteTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChildrenMenuActivity extends Activity {

	private int mid;
	private String title;
	private GridView menuGridView;
	private ImageButton backBtn;
	private TextView titleTextView;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_children_menu);
		// The tile hands the parent id over as text.
		mid = Integer.parseInt(getIntent().getExtras().getString("Param"));
		title = getIntent().getExtras().getString("appname");
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChildrenMenuActivity.this.finish();
			}
		});

		titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(title);

		menuGridView = (GridView) findViewById(R.id.menuGridView);

		// Each child entry becomes a map keyed by id, icon, title, type, action, param and
		// needlogin, and the click handler reads its values back by these keys. The list is final
		// because the anonymous click listener captures it.
		final List<Map<String, Object>> childrenMenus = new ArrayList<Map<String, Object>>();
		// Any failure while parsing the configuration is caught below, so the grid still shows
		// whatever entries were collected before the error, possibly none.
		try {
			if (Core.getAppConfig() == null)
				Log.i("LifeNewFragment", "Core is null");

			JSONArray jResult = new JSONArray(Core.getAppConfig());
			for (int i = 0; i < jResult.length(); i++) {
				JSONObject jTmp = jResult.getJSONObject(i);
				if (jTmp.getInt("parentid") == mid) {
					Map<String, Object> items = new HashMap<String, Object>();
					items.put("id", jTmp.getInt("id"));
					items.put("icon", jTmp.getString("icon"));
					items.put("title", jTmp.getString("name"));
					items.put("type", jTmp.getInt("type"));
					items.put("action", jTmp.getString("action"));
					items.put("param", jTmp.getString("param"));
					items.put("needlogin", jTmp.getInt("needlogin"));

					childrenMenus.add(items);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Pad the list with empty cells so the last row has four items
		int mod = childrenMenus.size() % 4;
		// With six children, mod is 2, so two nulls are added and the list grows to eight: two
		// full rows of four.
		if(mod != 0){
			for(int i=0;i<(4-mod);i++){
				childrenMenus.add(null);
			}
		}
		
		// After padding, the size is a multiple of four, so this is one more than the number of
		// filled rows. Eight entries give rows 3, which is odd and selects the second background
		// colour; an empty list gives rows 1, also odd.
		int rows = childrenMenus.size() / 4 + 1;
		if( rows % 2 == 0 ) {
			menuGridView.setBackgroundColor(Color.rgb(252, 254, 254));
		} else {
			menuGridView.setBackgroundColor(Color.rgb(240, 254, 255));
		}

		// The adapter receives the null padding entries along with the real ones.
		menuGridView.setAdapter(new menuAdapter(ChildrenMenuActivity.this,
				childrenMenus));
		menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Padding cells carry no data, so taps on them do nothing.
				if(childrenMenus.get(position)==null){
					return;
				}
				
				Intent intent = new Intent();
				// needlogin is stored as an Integer and read back through toString. A value of 1
				// with no logged-in user opens the login screen, and neither the audit nor any
				// navigation happens.
				if (Integer.valueOf(childrenMenus.get(position).get("needlogin")
						.toString()) == 1) {
					if (!WirelessZJ.getInstance().isLogin()) {
						ChildrenMenuActivity.this.popupLoginDialog();
						return;
					}
				}

				// Every accepted tap is reported to the audit service with the child's id, and no
				// response handler is passed.
				NetTaskService _task_ = NetTaskManager.getTaskService(NetTaskManager.AUDITTASK);
				_task_.addTask(SiteTools.getAuditUrl("app="
						+ Integer.valueOf(childrenMenus.get(position).get("id")
								.toString())),null);

				intent.putExtra("appname", childrenMenus.get(position)
						.get("title").toString());
				// Only type 2 launches a screen: the action string is used as the target class
				// name inside this package context, and param is passed on as the child's "Param"
				// extra.
				if (Integer.valueOf(childrenMenus.get(position).get("type")
						.toString()) == 1) {

				} else {
					if (Integer.valueOf(childrenMenus.get(position).get("type")
							.toString()) == 2) {
						intent.putExtra("Param",
								childrenMenus.get(position).get("param")
										.toString());
						intent.setClassName(ChildrenMenuActivity.this,
								childrenMenus.get(position).get("action")
										.toString());
						startActivity(intent);
					}
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.children_menu, menu);
		return true;
	}

	private void popupLoginDialog() {
		startActivity(new Intent(this, LoginPhoneNumActivity.class));
	}
}
