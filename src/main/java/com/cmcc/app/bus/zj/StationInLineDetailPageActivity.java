/*
 * Loads the stations for the current direction, draws one row per station, then polls live buses
 * every 10 s and marks them on the rows. Switching direction reloads everything and replaces the
 * poller. The local favourite, through BusFavoriteHelper, and the server collection are separate:
 * the favourite is keyed by gprsid and area, the collection by gprsid, direction and user. Each
 * collection result rewrites the activity result that the caller receives.
 */
package com.cmcc.app.bus.zj;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bean.BaseResponse;
import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.its.gps.common.BusManager;
import com.cmcc.its.gps.common.LiveBus;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.dbhelper.BusFavoriteHelper;
import com.net.ApiManager;
import com.net.apiservice.MainDataService;
import com.rennovan.entry.BusBean;
import com.rennovan.entry.CollectBusBean;
import com.rennovan.util.CommonUtil;
import com.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The stations of one line in one direction, with the live buses polled every 10 s (from the
 * live-GPS connection when it has reported the line's buses, else from the BusGPS endpoint), the
 * direction switch, the local favourite and the server collection. Opened by
 * ActivityManager.showStationInLine and by the collections list, which it answers with result
 * 11 and isCollect = true when the line left the collection here.
 */
public class StationInLineDetailPageActivity extends BaseActivity {
	/**
	 * The result code set on every collection update.
	 */
	public static final int RESULT_COLLECT = 11;

	/**
	 * The stations of the direction currently shown. A failed or empty load leaves the previous
	 * list in place.
	 */
	public List<Station> stations0Array = new ArrayList<Station>();
	public String gprsid;

	private String linename, stationname, area;
	/**
	 * The first pair is used for direction 0 and the second pair for direction 1.
	 */
	private String firsttime, lasttime, firsttime1, lasttime1;
	private int direction;
	/**
	 * collectedAtStart latches true once the server reports the line as collected. collected
	 * tracks the current state.
	 */
	private boolean collectedAtStart, collected;

	private TextView tv_title, tv_toStation, tv_time, tv_collect;
	private ImageButton btn_fav;
	private LinearLayout stationsLayout;
	/**
	 * One scheduled poller at a time; loadStations and onDestroy shut it down.
	 */
	private ScheduledExecutorService poller;
	private BusFavoriteHelper favoriteHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_line_detail_activity);
		Intent intent = getIntent();
		gprsid = intent.getStringExtra("com.cmcc.app.bus.gprsid");
		linename = intent.getStringExtra("com.cmcc.app.bus.linename");
		stationname = intent.getStringExtra("com.cmcc.app.bus.stationname");
		direction = intent.getIntExtra("com.cmcc.app.bus.direction", 0);
		firsttime = intent.getStringExtra("com.cmcc.app.bus.firsttime");
		lasttime = intent.getStringExtra("com.cmcc.app.bus.lasttime");
		firsttime1 = intent.getStringExtra("com.cmcc.app.bus.firsttime1");
		lasttime1 = intent.getStringExtra("com.cmcc.app.bus.lasttime1");
		area = intent.getStringExtra("com.cmcc.app.bus.area");
		// With no area extra, "0" is used in the URLs and the favourite keys.
		if (area == null) {
			area = "0";
		}
		favoriteHelper = BusFavoriteHelper.getInstance(getApplicationContext());

		tv_title = (TextView) findViewById(R.id.title_tv);
		tv_toStation = (TextView) findViewById(R.id.tv_tostation);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_collect = (TextView) findViewById(R.id.tv_collect);
		btn_fav = (ImageButton) findViewById(R.id.btn_fav);
		stationsLayout = (LinearLayout) findViewById(R.id.line_detail_stations);
		tv_title.setText(linename);
		initBackListener();

		findViewById(R.id.img_switch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips between 0 and 1. loadStations stops the old poller before fetching the
				// other direction.
				direction = direction == 0 ? 1 : 0;
				loadStations();
			}
		});
		btn_fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFavorite();
			}
		});
		tv_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleCollect();
			}
		});
		// The favourite is checked locally and at once, without waiting for the stations.
		showFavorite();
		loadStations();
	}

	private MainDataService service() {
		return ApiManager.getApiManger().getAPIService(MainDataService.class);
	}

	/**
	 * The user id as a string, for the collection calls.
	 */
	private String uid() {
		return WirelessZJ.getInstance().getUserSession().getUid() + "";
	}

	private void loadStations() {
		// Stops any running poll first, so an old direction's buses are not drawn over the new
		// rows.
		stopPolling();
		progress.show();
		// area, gprsid and direction fill the last three path segments; area 0, gprsid 12 and
		// direction 1 end the path in 0/12/1.
		service().getstationbygprsid(String.format("http://203.0.113.1:55905/Wcity/Bus/Station/%1$s/%2$s/%3$d",
				area, gprsid, direction), "json").enqueue(new Callback<BusBean>() {
			@Override
			public void onResponse(Call<BusBean> call, Response<BusBean> response) {
				progress.dismiss();
				// With no stations, no rows are redrawn and no polling starts.
				if (response.body() == null || response.body().getStationlist() == null
						|| response.body().getStationlist().isEmpty()) {
					ToastUtil.showShort("该线路还没有站点信息。");
					return;
				}
				stations0Array = response.body().getStationlist();
				showStations();
				// The collection is checked again after each load, because the server state is per
				// direction.
				checkCollect();
				// The first poll runs immediately, then every 10000 ms, on the poller's own
				// thread.
				poller = Executors.newScheduledThreadPool(1);
				poller.scheduleAtFixedRate(new Runnable() {
					@Override
					public void run() {
						loadBuses();
					}
				}, 0, 10000, TimeUnit.MILLISECONDS);
			}

			@Override
			public void onFailure(Call<BusBean> call, Throwable t) {
				progress.dismiss();
				ToastUtil.showShort("获取数据失败！");
			}
		});
	}

	private void showStations() {
		// The last station of the list is shown as the destination.
		tv_toStation.setText("开往 : " + stations0Array.get(stations0Array.size() - 1).getName());
		String[] times = direction == 0 ? CommonUtil.parseBusTime(firsttime, lasttime)
				: CommonUtil.parseBusTime(firsttime1, lasttime1);
		// When parseBusTime returns null, the text is cleared.
		tv_time.setText(times == null ? null : "首末班 : " + times[0] + " - " + times[1]);
		stationsLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < stations0Array.size(); i++) {
			Station station = stations0Array.get(i);
			View row = inflater.inflate(R.layout.bus_v_station_cell, stationsLayout, false);
			ImageView icon = (ImageView) row.findViewById(R.id.lineStation);
			// The first row gets the start icon and the last row the end icon; with a single
			// station, the start icon wins.
			icon.setBackgroundResource(i == 0 ? R.drawable.bus_start_stationline2x
					: i == stations0Array.size() - 1 ? R.drawable.bus_end_stationline2x : R.drawable.bus_station2x);
			TextView name = (TextView) row.findViewById(R.id.stationNameMember);
			name.setText(station.getName());
			// The station the screen was opened for is shown in red.
			if (station.getName() != null && station.getName().equals(stationname)) {
				name.setTextColor(Color.RED);
			}
			// showBuses reads the Station back from this tag.
			row.setTag(station);
			stationsLayout.addView(row);
		}
	}

	private void loadBuses() {
		// The buses the live-GPS connection (opened by the all-lines screen) reported for this line, if any.
		final List<LiveBus> live = BusManager.getInstance().getBuses(Integer.parseInt(gprsid), direction);
		if (!live.isEmpty()) {
			// Views may only be touched on the UI thread, hence the post.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showBuses(live);
				}
			});
			// Live data takes priority; the HTTP fallback is skipped.
			return;
		}
		service().getBusGpsbygprsid(String.format("http://203.0.113.1:55905/Wcity/Bus/BusGPS/%1$s/%2$s/%3$d",
				area, gprsid, direction), "json").enqueue(new Callback<BusBean>() {
			@Override
			public void onResponse(Call<BusBean> call, Response<BusBean> response) {
				// A null body or a null list leaves the icons from the previous poll unchanged.
				if (response.body() != null && response.body().getGPSlist() != null) {
					showBuses(response.body().getGPSlist());
				}
			}

			@Override
			public void onFailure(Call<BusBean> call, Throwable t) {
			}
		});
	}

	/**
	 * A bus is drawn at the row whose orderno is its stationNo: arrived, or on the way there
	 * (arriveStation 0 or 2). As on the lines screen, only buses with an odd status are in service.
	 */
	private void showBuses(List<LiveBus> buses) {
		for (int i = 0; i < stationsLayout.getChildCount(); i++) {
			View row = stationsLayout.getChildAt(i);
			Station station = (Station) row.getTag();
			boolean arrived = false, onway = false;
			for (LiveBus bus : buses) {
				// For example, a bus with status 3, stationNo 5 and isarrive 1 marks the row whose
				// orderno is 5 as arrived; with isarrive 0 it marks the row as on the way.
				if (bus.getBusStatus() % 2 == 0 || station.getOrderno() == null
						|| bus.getStationNo() != station.getOrderno()) {
					continue;
				}
				if (bus.getIsarrive() == 0 || bus.getIsarrive() == 2) {
					onway = true;
				} else {
					arrived = true;
				}
			}
			ImageView arrive = (ImageView) row.findViewById(R.id.lineBusArrive);
			ImageView way = (ImageView) row.findViewById(R.id.lineBusOnway);
			// Both images are set and then shown or hidden, so a row can show both states at once.
			arrive.setImageResource(R.drawable.bus_arrive2x);
			way.setImageResource(R.drawable.bus_onway2x);
			// INVISIBLE keeps the icon space, so the row layout does not shift between polls.
			arrive.setVisibility(arrived ? View.VISIBLE : View.INVISIBLE);
			way.setVisibility(onway ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private void showFavorite() {
		// The favourite ignores direction; one entry covers both directions.
		btn_fav.setImageResource(favoriteHelper.isInFavorites(gprsid, area) ? R.drawable.radio_pressed
				: R.drawable.radio_unpressed);
	}

	private void toggleFavorite() {
		if (favoriteHelper.isInFavorites(gprsid, area)) {
			favoriteHelper.delete(gprsid, area);
			ToastUtil.showShort("已取消收藏");
		} else {
			// The ends come from the direction loaded now, and are "" if no stations have loaded
			// yet.
			String from = stations0Array.isEmpty() ? "" : stations0Array.get(0).getName();
			String to = stations0Array.isEmpty() ? "" : stations0Array.get(stations0Array.size() - 1).getName();
			// Stores the current direction and both time pairs.
			favoriteHelper.insert(area, gprsid, linename, direction, from, to, stationname,
					firsttime, lasttime, firsttime1, lasttime1);
			ToastUtil.showShort("已收藏");
		}
		showFavorite();
	}

	private void checkCollect() {
		service().busGetOne(gprsid, direction, uid()).enqueue(new Callback<BaseResponse<CollectBusBean.ListBean>>() {
			@Override
			public void onResponse(Call<BaseResponse<CollectBusBean.ListBean>> call,
					Response<BaseResponse<CollectBusBean.ListBean>> response) {
				if (response.body() != null) {
					// Code 200 means the line is in this user's collection for this direction.
					collected = response.body().getCode() == 200;
					// The OR keeps the flag true even after a later direction shows it as not
					// collected.
					collectedAtStart |= collected;
					showCollect();
				}
			}

			@Override
			public void onFailure(Call<BaseResponse<CollectBusBean.ListBean>> call, Throwable t) {
			}
		});
	}

	private void toggleCollect() {
		Callback<BaseResponse<CollectBusBean.ListBean>> callback = new Callback<BaseResponse<CollectBusBean.ListBean>>() {
			@Override
			public void onResponse(Call<BaseResponse<CollectBusBean.ListBean>> call,
					Response<BaseResponse<CollectBusBean.ListBean>> response) {
				if (response.body() != null && response.body().getCode() == 200) {
					// The state flips only when the server reports 200; any other result leaves it
					// unchanged and shows a toast.
					collected = !collected;
					showCollect();
				} else {
					ToastUtil.showShort("操作失败！");
				}
			}

			@Override
			public void onFailure(Call<BaseResponse<CollectBusBean.ListBean>> call, Throwable t) {
				ToastUtil.showShort("操作失败！");
			}
		};
		// A collected line is removed; otherwise it is added.
		if (collected) {
			service().busDelete(gprsid, direction, uid()).enqueue(callback);
			return;
		}
		// Both directions' times are sent, with "" when a pair cannot be parsed.
		String[] first = CommonUtil.parseBusTime(firsttime, lasttime);
		String[] second = CommonUtil.parseBusTime(firsttime1, lasttime1);
		String from = stations0Array.isEmpty() ? "" : stations0Array.get(0).getName();
		String to = stations0Array.isEmpty() ? "" : stations0Array.get(stations0Array.size() - 1).getName();
		service().busAdd(gprsid, direction, uid(), first == null ? "" : first[0], first == null ? "" : first[1],
				second == null ? "" : second[0], second == null ? "" : second[1], linename, from, to, area)
				.enqueue(callback);
	}

	private void stopPolling() {
		if (poller != null) {
			// shutdownNow cancels future polls; a request already enqueued may still deliver its
			// callback.
			poller.shutdownNow();
			poller = null;
		}
	}

	/** The answer to the screen that opened this one: whether the line left the collection here. */
	private void showCollect() {
		// Also rewrites the result each time. For example, open a collected line and cancel it,
		// and the caller receives isCollect = true.
		tv_collect.setText(collected ? R.string.bus_collect_cancel : R.string.bus_collect);
		Intent result = new Intent();
		result.putExtra("isCollect", collectedAtStart && !collected);
		setResult(RESULT_COLLECT, result);
	}

	@Override
	protected void onDestroy() {
		// Stops polling so no request is started after the screen is gone.
		stopPolling();
		super.onDestroy();
	}
}
