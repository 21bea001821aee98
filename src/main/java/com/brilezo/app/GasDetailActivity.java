/*
 * Shows the gas details that GasActivity passes, as a list with a back button. The list comes from
 * the intent's "detail" extra, and getExtras() is used without a check, so the extras bundle must
 * be present; the list goes to GasDetailAdapter as it is.
 */
package com.brilezo.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.brilezo.a.GasDetailAdapter;
import com.brilezo.c.GasInfo;
import com.elderia.R;

import java.util.ArrayList;

public class GasDetailActivity extends Activity {
	private ListView gasListView;
	private Button gasBackBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gas_detail);
		// Unchecked cast: the extra must hold an ArrayList of GasInfo, which is what GasActivity
		// puts under "detail".
		ArrayList<GasInfo> list = (ArrayList<GasInfo>) getIntent().getExtras().getSerializable("detail");
		
		gasBackBtn = (Button) findViewById(R.id.gas_detail_backbtn);
		
		gasBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		gasListView = (ListView) findViewById(R.id.gaslist);
		GasDetailAdapter gasDetailAdapter = new GasDetailAdapter(GasDetailActivity.this, list);  
		gasListView.setAdapter(gasDetailAdapter);  
	}
}
