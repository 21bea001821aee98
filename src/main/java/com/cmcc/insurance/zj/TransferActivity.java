/*
 * Lists the transfer modules from ModuleManager and opens the screen for a tapped module. onCreate
 * wires the back button and calls bindDataInThread, which runs bindData on a new thread. bindData
 * loads the list there and then posts setAdapter to the UI thread, so list is assigned before
 * MyAdapter reads it. Each row view carries its Module as a tag, and the click listener reads it
 * to call goActivity with the module's flag.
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

/**
 * 社保转移App
 */
public class TransferActivity extends BaseActivity {

	ListView listView_module = null;
	List<Module> list = null;
	LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_transfer);
		listView_module = (ListView) this.findViewById(R.id.listview_module);
		initListener();
		bindDataInThread();
	}

	public void bindDataInThread() {

		Runnable context = new Runnable() {

			@Override
			public void run() {
				bindData();
			}
		};
		Thread thread = new Thread(context);
		thread.start();
	}

	/**
	 * The item click listener is set before the adapter is attached. Besides opening the module, a
	 * click attaches a listener to that row's right_icon, so the icon reacts only after its row
	 * has been tapped once.
	 */
	public void bindData() {
		list = ModuleManager.getTransferModules();

		listView_module.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Reads the tag set in getView; the null check skips navigation for a row that
				// carries no Module.
				final Module mod = (Module) arg1.getTag();
				if (mod != null) {
					goActivity(mod.getFlag());
				}
				ImageView imgRightIcon = (ImageView) arg1
						.findViewById(R.id.right_icon);
				imgRightIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mod != null) {
							goActivity(mod.getFlag());
						}
					}
				});
			}
		});

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				listView_module.setAdapter(new MyAdapter(TransferActivity.this));
			}
		});

	}

	private void initListener() {
		Button back_btn = (Button) findViewById(R.id.back_btn);
		if (back_btn != null) {
			back_btn.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View arg0, MotionEvent arg1) {
					TransferActivity.this.finish();
					return true;
				}
			});
		}
	}

	/**
	 * The constructor fills the activity's inflater field, which getView then uses. Each getView
	 * call inflates a fresh row showing the module name and tags it with the Module for the click
	 * listener.
	 */
	class MyAdapter extends BaseAdapter {

		public MyAdapter(Context context) {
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
			// The item id is the position, so ids follow list order.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View itemView = (View) inflater.inflate(
					R.layout.insurance_main_list_item, null);

			Module module = list.get(position);
			TextView tombstone = (TextView) itemView.findViewById(R.id.title);
			tombstone.setText(module.getName());

			itemView.setTag(module);

			return itemView;
		}

	}

}
