/*
 * Shows the personal modules as a list and opens the screen for a tapped module. onCreate wires
 * the back button, then bindDataInThread loads the modules off the main thread. bindData stores
 * them in list, sets the item click listener, and posts adapter creation to the UI thread, so the
 * adapter reads list only after it is assigned. Each row carries its Module as the view tag, and
 * the click handler passes that module's flag to goActivity.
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

public class PersonalActivity extends BaseActivity {
	List<Module> list;
	LayoutInflater inflater;
	ListView listView_module = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_personal);
		listView_module = (ListView) this.findViewById(R.id.listview_module);
		initListener();
		bindDataInThread();
	}
	public void bindDataInThread(){
		Runnable r = new Runnable() {
			
			@Override
			public void run() {
				bindData();
			}
		};
		new Thread(r).start();
	}
	
	public void bindData(){
		final List<Module> list=ModuleManager.getPersonalModules();
		// The adapter reads this field rather than the local, so it must be set before the
		// runOnUiThread call below.
		this.list=list;
		listView_module.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tag is the Module that getView attached to the row.
				final Module module = (Module)view.getTag();
				if(module!=null){
					goActivity(module.getFlag());
				}
				ImageView imageView_right = (ImageView)view.findViewById(R.id.right_icon);
				// The right icon gets its own listener only after its row has been clicked once.
				imageView_right.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(module!=null){
							goActivity(module.getFlag());
						}
					}
				});
				
			}
		});
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				listView_module.setAdapter(new MyAdapter(PersonalActivity.this));
			}
		});
	}

	private void initListener() {
		Button back = (Button) findViewById(R.id.back_btn);
		if (back != null) {
			back.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					finish();
					return true;
				}
			});
		}
	}
	
	/**
	 * Adapts the outer list field; the constructor sets the activity's shared inflater.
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and convertView is not reused.
			View layout = inflater.inflate(R.layout.insurance_main_list_item, null);
			Module module = (Module)list.get(position);
			TextView textView_title = (TextView)layout.findViewById(R.id.title);
			textView_title.setText(module.getName());
			layout.setTag(module);
			return layout;
		}
		
	}


}
