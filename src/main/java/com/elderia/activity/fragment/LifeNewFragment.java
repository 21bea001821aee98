/*
 * Builds the life-services screen: a weather header that is filled in asynchronously, and a
 * four-column grid of menu entries parsed from the app configuration JSON. onCreateView inflates
 * the layout, starts getTodayWeather on a background thread, and wires up the grid adapter and
 * click listener. The worker thread posts the fetched text to handler, which passes it on the
 * handler's thread to ResolveJsonData to update the header views. Core state is restored in
 * onCreate and saved in onSaveInstanceState through the fragment's bundle. Grid taps may require
 * login, then send an audit request and launch the activity named by the entry's action.
 */
package com.elderia.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weather.app.WeatherActivity;
import com.weather.business.WeatherLogic;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.net.NetTaskManager;
import com.elderia.source.Core;
import com.elderia.source.SiteTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeNewFragment extends Fragment {
	private LinearLayout topLayout;
	private TextView weatherTempTextView;
	private ImageView weatherImageView;
	private TextView weatherDaTeTextView;
	private TextView weatherAqiTextView;
	private WeatherLogic logic = new WeatherLogic();
	/**
	 * ResolveJsonData indexes this table directly with the forecast's day_img number, so the icon
	 * a code selects depends on its position in the array, not on the drawable's name.
	 */
	private int[] drawable = { R.drawable.weather0, R.drawable.weather1,
			R.drawable.weather2, R.drawable.weather3, R.drawable.weather4,
			R.drawable.weather5, R.drawable.weather6, R.drawable.weather7,
			R.drawable.weather8, R.drawable.weather9, R.drawable.weather10,
			R.drawable.weather11, R.drawable.weather12, R.drawable.weather13,
			R.drawable.weather14, R.drawable.weather15, R.drawable.weather16,
			R.drawable.weather17, R.drawable.weather19, R.drawable.weather20,
			R.drawable.weather21, R.drawable.weather22, R.drawable.weather23,
			R.drawable.weather24, R.drawable.weather25, R.drawable.weather26,
			R.drawable.weather27, R.drawable.weather28, R.drawable.weather29,
			R.drawable.weather30, R.drawable.weather31 };
	/**
	 * ResolveJsonData picks a header background by groups of day_img codes; index 5 is the
	 * fallback for any code outside the listed groups.
	 */
	private int[] bgDrawable = { R.drawable.sunny_bg, R.drawable.cloudy_bg,
			R.drawable.rain_bg, R.drawable.lei_rain_bg,
			R.drawable.snow_bg, R.drawable.wu, };
	private GridView menuGridView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restoring only when a bundle exists leaves Core untouched on a fresh start.
		if (savedInstanceState != null) {
			Core.onRestoreInstanceState(savedInstanceState);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Core.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// The layout is inflated without a parent, so the XML root's layout params are not
		// resolved against container; this view becomes the fragment's root.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.life_new_activity, null);
		topLayout = (LinearLayout) view.findViewById(R.id.weather_layout);
		// Tapping anywhere on the weather header opens the full weather screen.
		topLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), WeatherActivity.class);
				startActivity(intent);

			}
		});
		weatherTempTextView = (TextView) view.findViewById(R.id.weather_temp);
		weatherImageView = (ImageView) view.findViewById(R.id.weather_img);
		weatherDaTeTextView = (TextView) view.findViewById(R.id.weather_date);
		weatherAqiTextView = (TextView) view.findViewById(R.id.weather_aqi);
		// The fetch starts only after the header views above are looked up, because its result
		// later writes into them through handler.
		getTodayWeather();
		menuGridView = (GridView) view.findViewById(R.id.menuGridView);
		List<Map<String, Object>> menus = new ArrayList<Map<String, Object>>();
		try {
			if (Core.getAppConfig() == null) {
				Log.i("LifeNewFragment", "Core is null");
			}
			// A parse failure here, or a missing key in any entry below, is caught at the end,
			// leaving menus with only the entries added before the failure.
			JSONArray mapsArray = new JSONArray(Core.getAppConfig());
			int mapsNums = mapsArray.length();
			for (int i = 0; i < mapsNums; i++) {
				JSONObject map_item = mapsArray.getJSONObject(i);
				// An entry is kept when the version code is at most 30803, or when it is not a
				// category-1 entry with a real parent. For example, category 1 with parentid 5 is
				// dropped on newer builds, while category 1 with parentid -1 is kept.
				if ((Core._getVersionCode() <= 30803)
						|| (!((map_item.getInt("category") == 1) && !(map_item
								.getInt("parentid") == -1)))) {
					// Each entry is copied into a map under the keys that the adapter and the
					// click handler read back as strings.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("id", map_item.getInt("id"));
					map.put("icon", map_item.getString("icon"));
					map.put("title", map_item.getString("name"));
					map.put("type", map_item.getInt("type"));
					map.put("action", map_item.getString("action"));
					map.put("param", map_item.getString("param"));
					map.put("needlogin", map_item.getInt("needlogin"));
					map.put("category", map_item.getInt("category"));
					menus.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null items pad the list to a multiple of four so the last grid row is full. For example,
		// 10 entries leave a remainder of 2, so 2 nulls are added, giving 12 cells in 3 rows.
		int menusLastLineNums = menus.size() % 4;
		if (menusLastLineNums != 0) {
			int supplyLineNums = 4 - menusLastLineNums;
			for (int i = 0; i < supplyLineNums; i++) {
				menus.add(null);
			}
		}
		// After padding, the size is an exact multiple of four, so this value is rows plus one.
		// For example, 12 cells give 4, which selects the first color.
		int totalLineNums = (menus.size() / 4) + 1;
		if (totalLineNums % 2 == 0) { // 偶数行
			menuGridView.setBackgroundColor(Color.rgb(252, 254, 254));
		} else {
			menuGridView.setBackgroundColor(Color.rgb(240, 254, 255));
		}
		menuGridView.setAdapter(new menuAdapter(getActivity(), menus));
		menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Padding cells are null, so taps on them do nothing.
				if (menus.get(position) != null) {
					Intent intent = new Intent();
					// An entry flagged needlogin 1 stops here when the user is not logged in,
					// before any audit request is sent.
					if ((Integer.valueOf(menus.get(position).get("needlogin")
							.toString()) == 1)
							&& (!WirelessZJ.getInstance().isLogin())) {
						popupLoginDialog();
						return;
					}
					// deliver app click info.
					NetTaskManager
							.getTaskService(NetTaskManager.AUDITTASK)
							.addTask(
									SiteTools.getAuditUrl("app="
											+ Integer.valueOf(menus
													.get(position).get("id")
													.toString())), null);
					// appname carries the entry title for every allowed tap, but only type 2
					// entries go on to start an activity.
					intent.putExtra("appname", menus.get(position).get("title")
							.toString());
					if (Integer.valueOf(menus.get(position).get("type")
							.toString()) == 1) {
						// type 1 entries are not opened here
					} else if (Integer.valueOf(menus.get(position).get("type")
							.toString()) == 2) {
						// For type 2 entries, category 0 passes the numeric id as Param and other
						// categories pass the param string. In both cases action is used as the
						// class name inside this app's package.
						if (Integer.valueOf(menus.get(position).get("category")
								.toString()) == 0) {
							intent.putExtra("Param", Integer.valueOf(menus.get(
									position).get("id").toString()));
							intent.setClassName(getActivity(), menus
									.get(position).get("action").toString());
							startActivity(intent);
						} else {
							intent.putExtra("Param", menus.get(position)
									.get("param").toString());
							intent.setClassName(getActivity(), menus
									.get(position).get("action").toString());
							startActivity(intent);
						}
					}
				}
			}
		});

		return (view);
	}

	/**
	 * The network call runs on a plain thread, and its result is handed to handler so the views
	 * are updated on the handler's thread; what 0 is the only case handled.
	 */
	public void getTodayWeather() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = logic
						.GetWeatherDesc("https://www.city-portal.example/wcity/WeatherJson.php?citycode=101190301");
				Message msg = new Message();
				msg.what = 0;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Created without a Looper argument, this Handler binds to the looper of the thread that
	 * constructs the fragment, which is where ResolveJsonData touches the views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// An empty result string means the fetch returned nothing, so the header keeps the
			// values from its layout.
			switch (Message.obtain(msg).what) {
			case 0:
				if (Message.obtain(msg).obj.toString().equals("")) {
					return;
				}
				ResolveJsonData(Message.obtain(msg).obj.toString());
			}
		};
	};

	/**
	 * observe, forecast3d and aqi are read as strings and parsed again as JSON. Any JSONException
	 * stops the update partway, so views set before the failing field keep their new values.
	 */
	public void ResolveJsonData(String param) {
		try {

			JSONObject obj = new JSONObject(param);
			JSONObject jsonObject = obj.getJSONObject("weatherinfo");
			JSONObject jsonOb = new JSONObject(jsonObject
					.getString("observe"));
			String temp = jsonOb.getString("temp");
			weatherTempTextView.setText(temp);
			JSONArray array = new JSONArray(
					jsonObject.getString("forecast3d"));
			// The first forecast element is treated as today. For example, day_img "4" shows
			// drawable[4] and selects bgDrawable[3].
			JSONObject dayweather = (JSONObject) array.get(0);
			int pos = Integer
					.valueOf(dayweather.getString("day_img"));
			weatherImageView.setImageResource(drawable[pos]);
			// Codes are grouped onto six backgrounds. For example, 7 falls in the third group and
			// uses bgDrawable[2], and 18 matches no group and uses bgDrawable[5].
			if (pos == 0) {
				topLayout.setBackgroundResource(bgDrawable[0]);
			} else if (pos == 1 || pos == 2) {
				topLayout.setBackgroundResource(bgDrawable[1]);
			} else if (pos == 3 || pos == 6 || pos == 7 || pos == 8
					|| pos == 9 || pos == 10 || pos == 11 || pos == 12
					|| pos == 19 || pos == 21 || pos == 22 || pos == 23
					|| pos == 24 || pos == 25) {
				topLayout.setBackgroundResource(bgDrawable[2]);
			} else if (pos == 4 || pos == 5) {
				topLayout.setBackgroundResource(bgDrawable[3]);
			} else if (pos == 13 || pos == 14 || pos == 15 || pos == 16
					|| pos == 17 || pos == 26 || pos == 27 || pos == 28) {
				topLayout.setBackgroundResource(bgDrawable[4]);
			}else{
				topLayout.setBackgroundResource(bgDrawable[5]);
			}
			// The date line is date_y, a space, then week.
			StringBuilder sb = new StringBuilder();
			sb.append(jsonObject.getString("date_y"));
			sb.append(" ");
			sb.append(jsonObject.getString("week"));
			weatherDaTeTextView.setText(sb.toString());
			// The AQI line is a fixed label plus aqivalue, followed directly by aqilevel. An empty
			// field adds nothing, so when both are empty the view is blank.
			StringBuilder aqiWeather = new StringBuilder();
			if (!new JSONObject(jsonObject.getString("aqi"))
					.getString("aqivalue").equals("")) {
				aqiWeather
						.append("空气质量指数："
								+ new JSONObject(jsonObject.getString("aqi"))
										.getString("aqivalue"));
			} else {
				aqiWeather.append("");
			}
			if (!new JSONObject(jsonObject.getString("aqi"))
					.getString("aqilevel").equals("")) {
				aqiWeather.append(new JSONObject(jsonObject.getString("aqi"))
						.getString("aqilevel"));
			} else {
				aqiWeather.append("");
			}
			weatherAqiTextView.setText(aqiWeather.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void popupLoginDialog() {
	}

}
