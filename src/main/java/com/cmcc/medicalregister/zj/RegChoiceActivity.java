/*
 * Loads the hospital list on a worker thread and shows it once it arrives. The thread stores the
 * result in hospitals and then posts an empty message; hospitalsHandler, created on the main
 * thread, dismisses the progress dialog and either reports an error or fills the list with
 * hospital names. Taps read the same hospitals list, so its order must match the names shown.
 */
package com.cmcc.medicalregister.zj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.cmcc.medicalregister.jb.model.JB_Hospital;
import com.cmcc.medicalregister.jb.webservice.JB_GetHospital;
import com.cmcc.medicalregister.jb.zj.JB_Select_Hos_Dep_Time_Activity;
import com.elderia.R;

import java.util.List;

/**
 * 挂号: lists the hospitals of the appointment service; a tap opens the department, date and
 * clinic-type choice for that hospital.
 */
public class RegChoiceActivity extends BaseActivity {
	private ListView lstView;
	private List<JB_Hospital> hospitals;

	Handler hospitalsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pd.dismiss();
			// Null means the request threw and empty means the service returned no hospitals; both
			// get the same error toast and leave the list without an adapter.
			if (hospitals == null || hospitals.size() == 0) {
				Toast.makeText(RegChoiceActivity.this, "服务器或网络错误", Toast.LENGTH_LONG).show();
				return;
			}
			String[] names = new String[hospitals.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = hospitals.get(i).getHosName();
			}
			lstView.setAdapter(new ArrayAdapter<String>(RegChoiceActivity.this,
					android.R.layout.simple_list_item_1, names));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_index_activity);
		((ImageButton) findViewById(R.id.head_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lstView = (ListView) findViewById(R.id.lv_index);
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent it = new Intent(RegChoiceActivity.this, JB_Select_Hos_Dep_Time_Activity.class);
				// The names were built in list order, so the row position indexes hospitals
				// directly; the list only has rows after hospitals has been filled.
				it.putExtra("hospitalCode", hospitals.get(position).getHosId());
				it.putExtra("hospitalName", hospitals.get(position).getHosName());
				startActivity(it);
			}
		});
		pd.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					hospitals = JB_GetHospital.getHospitals();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent after both success and failure, so the dialog is always dismissed and the
				// failure case still reaches the handler.
				hospitalsHandler.sendEmptyMessage(0);
			}
		}).start();
	}
}
