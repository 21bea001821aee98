/*
 * Lists twelve featured hospital departments and opens a detail screen for the one tapped.
 * initWidgets fills the departments list with fixed entries (department, hospital, level) and
 * attaches ListAdapter, which draws each row from that shared list. initListener maps the tapped
 * row position to a department name and page file and starts DepartIntroActivity with them. The
 * click switch relies on list order: case n must describe the nth entry added in initWidgets.
 */
package com.cmcc.medicalregister.zj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.medicalregister.model.KeyDepartments;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 特色科室
 */
public class KeyDepartmentActvity extends BaseActivity {
	private ListView listView;
	private ListAdapter adapter;
	/**
	 * Backing data that ListAdapter reads through getCount and getItem; filled once in initWidgets
	 * before the adapter is attached.
	 */
	private List<KeyDepartments> departments;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.medical_hospital_listview);
		initWidgets();
		initListener();
	}

	void initWidgets() {
		listView = (ListView) findViewById(R.id.lv);
		// The adapter reads departments only when the ListView asks for rows. Creating it before
		// the list exists therefore works, as long as setAdapter comes after the entries are
		// added.
		adapter=new ListAdapter(getApplicationContext());
		//填充数据
		departments=new ArrayList<KeyDepartments>();
		// One KeyDepartments object is built per row, and the variable gets a new instance each
		// time so every list element is distinct.
		KeyDepartments keyDepartments=new KeyDepartments();
		keyDepartments.setDepartName("心内科");
		keyDepartments.setHospitalName("江苏大学附属医院");
		keyDepartments.setLevel("国家级临床重点专科");
		departments.add(keyDepartments);
		keyDepartments=new KeyDepartments();
		keyDepartments.setDepartName("中医内科");
		keyDepartments.setHospitalName("江苏大学附属医院");
		keyDepartments.setLevel("国家级临床重点专科");
		departments.add(keyDepartments);
		keyDepartments=new KeyDepartments();
		keyDepartments.setDepartName(" 脑科中心");
		keyDepartments.setHospitalName("镇江市中西医结合医院");
		keyDepartments.setLevel("市重点科室");
		departments.add(keyDepartments);
		keyDepartments=new KeyDepartments();
		keyDepartments.setDepartName("眼科");
		keyDepartments.setHospitalName("镇江市中西医结合医院");
		keyDepartments.setLevel("市重点科室");
		departments.add(keyDepartments);
		keyDepartments=new KeyDepartments();
		keyDepartments.setDepartName(" 肝病科");
		keyDepartments.setHospitalName("镇江市第三人民医院");
		keyDepartments.setLevel("市重点科室");
		departments.add(keyDepartments);
		keyDepartments=new KeyDepartments();
		keyDepartments.setDepartName("皮肤科");
		keyDepartments.setHospitalName("镇江市第三人民医院");
		keyDepartments.setLevel("市重点科室");
		departments.add(keyDepartments);
		keyDepartments=new KeyDepartments();
		keyDepartments.setDepartName("重症医学科");
		keyDepartments.setHospitalName("镇江市第一人民医院");
		keyDepartments.setLevel("国家级临床重点专科");
		departments.add(keyDepartments);
		keyDepartments=new KeyDepartments();
		keyDepartments.setDepartName("胸外科");
		keyDepartments.setHospitalName("镇江市第一人民医院");
		keyDepartments.setLevel("省重点专科");
		departments.add(keyDepartments);
		keyDepartments=new KeyDepartments();
		keyDepartments.setDepartName("骨科");
		keyDepartments.setHospitalName("镇江市第二人民医院");
		keyDepartments.setLevel("市重点科室");
		departments.add(keyDepartments);
		keyDepartments=new KeyDepartments();
		keyDepartments.setDepartName("妇产科");
		keyDepartments.setHospitalName("镇江市第二人民医院");
		keyDepartments.setLevel("市重点科室");
		departments.add(keyDepartments);
		keyDepartments=new KeyDepartments();
		keyDepartments.setDepartName("产科");
		keyDepartments.setHospitalName("镇江市第四人民医院");
		keyDepartments.setLevel("市重点科室");
		departments.add(keyDepartments);
		keyDepartments=new KeyDepartments();
		keyDepartments.setDepartName("儿保科");
		keyDepartments.setHospitalName("镇江市第四人民医院");
		keyDepartments.setLevel("市重点科室");
		departments.add(keyDepartments);
		// Attached last so the ListView's first getCount call sees all twelve entries.
		listView.setAdapter(adapter);
	}
	private void initListener(){
		// A single Intent is reused for every click. Each case overwrites the same "dept" and
		// "url" extras, so values from an earlier tap are replaced before the next start.
		final Intent intent=new Intent();
		intent.setClass(KeyDepartmentActvity.this, DepartIntroActivity.class);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the insertion order in initWidgets; tapping the third row
				// (position 2), for example, sends 脑科中心 with braincenter.htm. A position outside 0
				// to 11 matches no case and starts nothing.
				switch(position)
				{
				case 0: 
					intent.putExtra("dept", "心内科");
					intent.putExtra("url", "cardiology.htm");
					startActivity(intent);	
					break;
				case 1:
					intent.putExtra("dept", "中医内科");
					intent.putExtra("url", "traditionalchineseinternalmedicine.htm");
					startActivity(intent);
					break;
				case 2:
					intent.putExtra("dept", "脑科中心");
					intent.putExtra("url", "braincenter.htm");
					startActivity(intent);
					break;
				case 3:
					intent.putExtra("dept", "眼科");
					intent.putExtra("url", "ophthalmology.htm");
					startActivity(intent);
					break;
				case 4: 
					intent.putExtra("dept", "肝病科");
					intent.putExtra("url", "liverdiseasebranch.htm");
					startActivity(intent);					
					break;
				case 5: 
					intent.putExtra("dept", "皮肤科");
					intent.putExtra("url", "dermatology.htm");
					startActivity(intent);					
					break;
				case 6:
					intent.putExtra("dept", "重症医学科");
					intent.putExtra("url", "criticalcaremedicine.htm");
					startActivity(intent);					
					break;
				case 7:
					intent.putExtra("dept", "胸外科");
					intent.putExtra("url", "chestsurgical.htm");
					startActivity(intent);					
					break;
				case 8:
					intent.putExtra("dept", "骨科");
					intent.putExtra("url", "orthopedics.htm");
					startActivity(intent);					
					break;
				case 9:
					intent.putExtra("dept", "妇产科");
					intent.putExtra("url", "obstetricsandgynecology.htm");
					startActivity(intent);					
					break;
				case 10:
					intent.putExtra("dept", "产科");
					intent.putExtra("url", "obstetrics.htm");
					startActivity(intent);					
					break;
				case 11:
					intent.putExtra("dept", "儿保科");
					intent.putExtra("url", "childprotection.htm");
					startActivity(intent);					
					break;
				}
			}
		});
	}
	/**
	 * Groups the three text views of one row; getView stores it as the row view's tag.
	 */
	private static class ViewHolder {
		TextView departName;
		TextView hosName;
		TextView level;
	}

	/**
	 * An inner, non-static class so it can read the enclosing activity's departments list.
	 */
	class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private Context ctx;

		public ListAdapter(Context pContext) {
			ctx = pContext;
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return departments.size();
		}

		@Override
		public KeyDepartments getItem(int position) {
			return departments.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id, since entries carry no other identifier.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row from medical_key_department without using
			// convertView. It then fills the department, hospital and level fields from the entry
			// at this position.
			ViewHolder holder = new ViewHolder();
			View v = (View) mInflater.inflate(R.layout.medical_key_department, null);
			holder.departName=(TextView)v.findViewById(R.id.dep_name);
			holder.hosName =(TextView)v.findViewById(R.id.hos_name);
			holder.level =(TextView)v.findViewById(R.id.level);
			holder.departName.setText(getItem(position).getDepartName());
			holder.hosName.setText(getItem(position).getHospitalName());
			holder.level.setText(getItem(position).getLevel());
			v.setTag(holder);
			return v;
		}
	}
}
