/*
 * Searches drugs by name through a SOAP service. When a result row is tapped, it fetches the
 * pharmacies for that drug and opens DrugDetailActivity. Each lookup runs on a new worker thread.
 * The drug search reports back through _hander with what 1 (list parsed) or 0 (parser returned
 * null). The fields keywords, lstDrug, lstPharmacy and model are shared: the worker threads write
 * them, and the handler and click listener read them.
 */
package com.cmcc.drug.zj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.app.bus.zj.BaseActivity;
import com.cmcc.drug.adapter.DrugAdapter;
import com.cmcc.drug.model.Drug;
import com.cmcc.drug.model.Pharmacy;
import com.cmcc.drug.webservice.Asmx;
import com.cmcc.drug.webservice.DrugParser;
import com.cmcc.drug.webservice.PharmacyParser;
import com.elderia.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class DrugActivity extends BaseActivity {
	/**
	 * Read from the search box on the UI thread just before each search, then used by
	 * getDrugByName on the worker thread.
	 */
	private String keywords = null;
	private List<Drug> lstDrug;
	private List<Pharmacy> lstPharmacy;
	private Drug model;
	
	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs there
	 * even though the messages are sent from worker threads.
	 */
	Handler _hander = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				final ListView listDrugs = (ListView) findViewById(R.id.listview_drugs);
				listDrugs
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(
									AdapterView<?> parent, View view,
									int position, long id) {
								// Each row's view tag holds its Drug. The same Drug is kept in
								// model so the pharmacy thread can pass it to the detail screen.
								model = (Drug) view.getTag();
								getPharmacyByDrugInThread(model.getGoodsName());
							}
						});
				final DrugAdapter ad = new DrugAdapter(DrugActivity.this,
						lstDrug, null);
				DrugActivity.this.runOnUiThread(new Runnable() {
					// 不能在子线程中更新UI，所以到主线程去更新
					@Override
					public void run() {
						listDrugs.setAdapter(ad);
					}
				});
			} else {
				// Only a null list from the parser reaches this branch. A non-null but empty list
				// takes branch 1 and shows an empty list.
				progress.dismiss();
				Toast.makeText(DrugActivity.this, "没有相关数据", Toast.LENGTH_LONG)
						.show();
			}
			progress.dismiss();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drug_activity);
		initListener();
		
	}
	
	public void getDrugByNameInThread() {
		keywords = ((TextView) this.findViewById(R.id.txt_drugName)).getText().toString();

		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs the blocking SOAP call off the main thread, so the UI stays responsive
				// during the request.
				getDrugByName();
				progress.dismiss();
			}
		}).start();

	}
	
	public void getDrugByName() {
		ArrayList<String> lstMethod = new ArrayList<String>();
		ArrayList<String> lstValue = new ArrayList<String>();
		// lstMethod and lstValue are paired by index: the parameter named "in0" carries keywords.
		lstMethod.add("in0");
		lstValue.add(keywords);
		Asmx asmx = new Asmx("getDrugByName",
				"http://service.example/getDrugByName", lstMethod, lstValue);
		SoapObject result = asmx.getResponse();
		DrugParser dp = new DrugParser();
		lstDrug = dp.paserDrugs(result);
		if (lstDrug == null) {
			_hander.sendEmptyMessage(0);
		} else {
			_hander.sendEmptyMessage(1);
		}
	}
	
	public void getPharmacyByDrugInThread(final String drugName) {
		keywords = ((TextView) this.findViewById(R.id.txt_drugName)).getText().toString();

		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> lstMethod = new ArrayList<String>();
				ArrayList<String> lstValue = new ArrayList<String>();
				lstMethod.add("in0");
				lstValue.add(drugName);
				Asmx asmx = new Asmx("getCompListByDrug",
						"http://service.example/getCompListByDrug", lstMethod, lstValue);
				SoapObject result = asmx.getResponse();
				PharmacyParser pp = new PharmacyParser();
				lstPharmacy = pp.paserPharmacy(result);
				
				Intent intent = new Intent();
				intent.setClass(DrugActivity.this, DrugDetailActivity.class);
				Bundle extras = new Bundle();
				// Both objects go into one Bundle, and that same Bundle is attached under both
				// "Pharmacys" and "DrugDetail". DrugDetailActivity can therefore read either entry
				// from either key. The cast requires the parsed list to be Serializable.
				extras.putSerializable("Pharmacys", (Serializable) lstPharmacy);
				extras.putSerializable("DrugDetail", model);
				intent.putExtra("Pharmacys", extras);
				intent.putExtra("DrugDetail", extras);
				startActivity(intent);
				progress.dismiss();
				   
			}
		}).start();

	}

	private void initListener() {
		View back_btn = (Button) findViewById(R.id.back_btn);
		if(back_btn != null){
			back_btn.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					finish();
					return true;
				}
			});
		}
		final Button searchButton = (Button) findViewById(R.id.search_button_drug);
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getDrugByNameInThread();
				// Hides the soft keyboard after the search starts so it does not cover the results
				// list.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);
				
			}
		});
	}
}
