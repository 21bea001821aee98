/*
 * Lists six featured hospitals whose names come from a remote config request. onCreate starts a
 * background thread that requests the names and parses them into a map keyed "0" to "5". That
 * thread posts message 1 on success or 0 on failure to a Handler. On the main thread, message 1
 * builds the rows, pairing each name with a bundled image, and attaches the click listener, while
 * message 0 shows a network-error toast. Tapping a row opens IntroActivity with the hospital name
 * and row index.
 */
package com.cmcc.medicalregister.zj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.fitness.webservice.FTConfig;
import com.cmcc.fitness.webservice.GCParser;
import com.cmcc.medicalregister.model.FamousHospitals;
import com.elderia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FamousHospitalsActivity extends BaseActivity {
	private ListView listView;
	private ListAdapter adapter;
	private List<FamousHospitals> hospitals;
	private HashMap<String, String> hospital;
	
	/**
	 * The Handler is created without a Looper argument, so it is bound to the thread that
	 * constructs the activity, the main thread, which lets handleMessage touch views.
	 */
	Handler _hander = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				initWidgets();
				pd.dismiss();
			} else {
				Toast.makeText(FamousHospitalsActivity.this, "服务器或网络错误", Toast.LENGTH_LONG).show();
				pd.dismiss();
			}
		};
	};
	
  @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.medical_hospital_listview);
	getChannelInThread();
}

	private void initLinstener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int id,
					long position) {
				// The int parameter named id is the clicked row position, which matches both the
				// "0" to "5" map keys and the order of hospitals.
				Intent it = new Intent(FamousHospitalsActivity.this,
						IntroActivity.class);
				it.putExtra("hospital", hospital.get(String.valueOf(id)));
				it.putExtra("index", id);
				startActivity(it);
			}
		});
	}

  private void initWidgets(){
	  listView=(ListView)findViewById(R.id.lv);
	  adapter=new ListAdapter(getApplicationContext());
	  // Keys "0" to "5" are read without checks, so a key absent from the parsed map yields a null
	  // name for that row.
	  hospitals=new ArrayList<FamousHospitals>();
	  FamousHospitals h1=new FamousHospitals();
	  h1.setHospitalName(hospital.get("0"));
	  h1.setImgURL(R.drawable.pic1);
	  hospitals.add(h1);
	  FamousHospitals h2=new FamousHospitals();
	  h2.setHospitalName(hospital.get("1"));
	  h2.setImgURL(R.drawable.pic2);
	  hospitals.add(h2);
	  FamousHospitals h3=new FamousHospitals();
	  h3.setHospitalName(hospital.get("2"));
	  h3.setImgURL(R.drawable.pic3);
	  hospitals.add(h3);
	  FamousHospitals h4=new FamousHospitals();
	  h4.setHospitalName(hospital.get("3"));
	  h4.setImgURL(R.drawable.pic4);
	  hospitals.add(h4);
	  FamousHospitals h5=new FamousHospitals();
	  h5.setHospitalName(hospital.get("4"));
	  h5.setImgURL(R.drawable.pic5);
	  hospitals.add(h5);
	  FamousHospitals h6=new FamousHospitals();
	  h6.setHospitalName(hospital.get("5"));
	  h6.setImgURL(R.drawable.pic6);
	  hospitals.add(h6);
	  // The adapter reads the hospitals field on every call, so it is attached only after the list
	  // has been filled.
	  listView.setAdapter(adapter);
	  initLinstener();
  }
  
  private void getChannelInThread(){
	  // pd is shown before the thread starts, and it is dismissed both when the thread ends and in
	  // the Handler.
	  pd.show();
	  Thread thrd = new Thread(new Runnable() {
		public void run() {
			getChannel();
			pd.dismiss();
		}
	});
	  thrd.start();
  }
  
  private void getChannel(){
	  HashMap<String,String> params = new HashMap<String,String>();
		params.put("menu", "18");
		params.put("type", "hospital");
		String result = FTConfig.JsonRequest("wcity_global_config.php", params);
		// If ParseJson throws, hospital stays this empty map, message 0 is sent, and initWidgets
		// never runs.
		hospital = new HashMap<String,String>();
		try {
			hospital = GCParser.ParseJson(result);
			_hander.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			_hander.sendEmptyMessage(0);
		}
  }

  

  class ListAdapter extends BaseAdapter{
	  private Context ctx;
	  private LayoutInflater mInflater;
	  public ListAdapter(Context ctx) {
		  this.ctx=ctx;
		  mInflater=LayoutInflater.from(ctx);
	}
	@Override
	public int getCount() {
		return hospitals.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public FamousHospitals getItem(int position) {
		return hospitals.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row rather than reusing convertView.
		ViewHolder holder = null;
		holder = new ViewHolder();
		convertView = mInflater
					.inflate(R.layout.medical_hospital_list, null);
		 holder.hospitalName=(TextView)convertView.findViewById(R.id.name);
		 holder.hospitalImage=(ImageView)convertView.findViewById(R.id.img);
		 holder.left = (LinearLayout) convertView.findViewById(R.id.left);		
		 holder.hospitalName.setText(getItem(position).getHospitalName());
		 holder.hospitalImage.setBackgroundResource(getItem(position).getImgURL());
		 convertView.setTag(holder); 
	     return convertView;
	}
	  class ViewHolder {
			TextView hospitalName;
			TextView address;
			TextView level;
			ImageView hospitalImage;
			LinearLayout left;
	  }
	  
  }

}
