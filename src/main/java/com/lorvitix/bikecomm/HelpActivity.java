/*
 * Lists seven help topic titles and, when a row is tapped, opens GuideActivity with that row's
 * index so it shows the matching text. onCreate registers the click listener and then Init
 * attaches a HelpAdapter over the titles.
 */
package com.lorvitix.bikecomm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lorvitix.siteadapter.HelpAdapter;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends Activity {

	private Button backBtn;
	private ListView helpListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bike_activity_help);
		backBtn = (Button) findViewById(R.id.bike_backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HelpActivity.this.finish();
			}
		});
		helpListView = (ListView) findViewById(R.id.bike_helplist);
		helpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            	Intent intent = new Intent();
            	intent.setClass(HelpActivity.this, GuideActivity.class);
            	Bundle params = new Bundle();
            	// The index is sent as a string in a Bundle stored under "params", which is the
            	// key and format GuideActivity reads.
            	params.putString("position", String.valueOf(position));
            	intent.putExtra("params", params);
            	startActivity(intent);
            }
    });
		Init();
	}
	
	public void Init(){
		// The order of these titles must match the case order in GuideActivity.ShowGuide; a new
		// title needs both a matching text and a matching case there.
		List<String> helps = new ArrayList<String>();
		helps.add("办卡地点");
		helps.add("办理租车卡");
		helps.add("换卡、遗失、补办");
		helps.add("办理损坏、遗失赔偿");
		helps.add("无法借、还车处理办法");
		helps.add("借还车流程");
		helps.add("温馨提示");
		HelpAdapter helpAdapter = new HelpAdapter(this, helps);
		helpListView.setAdapter(helpAdapter);
	}

}
