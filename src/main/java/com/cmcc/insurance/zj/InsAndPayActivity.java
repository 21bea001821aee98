/*
 * Shows the insurance-and-payment module menu as a list whose rows open other screens through
 * goActivity. onCreate sets the layout and hooks the back button. It then fetches
 * ModuleManager.getInsAndPayModules() on a background thread and posts adapter creation to the UI
 * thread. Each row view carries its Module as a tag, which the click handler reads to choose the
 * destination.
 */
package com.cmcc.insurance.zj;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.insurance.model.Module;
import com.cmcc.insurance.util.ModuleManager;
import com.elderia.R;

import java.util.List;

public class InsAndPayActivity extends BaseActivity {
	
	/**
	 * Assigned in bindData on the worker thread. The adapter created afterwards reads it for all
	 * its counts and rows.
	 */
	List<Module> list;
	ListView listView_module = null;
	LayoutInflater inflater;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_ins_and_pay);
		listView_module = (ListView) findViewById(R.id.listview_module);
		
		initListener();
		
		bindDataInThread();
	}
	
	public void bindDataInThread() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				bindData();
			}
		};
		new Thread(runnable).start();
	}
	
	
	public void bindData() {
		// Executes on the thread started by bindDataInThread, keeping the fetch off the UI thread.
		list = ModuleManager.getInsAndPayModules();
		
		
		listView_module.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// getView attaches the Module as the tag. A null tag skips navigation.
				Module module = (Module) view.getTag();
				if(module != null) {
					goActivity(module.getFlag());
				}
				
				// The icon listener is added only when its row is clicked, and again on every
				// later click of that row.
				ImageView right_icon = (ImageView)view.findViewById(R.id.right_icon);
				right_icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(module != null) {
							goActivity(module.getFlag());
						}
					}
					
				});
				
				
			}
		});
		
		// The adapter must be set on the UI thread. list was assigned just before, on this worker
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listView_module.setAdapter(new MyAdapter(InsAndPayActivity.this));
			}
		});
		
	}
	
	private void initListener() {
		Button back_btn = (Button) findViewById(R.id.back_btn);
		if(back_btn != null) {
			back_btn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Any touch event, including the first press, finishes the activity, and
					// returning true consumes it.
					finish();
					return true;
				}
			});
		}
	
	}
	
	class MyAdapter extends BaseAdapter {

		public MyAdapter(Context context) {
			// Sets the activity's inflater field, which getView depends on.
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row rather than recycling convertView.
			View view = inflater.inflate(R.layout.insurance_main_list_item, null);
			Module module = list.get(position);
			TextView title = (TextView)view.findViewById(R.id.title);
			title.setText(module.getName());
	
			view.setTag(module);
			return view;
		}
	}
}
