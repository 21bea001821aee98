/*
 * Prefills a lookup form from the "person" preferences. On a query tap, a worker thread resolves
 * the patient, then fetches and sorts that patient's appointments. searchHandler, on the main
 * thread, dismisses the dialog and either shows a not-found toast or starts JB_ShowAppointment;
 * because appointments is reset before each lookup, any failure along the way ends in the toast.
 */
package com.cmcc.medicalregister.zj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cmcc.medicalregister.jb.model.JB_Appointment;
import com.cmcc.medicalregister.jb.model.JB_PatientInfoDetail;
import com.cmcc.medicalregister.jb.webservice.JB_GetPatientInfo;
import com.cmcc.medicalregister.jb.webservice.JB_SearchAppointment;
import com.cmcc.medicalregister.jb.zj.JB_ShowAppointment;
import com.elderia.R;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 个人服务: looks the patient up by name and ID card number (or health card) as saved under
 * "person", then shows the patient's appointments, where they can be cancelled.
 */
public class UserServiceActivity extends BaseActivity {
	private List<JB_Appointment> appointments;

	Handler searchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pd.dismiss();
			if (appointments == null || appointments.size() == 0) {
				Toast.makeText(UserServiceActivity.this, "未找到您的预约信息", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(UserServiceActivity.this, JB_ShowAppointment.class);
			Bundle bundle = new Bundle();
			// The cast succeeds only when the list returned by the search is a Serializable class;
			// the list travels inside a nested Bundle, so the next screen must read the bundle
			// extra first and then its appointments entry.
			bundle.putSerializable("appointments", (Serializable) appointments);
			intent.putExtra("appointments", bundle);
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_dialog_jb_hospital_regist);
		findViewById(R.id.registLayout).setVisibility(View.VISIBLE);
		SharedPreferences pf = getSharedPreferences("person", Context.MODE_PRIVATE);
		final EditText name = (EditText) findViewById(R.id.jbUserNameQ);
		name.setText(pf.getString("name", ""));
		final EditText cardNum = (EditText) findViewById(R.id.jbUserCardNumQ);
		cardNum.setText(pf.getString("cardNum", ""));
		final EditText phone = (EditText) findViewById(R.id.jbUserPhoneNumQ);
		phone.setText(pf.getString("phone", ""));
		final EditText jkCard = (EditText) findViewById(R.id.jbUserJkCard);
		((Button) findViewById(R.id.jbIdQuery)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String n = name.getText().toString().trim();
				final String c = cardNum.getText().toString().trim();
				final String j = jkCard.getText().toString().trim();
				// A name is required, plus at least one of the ID card number or the health card;
				// for example, a name with only a health card passes.
				if (n.equals("") || (c.equals("") && j.equals(""))) {
					Toast.makeText(UserServiceActivity.this, "请按规定填写信息", Toast.LENGTH_SHORT).show();
					return;
				}
				pd.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// With no health card, the lookup uses type "1" and the ID card
							// number; otherwise it uses type "2" and the health card, so the
							// health card wins when both are filled.
							List<JB_PatientInfoDetail> found = j.equals("")
									? JB_GetPatientInfo.getPaientInfo("1", c, n, "", null)
									: JB_GetPatientInfo.getPaientInfo("2", j, n, "", null);
							appointments = null;
							if (found.size() > 0) {
								// Only the first matched patient is searched. Collections.sort
								// needs JB_Appointment to be Comparable and throws on a null list,
								// which leaves appointments null and leads to the not-found toast.
								appointments = JB_SearchAppointment.searchAppointment(found.get(0).getPatientId(), "");
								Collections.sort(appointments);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						searchHandler.sendEmptyMessage(0);
					}
				}).start();
			}
		});
	}
}
