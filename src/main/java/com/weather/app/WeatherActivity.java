/*
 * Shows current conditions and a forecast list for one of four county-level places, chosen from
 * saved preferences or from a picker dialog. onCreate binds the views, shows a spinner dialog and
 * starts a background thread running the shared runnable. The runnable maps cityName to a code,
 * fetches JSON over HTTP through WeatherLogic and posts the text to the handler. The handler is
 * created on the main thread with the activity, so it parses the JSON into the views there and
 * then dismisses the spinner. cityName and progressDialog are shared state: the picker rewrites
 * both before starting the same runnable again.
 */
package com.weather.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.weather.Adapter.FutureWeatherAdapter;
import com.weather.business.WeatherLogic;
import com.weather.model.FutureWeather;
import com.elderia.R;
import com.elderia.setting.WoPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherActivity extends Activity {
	private ImageButton backButton; // 返回按钮
	private ImageButton cityButton; // 更改城市按钮
	private TextView cityNameTextView; // 城市名称
	private TableLayout tableLayout; // 背景layout
	private TextView todayTemp; // 当前温度
	private TextView todayTempUnit; // 当前温度单位
	private TextView todayWeatherDesc; // 天气情况
	private ImageView todayWeatherIcon; // 天气图片
	private TextView todayShidu; // 湿度情况
	private TextView todayWind; // 当前风力
	private TextView todayDate; // 当前日期
	private TextView todayAqi; // 空气质量
	private TextView todayAqiDesc; // 空气质量说明
	private TextView todayHighTemp; // 最高温度
	private TextView todayLowTemp; // 最低温度
	private ListView futureWeatherListView; // 未来天气列表

	private Dialog dialog; // 弹出框
	private WeatherLogic logic;
	private ProgressDialog progressDialog;
	/**
	 * Default place name; onCreate keeps it when the saved index is outside 0 to 3.
	 */
	private String cityName = "镇江";
	// 天气图标
	private int[] drawable = { R.drawable.weather0, R.drawable.weather1,
			R.drawable.weather2, R.drawable.weather3, R.drawable.weather4,
			R.drawable.weather5, R.drawable.weather6, R.drawable.weather7,
			R.drawable.weather8, R.drawable.weather9, R.drawable.weather10,
			R.drawable.weather11, R.drawable.weather12, R.drawable.weather13,
			R.drawable.weather14, R.drawable.weather15, R.drawable.weather16,
			R.drawable.weather17, R.drawable.weather18, R.drawable.weather19, R.drawable.weather20,
			R.drawable.weather21, R.drawable.weather22, R.drawable.weather23,
			R.drawable.weather24, R.drawable.weather25, R.drawable.weather26,
			R.drawable.weather27, R.drawable.weather28, R.drawable.weather29,
			R.drawable.weather30, R.drawable.weather31 };

	// 天气背景
	private int[] bgDrawable = { R.drawable.sunshine, R.drawable.cloudy,
			R.drawable.rain, R.drawable.lei_rain, R.drawable.snow, R.drawable.wu };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, and the layout must be set before
		// any findViewById call below.
		setContentView(R.layout.weather_activity_weather);

		// The saved index picks a name, and the runnable later turns that name back into a code,
		// so these strings must match the ones checked there exactly.
		switch (WoPreferences.getCurrentCity()) {
		case 0:
			cityName="镇江";
			break;
		case 1:
			cityName="丹阳";
			break;
		case 2:
			cityName="扬中";
			break;
		case 3:
			cityName="句容";
			break;
		}

		// 获取控件们
		tableLayout = (TableLayout) findViewById(R.id.weatherTableLayout);
		backButton = (ImageButton) findViewById(R.id.weather_backbtn);
		cityButton = (ImageButton) findViewById(R.id.weather_citybtn);
		cityNameTextView = (TextView) findViewById(R.id.city_name);
		cityNameTextView.setText(cityName);

		todayTemp = (TextView) findViewById(R.id.weather_today_temp);
		todayTempUnit = (TextView) findViewById(R.id.weather_temp_unit);
		todayWeatherIcon = (ImageView) findViewById(R.id.weather_today_icon);
		todayWeatherDesc = (TextView) findViewById(R.id.weather_today_desc);
		todayShidu = (TextView) findViewById(R.id.weather_today_shidu);
		todayWind = (TextView) findViewById(R.id.weather_today_wind);
		todayDate = (TextView) findViewById(R.id.weather_today_date);
		todayAqi = (TextView) findViewById(R.id.weather_today_aqi);
		todayAqiDesc = (TextView) findViewById(R.id.weather_today_aqi_desc);
		todayHighTemp = (TextView) findViewById(R.id.weather_today_temp_high);
		todayLowTemp = (TextView) findViewById(R.id.weather_today_temp_low);
		futureWeatherListView = (ListView) findViewById(R.id.weather_future_list);

		// logic must exist before the thread starts, because the worker thread calls it.
		logic = new WeatherLogic();
		// 设置监听
		setListener();
		// The worker thread only fetches; views are filled later in the handler, because Android
		// views may only be changed on the main thread.
		ShowProgressDialog();
		new Thread(runnable).start();
	}

	// 设置监听
	public void setListener() {
		// 返回按钮
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WeatherActivity.this.finish();
			}
		});

		// 更改城市按钮
		cityButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker lists R.array.city, and the chosen index reads the same array, so the
				// shown name is the tapped item.
				new AlertDialog.Builder(WeatherActivity.this)
						.setTitle("选择区县")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setItems(R.array.city,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Replaces progressDialog with a new spinner, which the
										// handler dismisses when this load finishes.
										ShowProgressDialog();
										// cityName is written before the thread starts so that the
										// runnable reads the new name; a name that is not one of
										// the four checked there gets the default code.
										cityName = getResources().getStringArray(R.array.city)[which];
										cityNameTextView.setText(cityName);
										new Thread(runnable).start();
									}

								}).show();
			}
		});
	}

	// 显示加载框
	public void ShowProgressDialog() {
		// A fresh dialog is built on every call; because it is cancelable, back can close it while
		// the fetch goes on.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("请稍候");
		progressDialog.setMessage("正在加载天气信息...");
		progressDialog.setIcon(android.R.drawable.ic_dialog_info);

		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);

		progressDialog.show();
	}

	// 多线程：按城市名取城市代码并请求天气数据
	public Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Default code, used when cityName equals none of the four exact strings below.
			String cityCode = "101190301";
			if (cityName.equals("镇江")) {
				cityCode = "101190301";
			}
			if (cityName.equals("句容")) {
				cityCode = "101190304";
			}
			if (cityName.equals("丹阳")) {
				cityCode = "101190302";
			}
			if (cityName.equals("扬中")) {
				cityCode = "101190303";
			}
			String url = "https://weather.example/wcity/WeatherJson.php?citycode="
					+ cityCode;
			// Runs on the worker thread; the result is the response body, or an empty string if
			// the request threw.
			String weatherJson = logic.GetWeatherDesc(url);
			Message message = new Message();
			// what 0 is the only code the handler acts on.
			message.what = 0;
			message.obj = weatherJson;
			handler.sendMessage(message);
		}

	};

	// 调用api异步请求
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// An empty body skips parsing but still dismisses the spinner, so a failed fetch does
			// not leave the screen blocked.
			if (Message.obtain(msg).what == 0) {
				if (!Message.obtain(msg).obj.toString().equals("")) {
					ResolveJsonData(Message.obtain(msg).obj.toString());
				}
				progressDialog.dismiss();
			}
		}
	};

	// 解析从服务器获取json数据
	public void ResolveJsonData(String json) {
		try {
			// Expects weatherinfo with observe and aqi as JSON text, parsed again here, and
			// forecast3d as array text. A missing key throws, so views set before it keep their
			// new text and later ones keep their old text.
			JSONObject jObject = new JSONObject(json).getJSONObject("weatherinfo");
			todayTemp.setText(new JSONObject(jObject.getString("observe"))
					.getString("temp"));// 当前温度
			JSONArray jsonArray = new JSONArray(jObject.getString("forecast3d"));
			// Element 0 of forecast3d is treated as today and supplies the description, icon and
			// high and low temperatures.
			JSONObject that = (JSONObject) jsonArray.get(0);
			todayWeatherDesc.setText(that.getString("fa"));
			// 设置今日天气图标

			int day_img = -1;
			try {
				// Integer.valueOf turns "5" into 5; a parse failure leaves day_img at -1.
				day_img = Integer.valueOf(that.getString("day_img"));
			} catch (NumberFormatException e) {
			}
			// day_img must be a number from 0 to 31 (32 icons). Non-numeric text or a value outside
			// that range clears the icon and gets the last (fog) background; the rest is still shown.
			todayWeatherIcon.setImageResource(day_img >= 0 && day_img < drawable.length ? drawable[day_img] : 0);
			// The icon code picks one of six backgrounds, e.g. 4 gives bgDrawable[3] and 14 gives
			// bgDrawable[4]; unlisted codes such as 18, 20 and 29 to 31 also fall through to the
			// last one.
			if (day_img == 0) {// 晴
				tableLayout.setBackgroundResource(bgDrawable[0]);
			} else if (day_img == 1 || day_img == 2) {// 多云
				tableLayout.setBackgroundResource(bgDrawable[1]);
			} else if (day_img == 3 || day_img == 6 || day_img == 7
					|| day_img == 8 || day_img == 9 || day_img == 10
					|| day_img == 11 || day_img == 12 || day_img == 19
					|| day_img == 21 || day_img == 22 || day_img == 23
					|| day_img == 24 || day_img == 25) {// 雨
				tableLayout.setBackgroundResource(bgDrawable[2]);
			} else if (day_img == 4 || day_img == 5) {// 雷雨
				tableLayout.setBackgroundResource(bgDrawable[3]);
			} else if (day_img == 13 || day_img == 14 || day_img == 15
					|| day_img == 16 || day_img == 17 || day_img == 26
					|| day_img == 27 || day_img == 28) {// 雪
				tableLayout.setBackgroundResource(bgDrawable[4]);
			} else {// 雾
				tableLayout.setBackgroundResource(bgDrawable[5]);
			}

			todayShidu.setText("相对湿度："
					+ new JSONObject(jObject.getString("observe"))
							.getString("SD"));
			// Joins observe's WD and WS values with no separator.
			todayWind.setText(new JSONObject(jObject.getString("observe"))
					.getString("WD")
					+ new JSONObject(jObject.getString("observe"))
							.getString("WS"));
			todayDate.setText(jObject.getString("date_y") + " "
					+ jObject.getString("week"));
			String aqi = new JSONObject(jObject.getString("aqi"))
					.getString("aqivalue");
			// An empty aqivalue clears the field rather than showing the label with nothing after
			// it.
			if (!aqi.equals("")) {
				todayAqi.setText("空气质量指数：" + aqi);
			} else {
				todayAqi.setText("");
			}
			String str = new JSONObject(jObject.getString("aqi"))
					.getString("aqilevel");
			if (!str.equals("")) {
				todayAqiDesc.setText(str);
			} else {
				todayAqiDesc.setText("");
			}
			// day_temp and night_temp come from today's forecast entry, not from observe.
			todayHighTemp.setText("最高 " + that.getString("day_temp") + "℃");// 最高温度
			todayLowTemp.setText("最低 " + that.getString("night_temp") + "℃");// 最低温度

			List<FutureWeather> list = new ArrayList<FutureWeather>();
			// One row per forecast3d entry. Entry i is dated today plus i days from the device
			// clock, not from the JSON, e.g. i = 2 on a Friday gives Sunday.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jo = (JSONObject) jsonArray.get(i);

				Date todayDate = new Date();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(todayDate);
				calendar.add(Calendar.DATE, i);
				Date date = calendar.getTime();
				// The pattern pads the day but not the month, e.g. 3月05日.
				String dateString = new SimpleDateFormat("M月dd日").format(date);

				FutureWeather w = new FutureWeather();
				w.setNowDate(dateString);
				// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6
				// for the switch below.
				int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
				if (dayOfWeek < 0) {
					dayOfWeek = 0;
				}
				switch (dayOfWeek) {
				case 0:
					w.setWeek("星期日");
					break;
				case 1:
					w.setWeek("星期一");
					break;
				case 2:
					w.setWeek("星期二");
					break;
				case 3:
					w.setWeek("星期三");
					break;
				case 4:
					w.setWeek("星期四");
					break;
				case 5:
					w.setWeek("星期五");
					break;
				case 6:
					w.setWeek("星期六");
					break;
				}
				w.setHighTemp("H" + jo.getString("day_temp") + "℃");
				w.setLowTemp("L" + jo.getString("night_temp") + "℃");
				w.setCondition(jo.getString("fa"));
				// The icon code is passed as text here, while today's icon is parsed to an int
				// above.
				w.setImg(jo.getString("day_img"));
				list.add(w);
			}

			// Each successful load sets a new adapter, so switching places rebuilds the whole
			// list.
			FutureWeatherAdapter weatherAdapter = new FutureWeatherAdapter(
					this, list);
			futureWeatherListView.setAdapter(weatherAdapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.weather, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
