/*
 * Lists bus lines open for booking and opens a detail screen for the line the user taps. onCreate
 * fixes the line type to "1" and starts a background fetch. The worker thread fills lineList and
 * sends message 1. The handler then either reports that no lines exist or binds lineList to the
 * list view, dismissing the progress dialog either way.
 */
package com.cmcc.app.bus.customize;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cmcc.app.bus.adapter.CLineAdapter;
import com.cmcc.app.bus.api.CLineAPI;
import com.cmcc.app.bus.model.bus.Line;
import com.cmcc.app.bus.zj.BaseActivity;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

public class BookingActivity extends BaseActivity {
	private String linetype;
	
	private ListView lstView;
	private List<Line> lineList;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbus_booking_activity);
		
		initBackListener();
		initWidget();
		
		// Kept as a field so each click passes the detail screen the same type used for the fetch.
		linetype = "1";
		getLineInThread("1");  
	}

	private void initWidget(){
		lstView = (ListView) findViewById(R.id.lv_book);
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may update
	 * views; only what == 1 is acted on.
	 */
	Handler _hander = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what ==1){
				if(lineList == null || lineList.size() == 0){
					Toast.makeText(BookingActivity.this, "暂无开通线路", Toast.LENGTH_SHORT).show();
					progress.dismiss();
				}else{
					CLineAdapter mad = new CLineAdapter(BookingActivity.this, lineList, "");
					lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							// position indexes lineList directly because the adapter is built from
							// that same list.
							Line l = lineList.get(position);
							Intent intent = new Intent();
							intent.setClass(BookingActivity.this,BookingDetailActivity.class);
							intent.putExtra("id", l.getId());
							intent.putExtra("linetype", linetype);

							intent.putExtra("starttime", l.getStart_time());
							intent.putExtra("line_id", l.getGprsid());
							intent.putExtra("name", l.getName());
							intent.putExtra("status", "已开通");
							intent.putExtra("direction", l.getDirection());
							intent.putExtra("price", l.getRemark());

							intent.putExtra("startstation", l.getFrom_station().getName());
							intent.putExtra("endstation", l.getTo_station().getName());
							intent.putExtra("time", l.getStart_time());
							// The "isbook" extra carries the line's end time, and "price" above
							// carries its remark.
							intent.putExtra("isbook", l.getEnd_time());
							intent.putExtra("bus_type", l.getCategory());
							startActivity(intent);
						}

					});

					lstView.setAdapter(mad);
					progress.dismiss();
				}

			}
		}
	};

	private void getLineInThread(final String type) {
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				lineList = new ArrayList<Line>();
				// This replaces the empty list at once; a null result is handled like an empty one
				// by the handler.
				lineList = CLineAPI.GetLines(type);
				_hander.sendEmptyMessage(1);
			}
		}).start();

	}


}
