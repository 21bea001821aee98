/*
 * Shows the details of one customized bus line and lets the user sign up for it, pick a seat and
 * pay, or cancel a sign-up. The line's fields come in as Intent extras in onCreate. Worker threads
 * then load the stop list, the paid or signed-up counts and, for sign-up lines, whether this phone
 * number has already signed up. Each worker reports back by sending a numeric code to _hander,
 * which updates the views on the main thread. The linetype extra picks the mode: "1" is a running
 * line with seat selection per month, and "2" is a line that opens once enough people sign up.
 */
package com.cmcc.app.bus.customize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.app.bus.api.COrderAPI;
import com.cmcc.app.bus.api.CStationAPI;
import com.cmcc.app.bus.api.PayOrder;
import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.app.bus.util.IConst;
import com.cmcc.app.bus.util.NetUtils;
import com.cmcc.app.bus.zj.BaseActivity;
import com.cmcc.app.bus.zj.StationDetailMapActivity;
import com.elderia.R;
import com.elderia.control.UserManager;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BookingDetailActivity extends BaseActivity{
	private String starttime;
	private int goodid;
	private String line_id;
	private String name;
	private String endstation;
	private String price;
	private String startstation;
	/**
	 * Display text for the departure time; it is shown as-is in tv_time and is not parsed.
	 */
	private String time;
	/**
	 * Booking-allowed flag. A null extra becomes "1" in initWidget, and only "1" lets the reserve
	 * button send a request.
	 */
	private String isbook="";
	private String status;
	private String bustype="";	
	/**
	 * Order number. It starts from the Intent and is then overwritten by a successful reservation
	 * or sign-up check, and cancelOrderInThread sends it to the server.
	 */
	private String orderNo;
	/**
	 * Comma-separated counts from the server: index 0 is the current month and index 1 is the next
	 * month. Example: "12,null" shows 12 for the current month and 0 for the next.
	 */
	private String lcount;
	/**
	 * True once the user has signed up. It makes the reserve button offer cancellation instead of
	 * a new request.
	 */
	private boolean reserved=false;
	/**
	 * "1" means a running line with monthly seat selection; "2" means a sign-up line.
	 */
	private String linetype;
	private List<Station> StationList;
	

	private TextView tv_time,tv_name,tv_station,tv_station1,tv_total,tv_payamount,tv_status
	,tv_atext1,tv_atext2,tv_period,tv_period1;
	/**
	 * mon is the selected period: 0 is the current month, 1 is the next month. It starts at 0 and
	 * is changed only by setMon.
	 */
	private int direction,mon;
	private Button btn_reserve,btn_map,btn_stationlist;
	private EditText et_phone,et_name;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cbus_book_detail_activity);	
		this.initBackListener();
		// The extras must be read before initWidget, because initWidget branches on linetype,
		// isbook and status.
		Intent intent= this.getIntent();  	
		linetype = intent.getStringExtra("linetype");
		goodid = intent.getIntExtra("id", 0);	
		starttime = intent.getStringExtra("starttime");
		line_id = intent.getStringExtra("line_id");;	
		name =intent.getStringExtra("name");
		direction = intent.getIntExtra("direction",0);
		price =intent.getStringExtra("price") ;
		startstation =intent.getStringExtra("startstation").trim();
		endstation =intent.getStringExtra("endstation").trim();
		time =intent.getStringExtra("time");
		isbook = intent.getStringExtra("isbook");
		status = intent.getStringExtra("status");
		bustype = intent.getStringExtra("bus_type");
		orderNo = intent.getStringExtra("orderno");
		this.initWidget();
		// The three background loads start after the widgets exist, because their results arrive
		// through _hander and write into those views.
		this.getStationInThread(line_id, String.valueOf(direction));
		this.getPayedAmountInThread();	
		this.checkReserveInThread();
		this.initListener();
	}

	private void initWidget(){
		tv_name = (TextView) this.findViewById(R.id.tv_name);
		tv_station = (TextView) this.findViewById(R.id.tv_station);
		tv_station1 = (TextView) this.findViewById(R.id.tv_station1);
		tv_total = (TextView) this.findViewById(R.id.tv_total);
		tv_time = (TextView) this.findViewById(R.id.tv_time);
		tv_status = (TextView) this.findViewById(R.id.tv_status);
		tv_period = (TextView) this.findViewById(R.id.tv_period);
		tv_period1 = (TextView) this.findViewById(R.id.tv_period1);		
		tv_payamount =(TextView) this.findViewById(R.id.tv_amount1);
		tv_atext1=(TextView) this.findViewById(R.id.tv_amount2);
		tv_atext2=(TextView) this.findViewById(R.id.tv_amount3);
		// The label texts switch on linetype "2" and the buttons below switch on "1", so any other
		// value gets the paid-line labels and the sign-up button.
		if(linetype.equals("2")){
			tv_atext1.setText("人报名");
			tv_atext2.setText("报名一定人数即可开通本车");
		}else{
			tv_atext1.setText("人支付");
			tv_atext2.setText("线路已开通");			
		}
		btn_reserve = (Button) this.findViewById(R.id.btn_sign);
		btn_map = (Button) this.findViewById(R.id.btn_map);
		btn_stationlist = (Button) this.findViewById(R.id.btn_list);
		et_phone= (EditText) this.findViewById(R.id.et_phone);
		et_name = (EditText) this.findViewById(R.id.et_uname);
		tv_name.setText(name);
		if(isbook==null){
			isbook="1";
		}
		// An empty flag shows the plain status, but the reserve click still requires exactly "1".
		if(isbook.equals("1") || isbook.equals("")){
			tv_status.setText(status);
		}else{
			tv_status.setText(status+"(暂停预订)");
		}
		tv_station.setText(startstation);
		tv_station1.setText(endstation);
		tv_time.setText(time);	
		
		tv_total.setText(price);
		if(linetype.equals("1")){
			btn_reserve.setText("选座");
			// Running lines offer two bookable periods: the current month and the next month, both
			// as yyyy-MM.
			tv_period.setText(this.getCurrentDate(0));
			tv_period1.setText(this.getCurrentDate(1));			
		}else{
			btn_reserve.setText("报名");
			tv_period.setText("无");
			tv_period1.setVisibility(View.GONE);
		}
		
		// Prefills the phone field with the logged-in user's number, which checkUserInfo later
		// requires to be 11 characters.
		UserManager user = new UserManager();
		String phone =user.getMobile();
		et_phone.setText(phone);
	}
	/**
	 * Highlights the chosen period, records it in mon, and shows that period's count from lcount.
	 * A missing entry, or the literal text "null", shows "0".
	 */
	private void setMon(int num){
		if(num==0){
			mon=0;
			tv_period1.setBackgroundResource(R.drawable.txt_nonebg);
			tv_period.setTextColor(getResources().getColor(R.color.white));
			tv_period.setBackgroundResource(R.drawable.txt_bg);			
			// lcount is null until getPayedAmountInThread succeeds, so an empty array stands in
			// and the count reads 0.
			String[] countArray=(lcount==null)?new String[0]:lcount.split(",");
			if(countArray.length<1 || countArray[0].equals("null")){
				tv_payamount.setText("0");	
			}else{
				tv_payamount.setText(countArray[0]);
			}			
		}else{
			mon=1;
			tv_period.setBackgroundResource(R.drawable.txt_nonebg);
			tv_period1.setBackgroundResource(R.drawable.txt_bg);
			tv_period1.setTextColor(getResources().getColor(R.color.white));
			String[] countArray=(lcount==null)?new String[0]:lcount.split(",");
			if(countArray.length<2 || countArray[1].equals("null")){
				tv_payamount.setText("0");	
			}else{
				tv_payamount.setText(countArray[1]);
			}					
		}
	}
	/**
	 * setOnClickListener replaces any earlier listener, so the handler can call this again after a
	 * state change without listeners piling up.
	 */
	private void initListener(){
		this.btn_reserve.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Phone and name are checked before both reserving and cancelling.
				if(!checkUserInfo())
					return;						
				// reserved is read at click time, so the button follows the latest sign-up state
				// set by the handler.
				if(reserved){
					AlertDialog.Builder builder = new AlertDialog.Builder(BookingDetailActivity.this);
					builder.setMessage("你已经报名了，是否要取消报名？");
					builder.setTitle("提示");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									cancelOrderInThread();
								}
							});
					builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					} );		
					builder.create().show();					

				}else{
					if(BookingDetailActivity.this.isbook.equals("1")){
						reserveInThread();
					}else{
						Toast.makeText(BookingDetailActivity.this, "该线路预订已暂停", Toast.LENGTH_SHORT).show();
					}
				}										

			}
		});
		
		if(btn_map!=null){
			btn_map.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {		
					Intent intent=new Intent();
					intent.setClass(BookingDetailActivity.this,StationDetailMapActivity.class);
					Bundle cb =new Bundle();
					// StationList is assigned by the worker in getStationInThread, so the map
					// receives whatever list has been loaded by the time of the click.
					cb.putSerializable("stationList", (Serializable) StationList);
					intent.putExtra("stationList", cb);
					BookingDetailActivity.this.startActivity(intent);
				}		
			});
		}
	
		if(this.btn_stationlist!=null){
			btn_stationlist.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {		
					// Goes through the handler with code 1, which builds the stop dialog and
					// dismisses the progress indicator.
					_hander.sendEmptyMessage(1);
				}		
			});
		}
		if(tv_period!=null)
			tv_period.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					setMon(0);
				}
				
			});
		if(tv_period1!=null)
			tv_period1.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					setMon(1);
				}
				
			});

	}
   
	/**
	 * Created as a field on the main thread, so handleMessage runs on the UI thread. The codes
	 * are: 1 stop dialog, 2 reserve ok, 3 server error, 4 already signed up, 5 count fetch failed,
	 * 6 already paid, 7 cancel ok, 8 cancel failed, 9 counts loaded, 10 no stops.
	 */
	Handler _hander=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){		
				initStationSpinner();
				progress.dismiss();
			}else if(msg.what==2){
				// For a running line, a successful reservation opens the payment screen with the
				// new orderNo. A sign-up line instead marks the user as signed up and reloads the
				// counts so the new sign-up is shown.
				if(linetype.equals("1")){
					startActivity();//跳转到购票页
				}else{
					Toast.makeText(BookingDetailActivity.this, "已报名", Toast.LENGTH_SHORT).show();
					BookingDetailActivity.this.btn_reserve.setText("已报名");	
					getPayedAmountInThread();
					reserved=true;
					initListener();
				}
				progress.dismiss();
			}else if(msg.what==3){
				Toast.makeText(BookingDetailActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();	
				progress.dismiss();	
			}else if(msg.what==4){
			      BookingDetailActivity.this.btn_reserve.setText("已报名");
			      reserved=true;
			      initListener();
			      progress.dismiss(); 				
			}else if(msg.what==5){
				Toast.makeText(BookingDetailActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
				progress.dismiss();
			}else if(msg.what==6){
				AlertDialog.Builder builder = new AlertDialog.Builder(BookingDetailActivity.this);
				builder.setMessage("你已经支付过改线路了，不能重复支付");
				builder.setTitle("提示");
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				} );		
				builder.create().show();											
			}else if(msg.what==7){
				Toast.makeText(BookingDetailActivity.this, "已取消", Toast.LENGTH_SHORT).show();						
				reserved=false;				
				// The counts are reloaded after a cancel so the figure drops by this user.
				getPayedAmountInThread();
				BookingDetailActivity.this.btn_reserve.setText("报名");
				initListener();
				progress.dismiss();
			}else if(msg.what==8){
				Toast.makeText(BookingDetailActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
				progress.dismiss();
			}else if(msg.what==9){
				// Counts have just arrived in lcount, so the current month is selected and its
				// count shown.
				setMon(0);
				progress.dismiss();
			}else if(msg.what==10){
				Toast.makeText(BookingDetailActivity.this, "停靠站点为空", Toast.LENGTH_SHORT).show();
				progress.dismiss();
			}
		}
	};


	/**
	 * Posts the reservation form. Result status "1" stores the returned order number and sends 2,
	 * "2" means already paid and sends 6, and any other status or any exception sends 3.
	 */
	private void reserveInThread(){
		progress.show();
		new Thread(new Runnable(){
			public void run(){
				try{
					String postInfo = getPostInfo();					
					String result = NetUtils.HttpPost(IConst.reserveurl, postInfo);
					PayOrder order = new PayOrder(result);
					String code =order.getResultStatus();
					String content = order.getResult();
					if(code.equals("1")){
						// orderNo must be set before message 2, because startActivity forwards it
						// to the payment screen.
						orderNo =content;
						_hander.sendEmptyMessage(2);
					}else if(code.equals("2")){
						_hander.sendEmptyMessage(6);
					}else{
						_hander.sendEmptyMessage(3);
					}
				}catch(Exception exp){
					_hander.sendEmptyMessage(3);
				}	
				progress.dismiss();
			}
		}).start();			
	}
	
	/**
	 * Cancels the order in orderNo. The API's boolean result becomes code 7 or 8, and an exception
	 * becomes 3.
	 */
	private void cancelOrderInThread(){
		progress.show();
		new Thread(new Runnable(){
			public void run(){
				try{
					boolean suss = COrderAPI.CancelOrder(orderNo);
					if(suss){
						_hander.sendEmptyMessage(7);
					}else{
						_hander.sendEmptyMessage(8);
					}
				}catch(Exception exp){
					_hander.sendEmptyMessage(3);
				}	
				progress.dismiss();
			}
		}).start();			
	}
		
	/**
	 * Hands the line, the chosen period and the contact fields to BusPayActivity. The period text
	 * comes from whichever view mon selects.
	 */
	private void startActivity(){
		Intent intent=new Intent();		
		intent.setClass(BookingDetailActivity.this,BusPayActivity.class);
		intent.putExtra("orderno", orderNo);
		intent.putExtra("goodid", goodid);
		intent.putExtra("line_id", line_id);
		intent.putExtra("direction", direction);
		intent.putExtra("name", name);
		intent.putExtra("startstation", startstation);
		intent.putExtra("endstation", endstation);
		intent.putExtra("price", price);
		intent.putExtra("bus_type", bustype);
		intent.putExtra("period", (mon==0)?tv_period.getText().toString():tv_period1.getText().toString());
		intent.putExtra("phone", et_phone.getText().toString());
		intent.putExtra("username", et_name.getText().toString());
		BookingDetailActivity.this.startActivity(intent);				
	}
	

	/**
	 * Adds num to the first entry of lcount and shows the sum. A null lcount or a non-numeric
	 * entry throws inside the try and leaves the display unchanged.
	 */
	private void addAmount(int num){
		try{
			String[] countArray=lcount.split(",");	
			int amount = Integer.parseInt(countArray[0]);
			amount = amount+num;
			tv_payamount.setText(String.valueOf(amount));
		}catch(Exception exp){
			
		}
	}

	/**
	 * Builds the form body by plain concatenation, with no encoding of the field values. Example:
	 * mon 1 sends the next month's text as period.
	 */
	private String getPostInfo() throws UnsupportedEncodingException{
		String result="pay_user_id="+et_phone.getText().toString();
		result+="&pay_user_name="+et_name.getText().toString();
		result+="&subject="+"定制公交";
		result+="&body="+"线路预订";
		result+="&total_fee="+this.price;
		result+="&id="+goodid;
		String p = "";
		if(mon==0)
			p=tv_period.getText().toString();
		else if(mon==1)
			p=tv_period1.getText().toString();
		result+="&period="+p;
		result+="&linetype="+linetype;
		return result;
	}

	/**
	 * Only sign-up lines are checked. A status other than "1" sends no message, so the handler
	 * gets nothing back in that case.
	 */
	private void checkReserveInThread(){
		progress.show();	
		new Thread(new Runnable(){

			@Override
			public void run() {
				if(linetype.equals("2")){
					String postInfo = "pay_user_id="+et_phone.getText().toString();
					postInfo+="&id="+goodid;
					// The Action query parameter selects the server operation on the order-manager
					// URL, and the form carries the phone number and line id.
					String result = NetUtils.HttpPost(IConst.ordermanger+"?Action=checkreserve", postInfo);
					PayOrder order = new PayOrder(result);
					String code =order.getResultStatus();
					if(code.equals("1")){
						orderNo = order.getResult();
						_hander.sendEmptyMessage(4);						
					}						
				}					

			}
			
		}).start();	
	}
	
	/**
	 * Fetches the per-period counts for this line and type. Status "1" stores them in lcount and
	 * sends 9; any other status sends 5.
	 */
	private void getPayedAmountInThread(){
		progress.show();	
		new Thread(new Runnable(){

			@Override
			public void run() {
				String postInfo = "type="+linetype+"&id="+goodid;
				String result = NetUtils.HttpPost(IConst.ordermanger+"?Action=getpayamount", postInfo);
				PayOrder order = new PayOrder(result);
				String code =order.getResultStatus();
				String content = order.getResult();
				if(code.equals("1")){
					lcount = content;
					_hander.sendEmptyMessage(9);
				}else{
					_hander.sendEmptyMessage(5);						
				}					

			}
			
		}).start();			
	}
	
	/**
	 * Loads the stops for the line and direction. An empty result sends code 10 so the user is
	 * told there are no stops.
	 */
	private void getStationInThread(final String id,final String direciton){
		progress.show();
		new Thread(new Runnable(){
			public void run(){
				 StationList = new ArrayList<Station>();
				 // The empty list made on the line above is replaced at once by the API result.
				 StationList=CStationAPI.GetStationByLineID(id, direciton);
				 if(StationList.size()==0){
					 _hander.sendEmptyMessage(10);
				 }
				 progress.dismiss();
			}
		}).start();
	}
		
	/**
	 * The phone must be exactly 11 characters long and the name must not be empty. Each failure
	 * shows its own toast and stops the action.
	 */
	private boolean checkUserInfo(){
		if(et_phone.length()==0){
			Toast.makeText(BookingDetailActivity.this, "不能获取手机号，请使用手机号登陆智慧镇江", Toast.LENGTH_SHORT).show();
			return false;
		}else if(et_phone.length()!=11){
			Toast.makeText(BookingDetailActivity.this, "无效的手机号码", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if(et_name.length()==0){
			Toast.makeText(BookingDetailActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
			return false;			
		}
		return true;
	}
	/**
	 * Returns a yyyy-MM string for now plus increment months. Calendar.add carries into the year,
	 * so increment 1 in December gives January of the next year.
	 */
	private static String getCurrentDate(int increment){
	    if(increment==0){
	          Calendar ca = Calendar.getInstance();
	          Date date = new Date();
	          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
	          String dateString = dateFormat.format(date);
	          return dateString;
	    }else{
	    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
	    	Calendar ca = Calendar.getInstance();
			ca.setTime(new Date());
			ca.add(Calendar.MONTH, increment);
			String dateString = dateFormat.format(ca.getTime());
		      	return dateString;
	    }
	}
	
	/**
	 * Shows the stops in a dialog without a title. Tapping a stop closes the dialog and opens the
	 * map with that stop's position as index.
	 */
	private void initStationSpinner() {


		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater linflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) linflater
				.inflate(R.layout.bus_favorite_list, null);
		dialog.setContentView(layout);


		
		TextView tv_title = (TextView)layout.findViewById(R.id.tv_title);
		tv_title.setText("停靠站点");
		TextView back1 = (TextView) layout.findViewById(R.id.back1);
		back1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ListView listView = (ListView) layout.findViewById(R.id.favlist);
		listView.setAdapter(new MyAdapter(this, StationList));		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {		
				dialog.dismiss();
						Intent intent = new Intent();
						intent.setClass(BookingDetailActivity.this,
								StationDetailMapActivity.class);
						Bundle cb = new Bundle();
						cb.putSerializable("stationList",
								(Serializable) StationList);
						intent.putExtra("stationList", cb);
						intent.putExtra("index", position);
						BookingDetailActivity.this.startActivity(intent);
				
			
			}
		});
		// The width is set after show(), once the dialog has a window to apply it to. Example: a
		// 1080-pixel-wide display gives an 864-pixel dialog.
		dialog.show();
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (display.getWidth() * 0.8);
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Lists the stops as numbered rows. getCount and getItem read the activity's current
	 * StationList, while getView reads the list passed in at construction.
	 */
	private class MyAdapter extends BaseAdapter {
		LayoutInflater inflater;
		List<Station> list;

		public MyAdapter(Context context, List<Station> list) {
			this.list = list;
			this.inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return BookingDetailActivity.this.StationList.size();
		}

		public Object getItem(int position) {
			return BookingDetailActivity.this.StationList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated fresh and convertView is not reused.
			View v = inflater.inflate(R.layout.bus_fav_item, null);

			Station bean = list.get(position);
			ImageView icon = (ImageView) v.findViewById(R.id.right_icon);
			icon.setVisibility(View.GONE);
			// Rows are numbered from 1. Example: position 0 with stop name "A" shows "1:A".
			String text = (position+1) + ":" + bean.getName();		
			TextView txt = (TextView) v.findViewById(R.id.tx_menu);
			txt.setTextSize(18);
			txt.setText(text);
			return v;
		}

	}

}
