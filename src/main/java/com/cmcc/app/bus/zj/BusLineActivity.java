/*
 * A Fragment that lists the bus lines of one of three areas, lets the user filter them by name,
 * and on a tap loads the chosen line's stations for one direction and polls live bus positions for
 * it. The area's lines arrive from a web service into lineListCache, and lineList holds the
 * filtered subset that the grid shows. A grid tap or a direction switch goes through
 * getSolutionInThread, which commits index and currentDirection only after a non-empty station
 * reply. It then starts a 10-second GPS poller whose results reach refreshGPSInfo and displayBus
 * through _handler1. Favorites come from a local database in a dialog, and the collect label
 * toggles a server-side favorite for the shown line and direction.
 */
package com.cmcc.app.bus.zj;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bean.BaseResponse;
import com.cmcc.app.bus.api.NetBusGPSAPI;
import com.cmcc.app.bus.api.NetStationAPI;
import com.cmcc.app.bus.model.bus.Line;
import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.app.bus.util.ActivityManager;
import com.cmcc.app.bus.util.IConst;
import com.cmcc.its.gps.common.LiveBus;
import com.net.ApiManager;
import com.net.apiservice.MainDataService;
import com.rennovan.entry.BusBean;
import com.rennovan.entry.CollectBusBean;
import com.rennovan.util.CommonUtil;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.dbhelper.BusFavoriteHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusLineActivity extends Fragment {

	/**
	 * Reloaded from the favorites database each time the dialog is built; MyAdapter reads its
	 * count and items from this field.
	 */
	private List<Line> favLines;

	private TextView tv_area, btn_left, btn_middle, btn_right,tv_toStation, tv_Time,tv_collect;

	private LinearLayout ll_hint, ll_title, ll_detail;

	private TextView tv_hint;

	private ImageView img_hint;

	private Button btn_search;

	private GridView gridview;

	private String keywords;

	private EditText tv_lines;

	private ListView lv_lines;

	private ImageView img_left, img_middle, img_right, img_switch, img_detail;

	private ImageButton btn_fav;

	private RelativeLayout layoutStationDetail;

	/**
	 * Every line returned for currentArea; linesFilter rebuilds lineList from it, so it must stay
	 * unfiltered.
	 */
	private List<Line> lineListCache;

	/**
	 * Area code 0, 1 or 2, matching the left, middle and right tabs; sent as the first path value
	 * of the line, station and GPS requests.
	 */
	private int currentArea;

	private GridAdapter adapter;

	/**
	 * Lines currently shown in the grid; index, indexCache and the adapter's selection are
	 * positions in this list, not in lineListCache.
	 */
	private List<Line> lineList;


	private LinearLayout lineLL;

	private boolean isloaded = false;

	/**
	 * Position in lineList of the line whose stations are shown; set only after a successful
	 * station reply.
	 */
	private int index;

	private View fragmentView;
	private Dialog dialog;

	private BusFavoriteHelper favoriteDbHelper;

	private String fromStationName, toStationName;
	/**
	 * firsttime/lasttime hold the first and last departures for direction 0, and
	 * firsttime1/lasttime1 those for direction 1, taken from the line's start_time/end_time.
	 */
	private String firsttime, lasttime, firsttime1, lasttime1;
	private boolean first = true;

	public List<Station> stationsList = new ArrayList<Station>();

	/**
	 * Direction whose stations are displayed and polled; it takes the value of requestDirection
	 * only once that direction's stations have loaded.
	 */
	private int currentDirection = 0;

	/**
	 * Direction asked for by the pending station request; it differs from currentDirection only
	 * while a switch is in flight.
	 */
	private int requestDirection = 0;

	/**
	 * Position in lineList of the line being requested, read by getSolutionInThread to capture the
	 * pending line.
	 */
	private int indexCache = 0;

	private String gprsid;
	private String baseurl, ip;

	private int port, cur_orderno, flag;

	/**
	 * Single-thread GPS poller for the displayed line; replaced on each successful station load
	 * and shut down in onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Message 1 opens the favorites dialog; any other message rebuilds the grid adapter and
	 * re-attaches the click listener. Both branches dismiss the progress dialog.
	 */
	Handler _hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				initFavoriteSpinner();
				progress.dismiss();
			} else {
				adapter = new GridAdapter(getActivity());
				gridview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				gridview.setOnItemClickListener(new gridView1OnClickListener());
				progress.dismiss();
			}
		};

	};

	private List<Station> lstStation;
	/**
	 * Stations matched to live buses by refreshGPSInfo and handed to displayBus.
	 */
	private List<Station> matchStations;
	private List<LiveBus> livebus;
	protected ProgressDialog progress;
	/**
	 * Copy of currentDirection taken in refreshGPSInfo and passed to displayBus.
	 */
	private int curIndex;
	/**
	 * Main-thread dispatcher for UI work requested from callbacks and workers; message 97 shows
	 * the station panel and fills the header with the times for currentDirection.
	 */
	public Handler _handler1 = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == IConst.MSG_SHOWPROCESS) {
				progress.show();
			} else if (msg.what == IConst.MSG_HIDEPROCESS) {
				try {
					progress.dismiss();
				} catch (Exception e) {

				}
			} else if (msg.what == IConst.MSG_REFRESHDATA) {
				refreshGPSInfo();
			} else if (msg.what == IConst.MSG_SHOWDATA_NONE) {
				refreshStations();

			} else if (msg.what == IConst.MSG_SHOWDATA_STATIONINFO) {

			} else if (msg.what == 97) {
				displayStation(true);
				if (currentDirection == 0) {
					initHeader(firsttime, lasttime);
				} else {
					initHeader(firsttime1, lasttime1);
				}
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order below matters: progress and the adapter (built in initWidget) must exist
		// before getAllLineInThread calls progress.show and adapter.setSelection, and the views
		// must be bound before initListener attaches to them.
		fragmentView = inflater.inflate(R.layout.bus_line_activity, null);
		getActivity().getIntent();
		progress = new ProgressDialog(getActivity());
		favoriteDbHelper = BusFavoriteHelper.getInstance(getActivity().getApplicationContext());



		initWidget();
		initListener();

		currentArea = 0;
		setAreaHead();
		getAllLineInThread(currentArea);
		displayStation(false);

		return fragmentView;
	}

	private void initWidget() {
		tv_area = (TextView) fragmentView.findViewById(R.id.title_tv);
		btn_search = (Button) fragmentView.findViewById(R.id.search_button_line);
		gridview = (GridView) fragmentView.findViewById(R.id.gv_lines);
		tv_lines = (EditText) fragmentView.findViewById(R.id.txt_bus_line);
		lv_lines = (ListView) fragmentView.findViewById(R.id.listview_line);

		btn_left = (TextView) fragmentView.findViewById(R.id.left_btn);
		btn_middle = (TextView) fragmentView.findViewById(R.id.middle_btn);
		btn_right = (TextView) fragmentView.findViewById(R.id.right_btn);
		img_left = (ImageView) fragmentView.findViewById(R.id.img_left);
		img_middle = (ImageView) fragmentView.findViewById(R.id.img_middle);
		img_right = (ImageView) fragmentView.findViewById(R.id.img_right);

		tv_toStation = (TextView) fragmentView.findViewById(R.id.tv_tostation);
		tv_Time = (TextView) fragmentView.findViewById(R.id.tv_time);
		img_switch = (ImageView) fragmentView.findViewById(R.id.img_switch);
		img_detail = (ImageView) fragmentView.findViewById(R.id.img_detail);
		btn_fav = (ImageButton) fragmentView.findViewById(R.id.btn_fav);

		layoutStationDetail = (RelativeLayout) fragmentView
				.findViewById(R.id.bus_station_in_line);

		tv_lines.setHint("请输入线路");
		tv_collect=(TextView) fragmentView.findViewById(R.id.tv_collect);

		adapter = new GridAdapter(getActivity());
		lineList = new ArrayList<Line>();
		lineListCache = new ArrayList<Line>();
		gridview.setAdapter(adapter);


	}

	/**
	 * true shows the line title and station detail and hides the hint; false does the reverse. The
	 * views are looked up again on every call.
	 */
	private void displayStation(boolean flag) {
		ll_hint = (LinearLayout) fragmentView.findViewById(R.id.ll_default);
		ll_title = (LinearLayout) fragmentView.findViewById(R.id.ll_title);
		ll_detail = (LinearLayout) fragmentView.findViewById(R.id.ll_detail);

		tv_hint = (TextView) fragmentView.findViewById(R.id.tv_hint);
		img_hint = (ImageView) fragmentView.findViewById(R.id.img_hint);

		if (flag) {
			ll_title.setVisibility(View.VISIBLE);
			ll_detail.setVisibility(View.VISIBLE);
			img_hint.setVisibility(View.GONE);
			tv_hint.setVisibility(View.GONE);
		} else {
			ll_title.setVisibility(View.GONE);
			ll_detail.setVisibility(View.GONE);
			img_hint.setVisibility(View.VISIBLE);
			tv_hint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads favorites by column position: 0 id, 1 remark, 2 gprsid, 3 name, 4 direction, 5 and 6
	 * from/to station names, 7 station name, 8 and 9 first/last time, 10 and 11 start/end time.
	 * The cursor is closed after the loop.
	 */
	private List<Line> getFavoriteStationData() {

		List<Line> mList = new ArrayList<Line>();
		Cursor cursor = favoriteDbHelper.select();
		while (cursor.moveToNext()) {
			Line line = new Line();
			line.setId(cursor.getInt(0));
			line.setRemark(cursor.getString(1));

			line.setGprsid(cursor.getString(2));

			line.setName(cursor.getString(3));
			line.setDirection(cursor.getInt(4));

			Station fromstation = new Station();
			fromstation.setName(cursor.getString(5));
			line.setFrom_station(fromstation);

			Station tostation = new Station();
			tostation.setName(cursor.getString(6));
			line.setTo_station(tostation);

			line.setStationName(cursor.getString(7));

			line.setFirsttime(cursor.getString(8));
			line.setLasttime(cursor.getString(9));

			line.setStart_time(cursor.getString(10));
			line.setEnd_time(cursor.getString(11));

			mList.add(line);
		}
		cursor.close();

		return mList;
	}

	/**
	 * Builds and shows a titleless dialog of saved favorites; tapping one opens that line's
	 * stations with its stored remark as the third argument and closes the dialog.
	 */
	private void initFavoriteSpinner() {

		favLines = getFavoriteStationData();

		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.bus_favorite_list, null);
		dialog.setContentView(layout);
		TextView tx_question = (TextView) layout.findViewById(R.id.back1);
		tx_question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		ListView gv = (ListView) layout.findViewById(R.id.favlist);
		MyAdapter adapter = new MyAdapter(getActivity(), favLines);

		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String remark = favLines.get(position).getRemark();

				ActivityManager.showStationInLine(favLines.get(position),
						getActivity(), remark);

				dialog.dismiss();

			}
		});

		dialog.show();
		// The width is set after show() to 80% of the display width, e.g. 1080 px gives (int)(1080
		// * .80) = 864 px.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		int width = display.getWidth();
		int cal_width = (int) (width * .80);
		lp.width = cal_width;
		dialog.getWindow().setAttributes(lp);

	}
	/**
	 * Only the indicator of currentArea is shown; a value outside 0 to 2 leaves all three
	 * unchanged.
	 */
	private void setAreaHead() {
		switch (currentArea) {
		case 0:
			img_left.setVisibility(View.VISIBLE);
			img_middle.setVisibility(View.INVISIBLE);
			img_right.setVisibility(View.INVISIBLE);
			break;
		case 1:
			img_left.setVisibility(View.INVISIBLE);
			img_middle.setVisibility(View.VISIBLE);
			img_right.setVisibility(View.INVISIBLE);
			break;
		case 2:
			img_left.setVisibility(View.INVISIBLE);
			img_middle.setVisibility(View.INVISIBLE);
			img_right.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	private void initListener() {
		gridview.setOnItemClickListener(new gridView1OnClickListener());
		// Every edit re-runs linesFilter, which also hides the station panel and clears the grid
		// selection.
		tv_lines.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				linesFilter();
			}
		});
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the area already shown does nothing, so its list is not fetched again.
				if (currentArea == 0) {
					return;
				}
				displayStation(false);
				currentArea = 0;
				setAreaHead();
				getAllLineInThread(currentArea);
			}

		});
		btn_middle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentArea == 1) {
					return;
				}
				displayStation(false);
				currentArea = 1;
				setAreaHead();
				getAllLineInThread(currentArea);
			}

		});
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentArea == 2) {
					return;
				}
				displayStation(false);
				currentArea = 2;
				setAreaHead();
				getAllLineInThread(currentArea);
			}

		});

		// Flips the requested direction and re-requests the line at index, so the same line is
		// reloaded in the other direction; currentDirection only changes if that load succeeds.
		img_switch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentDirection == 0) {
					requestDirection = 1;
				} else {
					requestDirection = 0;
				}

				indexCache = index;
				getSolutionInThread();

			}

		});

		img_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the full station view for the line at index in currentDirection, passing
				// the area as a string.
				Line line = lineList.get(index);
				line.setDirection(currentDirection);
				ActivityManager.showStationInLine(line, getActivity(),
						String.valueOf(currentArea));


			}
		});

		tv_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doCollect();
			}
		});
	}





	/**
	 * Requests the stations of lineList[indexCache] in requestDirection. pendingLine is captured
	 * first so the reply can be matched to that line even if lineList changed meanwhile.
	 */
	public void getSolutionInThread() {
		final Line pendingLine = lineList.get(indexCache);

		ApiManager.getApiManger().getAPIService(MainDataService.class)
				.getstationbygprsid(
						String.format("http://203.0.113.1:55905/Wcity/Bus/Station/%1$d/%2$s/%3$d",
								currentArea,
								String.valueOf(lineList.get(indexCache)

										.getGprsid()), requestDirection),
						"json").enqueue(new Callback<BusBean>() {

					@Override
					public void onResponse(Call<BusBean> call,
							Response<BusBean> response) {
						Log.d("qtest", "路线=" + response.body());
						if (response != null && response.body() != null
								&& response.body().getStationlist() != null) {
							if (response.body().getStationlist().size() > 0) {
								// If an area switch or a filter removed the pending line from
								// lineList, the reply is dropped and no state changes.
								if (lineList.indexOf(pendingLine) < 0) {
									progress.dismiss();
									return;
								}
								// Position is recomputed because filtering may have moved the
								// line, e.g. requested at position 5 and now at 2, so index
								// becomes 2.
								index = lineList.indexOf(pendingLine);
								gprsid = String.valueOf(lineList.get(index)
										.getGprsid());
								Log.d("qtest", "公交路线id=" + gprsid);
								firsttime = lineList.get(index).getFirsttime();
								lasttime = lineList.get(index).getLasttime();
								firsttime1 = lineList.get(index)
										.getStart_time();
								lasttime1 = lineList.get(index).getEnd_time();
								displayStation(true);
								currentDirection = requestDirection;

								stationsList = response.body()
										.getStationlist();
								// The first and last stations of the returned list give the from
								// and to names used by the header and by busAdd.
								fromStationName = stationsList.get(0).getName();
								toStationName = stationsList.get(
										stationsList.size() - 1).getName();
								// These tags carry the line name and area into doCollect's busAdd
								// call.
								img_detail.setTag(lineList.get(index).getName());
								tv_collect.setTag(currentArea);
								tv_collect.setText(getString(R.string.bus_collect));
								checkCollectState();

								adapter.setSelection(index);
								adapter.notifyDataSetChanged();

								displayStation(true);
								if (currentDirection == 0) {
									initHeader(firsttime, lasttime);
								} else {
									initHeader(firsttime1, lasttime1);
								}


								refreshStations();

								// Stops the previous line's poller before starting a new one, so
								// only the displayed line is polled; clear() empties the list of
								// tasks that never ran.
								if (scheduledExecutorService != null) {
									scheduledExecutorService.shutdownNow()
											.clear();
									scheduledExecutorService = null;
								}
								scheduledExecutorService = Executors
										.newScheduledThreadPool(1);
								// Polls at once and then every 10000 ms (10 s). currentArea,
								// gprsid and currentDirection are read on each run, so changing
								// them affects the next poll without rescheduling.
								scheduledExecutorService
										.scheduleAtFixedRate(new Runnable() {
											@Override
											public void run() {
												ApiManager
														.getApiManger()
														.getAPIService(
																MainDataService.class)
														.getBusGpsbygprsid(
																String.format(
																		"http://203.0.113.1:55905/Wcity/Bus/BusGPS/%1$d/%2$s/%3$d",
																		currentArea,
																		gprsid,
																		currentDirection),
																"json")
														.enqueue(
																new Callback<BusBean>() {

																	@Override
																	public void onResponse(
																			Call<BusBean> call,
																			Response<BusBean> response) {
																		Log.d("qtest",
																				"gps="
																						+ String.valueOf(response
																								.body()));
																		if (response != null
																				&& response.body() != null
																				&& response
																						.body()
																						.getGPSlist() != null
																				&& response
																						.body()
																						.getGPSlist()
																						.size() > 0) {
																			// Only a non-empty GPS list replaces livebus and
																			// triggers a redraw; an empty or failed poll leaves
																			// the last drawn buses on screen.
																			livebus = response
																					.body()
																					.getGPSlist();

																			_handler1
																					.sendEmptyMessage(IConst.MSG_REFRESHDATA);

																		}

																	}

																	@Override
																	public void onFailure(
																			Call<BusBean> call,
																			Throwable t) {
																		Log.d("qtest",
																				"gps="
																						+ t.toString());
																	}
																});
											}
										}, 0, 10000, TimeUnit.MILLISECONDS);
								progress.dismiss();
							} else {
								progress.dismiss();
								ToastUtil.showShort("该线路还没有站点信息。");
							}
						} else {
							progress.dismiss();
							ToastUtil.showShort("获取数据失败！" + response.message());
						}
					}

					@Override
					public void onFailure(Call<BusBean> call, Throwable t) {
						Log.d("qtest", "路线=" + t.toString());
						progress.dismiss();
						ToastUtil.showShort("获取数据失败！");
					}

				});

	}

	/**
	 * Asks the server whether the shown line and direction are collected by the current user. The
	 * label is changed only when the reply's bus id and direction still match gprsid and
	 * currentDirection, so a late reply for an earlier line is ignored.
	 */
	private void checkCollectState(){

		ApiManager.getApiManger().getAPIService(MainDataService.class).busGetOne(gprsid,currentDirection,WirelessZJ.getInstance().getUserSession().getUid()+"").enqueue(new Callback<BaseResponse<CollectBusBean.ListBean>>() {
			@Override
			public void onResponse(Call<BaseResponse<CollectBusBean.ListBean>> call,Response<BaseResponse<CollectBusBean.ListBean>> response) {
				if (response != null && response.body() != null && response.body().getData() != null) {

					if (gprsid.equals(response.body().getData().getBusId())&&response.body().getData().getDirection()==currentDirection){

						// A 200 code is read as already collected, so the label offers cancel; any
						// other code shows the collect label.
						if (response.body().getCode()==200){

							tv_collect.setText(getString(R.string.bus_collect_cancel));
						}else {

							tv_collect.setText(getString(R.string.bus_collect));
						}
					}

				}
				Log.d("qtest", "公交路线：" + response.toString());

			}
			@Override
			public void onFailure(Call<BaseResponse<CollectBusBean.ListBean>> call, Throwable t) {
				Log.d("qtest", "公交路线：" +  t.toString());
			}
		});

	}

	/**
	 * The current label text picks the action: the collect label sends busAdd, and the cancel
	 * label sends busDelete. Each successful reply flips the label, and every path in those
	 * callbacks dismisses the progress dialog.
	 */
	private void doCollect(){

		progress.show();
		if (getString(R.string.bus_collect).equals(tv_collect.getText().toString())){
			// Each direction's times are parsed separately; when parseBusTime returns null, both
			// fields for that direction are sent as empty strings.
			String[] strFirst = CommonUtil.parseBusTime(firsttime, lasttime);
			String[] strSec = CommonUtil.parseBusTime(firsttime1, lasttime1);

			ApiManager.getApiManger()
					.getAPIService(MainDataService.class)
					.busAdd(gprsid, currentDirection,
							WirelessZJ.getInstance().getUserSession().getUid() + "",
							strFirst==null?"":strFirst[0], strFirst==null?"":strFirst[1],
							strSec==null?"":strSec[0], strSec==null?"":strSec[1],
							img_detail.getTag()==null?"":img_detail.getTag().toString(),
							fromStationName, toStationName,
							tv_collect.getTag()==null?"":tv_collect.getTag().toString())
					.enqueue(new Callback<BaseResponse<CollectBusBean.ListBean>>() {
						@Override
						public void onResponse(Call<BaseResponse<CollectBusBean.ListBean>> call,Response<BaseResponse<CollectBusBean.ListBean>> response) {
							if (response != null && response.body() != null && response.body().getCode()==200) {
								tv_collect.setText(getString(R.string.bus_collect_cancel));
								progress.dismiss();

							}else {
								progress.dismiss();
								ToastUtil.showShort("收藏失败！" + (response.body() == null ? response.message() : response.body().getMsg()));
							}
							Log.d("qtest", "busAdd公交路线：" + response.toString());

						}
						@Override
						public void onFailure(Call<BaseResponse<CollectBusBean.ListBean>> call, Throwable t) {
							progress.dismiss();
							ToastUtil.showShort("收藏失败！" + t.toString());
							Log.d("qtest", "busAdd公交路线：" +  t.toString());
						}
					});

		}else if (getString(R.string.bus_collect_cancel).equals(tv_collect.getText().toString())){

			ApiManager.getApiManger().getAPIService(MainDataService.class).busDelete(gprsid,currentDirection,WirelessZJ.getInstance().getUserSession().getUid()+"").enqueue(new Callback<BaseResponse<CollectBusBean.ListBean>>() {
				@Override
				public void onResponse(Call<BaseResponse<CollectBusBean.ListBean>> call,Response<BaseResponse<CollectBusBean.ListBean>> response) {
					if (response != null && response.body() != null && response.body().getCode()==200) {

						tv_collect.setText(getString(R.string.bus_collect));
						progress.dismiss();
					}else {
						progress.dismiss();
						ToastUtil.showShort("取消收藏失败！" + (response.body() == null ? response.message() : response.body().getMsg()));
					}
					Log.d("qtest", "busDelete公交路线：" + response.toString());

				}
				@Override
				public void onFailure(Call<BaseResponse<CollectBusBean.ListBean>> call, Throwable t) {
					progress.dismiss();
					ToastUtil.showShort("取消收藏失败！" + t.toString());
					Log.d("qtest", "busDelete公交路线：" +  t.toString());
				}
			});

		}
	}

	/**
	 * Shows the last station as the destination and the first-last service times as "a - b"; when
	 * parseBusTime returns null the time text is cleared.
	 */
	public void initHeader(String firsttime, String lasttime) {

		String strDirection = "开往 : " + toStationName;
		tv_toStation.setText(strDirection);

		String times = CommonUtil.parseBusTime(firsttime, lasttime)==null?null:CommonUtil.parseBusTime(firsttime, lasttime)[0] + " - "
				+ CommonUtil.parseBusTime(firsttime, lasttime)[1];

		if (times == null) {
			tv_Time.setText(null);
			return;
		}
		String strtime = "首末班 : " + times;
		tv_Time.setText(strtime);

	}
	/**
	 * Clears both lists and the selection before the request, so the grid empties at once. On
	 * success both lists receive the same lines, and the text in the filter box is not reapplied
	 * until it changes.
	 */
	private void getAllLineInThread(int area) {

		progress.show();
		if (lineList == null) {
			lineList = new ArrayList<Line>();
		}
		lineList.clear();
		lineListCache.clear();
		adapter.setSelection(-1);

		ApiManager
				.getApiManger()
				.getAPIService(MainDataService.class)
				.getAllBusbyArea(
						String.format("http://203.0.113.1:55905/Wcity/Bus/Line/%1$d", area),
						"json")
				.enqueue(new Callback<BusBean>() {

					@Override
					public void onResponse(Call<BusBean> call,
							Response<BusBean> response) {
						if (response != null && response.body() != null
								&& response.body().getLinelist() != null
								&& response.body().getLinelist().size() > 0) {
							lineList.addAll(response.body().getLinelist());
							lineListCache.addAll(response.body().getLinelist());
							adapter.notifyDataSetChanged();
							progress.dismiss();
						} else {
							progress.dismiss();
							// A non-empty reply with no lines lands here as well as an empty body.
							ToastUtil.showShort("未获取到数据！"+response.message());
						}

					}

					@Override
					public void onFailure(Call<BusBean> call, Throwable t) {
						progress.dismiss();
						ToastUtil.showShort("获取数据失败！");
					}

				});

	}

	/**
	 * Blocking variant of the station load: it calls NetStationAPI directly and sends the UI steps
	 * to _handler1 (message 97 for the panel and header, MSG_SHOWDATA_NONE for the station
	 * column). It commits requestDirection only when stations were returned.
	 */
	public void getStationAndBus() {
		stationsList = NetStationAPI.Getstationbygprsid(
				String.valueOf(currentArea), gprsid, requestDirection);
		if (stationsList.size() > 0) {

			currentDirection = requestDirection;

			fromStationName = stationsList.get(0).getName();
			toStationName = stationsList.get(stationsList.size() - 1).getName();
			img_detail.setTag(lineList.get(index).getName());
			tv_collect.setTag(currentArea);
			checkCollectState();

			_handler1.sendEmptyMessage(97);
			_handler1.sendEmptyMessage(IConst.MSG_SHOWDATA_NONE);

			String gprsid_2 = gprsid;
			new TimerTask() {
				@Override
				public void run() {
					List<LiveBus> lst = NetBusGPSAPI.GetBusbygprsid(
							String.valueOf(currentArea), gprsid_2,
							currentDirection);
					if (lst != null) {
						livebus = lst;

					}
					_handler1.sendEmptyMessage(IConst.MSG_REFRESHDATA);
				}
			};
		}
	}

	/**
	 * Rebuilds the vertical station column, one cell per station, tagged with its Station so
	 * refreshGPSInfo and displayBus can find cells by order number. The layout stays hidden while
	 * it is rebuilt.
	 */
	private void refreshStations() {
		if (stationsList.size() == 0)
			return;
		LinearLayout mainLayout = (LinearLayout) layoutStationDetail
				.findViewById(R.id.line_detail_stations);
		mainLayout.setVisibility(View.INVISIBLE);
		mainLayout.removeAllViews();

		int i = 0;

		for (Station station : stationsList) {
			LinearLayout stationView = (LinearLayout) ((LayoutInflater) getActivity().getSystemService(
					getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.bus_v_station_cell, null);
			ImageView imageView = (ImageView) stationView
					.findViewById(R.id.lineStation);

			// The first cell gets the start drawable, later cells the middle one, and the last
			// cell the end drawable. With a single station the end drawable wins, because it is
			// set last.
			if (i == 0) {
				imageView
						.setBackgroundResource(R.drawable.bus_start_stationline2x);
			}

			if (i > 0) {
				imageView.setBackgroundResource(R.drawable.bus_station2x);
			}
			if (i == stationsList.size() - 1)
			{

				imageView
						.setBackgroundResource(R.drawable.bus_end_stationline2x);
			}

			i++;
			TextView stationNameMember = (TextView) stationView
					.findViewById(R.id.stationNameMember);

			String orderno = station.getOrderno() > 9 ? station.getOrderno()
					.toString() : station.getOrderno().toString();

			stationNameMember.setText(station.getName().toString());



			stationView.setTag(station);

			mainLayout.addView(stationView);
		}
		mainLayout.invalidate();
		mainLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Runs on the main thread when the poller posts MSG_REFRESHDATA. It filters livebus, copies
	 * each kept bus's arrival flag, onboard id and status onto the tagged Station of the cell
	 * whose order number equals the bus's station number, and passes the matches to displayBus.
	 */
	private void refreshGPSInfo() {
		if (stationsList.size() == 0) {
			_handler1.sendEmptyMessage(99);
			return;
		}
		curIndex = currentDirection;

		if (livebus == null || livebus.size() == 0 || getActivity() == null)
			return;

		final LinearLayout mainLayout = (LinearLayout) layoutStationDetail
				.findViewById(R.id.line_detail_stations);

		int count = mainLayout.getChildCount();

		matchStations = new ArrayList<Station>();

		for (LiveBus bus : livebus) {
			// only buses with an odd status are shown; moving buses near the ends are skipped
			if ((bus.getBusStatus() % 2) == 0)
				continue;
			if (bus.getBusStatus() > 128 && bus.getSpeed() == 0) {
				continue;
			}
			// For example, with 20 stations a moving bus whose status is above 128 is skipped at
			// station numbers 1 to 2 and 18 upward, since 20 - 2 = 18.
			if (bus.getBusStatus() > 128
					&& bus.getSpeed() > 0
					&& (bus.getStationNo() <= 2 || bus.getStationNo() >= (stationsList
							.size() - 2))) {
				continue;
			}

			for (int i = 0; i < count; i++) {
				View stationView = null;
				stationView = mainLayout.getChildAt(i);
				if (stationView.getTag() == null) {
					continue;
				}

				Station station = (Station) stationView.getTag();
				if (station == null) {
					return;
				}

				if (bus.getStationNo() == station.getOrderno()) {
					station.setIsarrive(bus.getIsarrive());
					station.setArrive_onboardid(bus.getOnboardId());
					station.setBusstate(bus.getBusStatus());

					// A station is not added again if matchStations already holds one with the
					// same order number marked arrived (isarrive 1); any other repeat is added
					// again.
					boolean exist = false;
					for (Station sx : matchStations) {
						if (sx.getOrderno().equals(station.getOrderno())
								&& sx.getIsarrive() == 1) {
							exist = true;
							break;
						}
					}

					if (!exist) {
						matchStations.add(station);
					}
				}

			}

		}
		getActivity().runOnUiThread(new Runnable() {  
			@Override  
			public void run() {  
				displayBus(curIndex, matchStations, mainLayout);  
			}  
		});  
		
	}

	/**
	 * Draws bus icons on the station cells. For each matched station it walks cells 0 to count-2,
	 * so the last cell never gets an icon, and it hides the icons of any cell not yet in
	 * arrivedList. This keeps icons set for earlier matches from being cleared by later passes.
	 * The index argument is not read.
	 */
	private synchronized void displayBus(int index, List<Station> lst,
			LinearLayout mainLayout) {

		boolean isArrived = false;
		List<Integer> arrivedList = new ArrayList<Integer>();
		int count = mainLayout.getChildCount();

		for (Station station : lst) {
			for (int i = 0; i < count - 1; i++) {
				View stationView = null, nextStationView = null;

				stationView = mainLayout.getChildAt(i);
				nextStationView = mainLayout.getChildAt(i + 1);
				if (stationView.getTag() == null) {
					continue;
				}
				if (nextStationView.getTag() == null) {
					break;
				}
				Station current = (Station) stationView.getTag();

				if (current == null)
					continue;

				ImageView imgBusArrivedView = (ImageView) stationView
						.findViewById(R.id.lineBusArrive);
				ImageView imgBusOnwayView = (ImageView) stationView
						.findViewById(R.id.lineBusOnway);

				isArrived = false;
				for (int x : arrivedList) {
					if (x == current.getOrderno()) {
						isArrived = true;
						break;
					}
				}
				if (!isArrived) {
					imgBusArrivedView.setVisibility(View.INVISIBLE);
					imgBusOnwayView.setVisibility(View.INVISIBLE);
				}

				if (current.getOrderno().equals(station.getOrderno())) {
					if (current.getIsarrive() == null)
						continue;
					// Skips the first station when its bus has arrived and skips the cell whose
					// order number equals the child count. With 20 cells, order 20 gets no icon,
					// and order 1 with isarrive 0 still shows the on-way icon.
					if ((current.getOrderno() > 1 || current.getIsarrive() != 1)
							&& current.getOrderno() != count) {

						// isarrive 0 or 2 draws the on-way icon; any other value draws the arrived
						// icon.
						if (current.getIsarrive() == 0
								|| current.getIsarrive() == 2) {
							imgBusOnwayView.setImageResource(R.drawable.bus_onway2x);
							imgBusOnwayView.setVisibility(View.VISIBLE);

						} else {
							imgBusArrivedView.clearAnimation();
							imgBusArrivedView.setImageResource(R.drawable.bus_arrive2x);
							imgBusArrivedView.setVisibility(View.VISIBLE);

							if (current.getOrderno() == cur_orderno) {
								current.getArrive_onboardid().intValue();
							}

						}
						arrivedList.add(current.getOrderno());
					}
				}

			}

		}

		mainLayout.invalidate();
		mainLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Rebuilds lineList from lineListCache using a case-sensitive substring match on the trimmed
	 * text. For example, "10" keeps "10", "101" and "210", and empty text restores every line. The
	 * selection and station panel are reset because old positions no longer apply.
	 */
	private void linesFilter() {

		progress.show();
		displayStation(false);
		keywords = tv_lines.getText().toString().trim();

		lineList.clear();
		adapter.setSelection(-1);

		if (keywords.equals("")) {
			lineList.addAll(lineListCache);
		} else {
			List<Line> lines = new ArrayList<Line>();
			for (int i = 0; i < lineListCache.size(); i++) {
				if (lineListCache.get(i).getName().contains(keywords)) {
					lines.add(lineListCache.get(i));
				}
			}
			lineList.addAll(lines);
		}
		adapter.notifyDataSetChanged();
		progress.dismiss();

	}

	private class gridView1OnClickListener implements AdapterView.OnItemClickListener {

		/**
		 * position indexes lineList. The line is requested in the direction already shown, and the
		 * keyboard is hidden first.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			progress.show();

			indexCache = position;

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(btn_search.getWindowToken(), 0);

			requestDirection = currentDirection;
			getSolutionInThread();

		}

	}

	/**
	 * Stops the GPS poller so no requests or redraws are scheduled after the fragment is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow().clear();
			scheduledExecutorService = null;
		}
		super.onDestroy();
	}

	/**
	 * Grid adapter over lineList; clickTemp is the highlighted position, and -1 highlights none
	 * because no row has that position.
	 */
	private class GridAdapter extends BaseAdapter {

		private Context context;
		private int clickTemp = -1;

		public GridAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return lineList.size();
		}

		/**
		 * Returns the position itself, not the Line; callers index lineList directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView,
				ViewGroup parent) {
			ImgTextWrapper wrapper;
			if (convertView == null) {
				wrapper = new ImgTextWrapper();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.bus_gridview_itme, null);

				convertView.setTag(wrapper);
				convertView.setPadding(1, 5, 1, 5);
			} else {
				wrapper = (ImgTextWrapper) convertView.getTag();
			}

			wrapper.textView = ((TextView) convertView
					.findViewById(R.id.tv_lineName));
			wrapper.textView.setText(lineList.get(position)
					.getName());
			wrapper.textView.setTextSize(16);

			if (clickTemp == position) {

				wrapper.textView.setTextColor(getResources()
						.getColor(R.color.white));
				wrapper
						.textView
						.setBackgroundResource(R.drawable.bus_grideview_pressed);

			} else {

				wrapper.textView.setTextColor(getResources()
						.getColor(R.color.black));
				wrapper
						.textView
						.setBackgroundResource(R.drawable.bus_gridview_shape);

			}

			return convertView;
		}

		public void setSelection(int pos) {
			clickTemp = pos;
		}

	}

	private class ImgTextWrapper {
		TextView textView;
	}

	/**
	 * Favorites list adapter: the count and getItem read favLines, while getView reads the list
	 * passed in, which initFavoriteSpinner sets to that same list. A new row is inflated for every
	 * call.
	 */
	private class MyAdapter extends BaseAdapter {
		List<Line> list;
		LayoutInflater inflater;

		public MyAdapter(Context context, List<Line> list) {
			this.list = list;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return favLines.size();
		}

		@Override
		public Object getItem(int position) {
			return favLines.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.bus_fav_item, null);
			Line stationname = list.get(position);
			String menu_name = stationname.getName();

			ImageView icon = (ImageView) view.findViewById(R.id.right_icon);

			// Only the first row gets the pressed radio icon; the others get the unpressed one.
			if (position == 0) {
				icon.setBackgroundResource(R.drawable.radio_pressed);
			} else {
				icon.setBackgroundResource(R.drawable.radio_unpressed);
			}

			TextView tx_menu = (TextView) view.findViewById(R.id.tx_menu);
			tx_menu.setTextSize(20);
			tx_menu.setText(menu_name);

			return view;
		}

	}

}
