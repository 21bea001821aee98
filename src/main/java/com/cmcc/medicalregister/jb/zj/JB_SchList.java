/*
 * Shows a hospital department's bookable schedule slots one work date at a time and walks the user
 * from a chosen slot to a booking. The full schedule arrives in the launching intent. Its distinct
 * work dates drive the prev/next date buttons, and the slots for the shown date fill the list.
 * Tapping a slot fetches its tickets on a worker thread, then a ticket dialog, a booking
 * confirmation dialog and, when needed, a registration or patient-lookup dialog follow each other.
 * Worker threads write shared fields (ticketLists, SchID, patientId, patientInfos,
 * patientInfoDetails, jb_Appointments) and then post to a Handler, which reads them on the main
 * thread and dismisses the shared progress dialog.
 */
package com.cmcc.medicalregister.jb.zj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.medicalregister.adapter.JBZAdapter;
import com.cmcc.medicalregister.adapter.TicketListAdapter;
import com.cmcc.medicalregister.jb.model.JB_Appointment;
import com.cmcc.medicalregister.jb.model.JB_PatientInfo;
import com.cmcc.medicalregister.jb.model.JB_PatientInfoDetail;
import com.cmcc.medicalregister.jb.model.JB_Sch;
import com.cmcc.medicalregister.jb.model.JB_TicketList;
import com.cmcc.medicalregister.jb.webservice.JB_BookingRegistration;
import com.cmcc.medicalregister.jb.webservice.JB_GetPatientInfo;
import com.cmcc.medicalregister.jb.webservice.JB_GetTicketList;
import com.cmcc.medicalregister.jb.webservice.JB_RegPatientInfo;
import com.cmcc.medicalregister.jb.webservice.JB_SearchAppointment;
import com.cmcc.medicalregister.zj.BaseActivity;
import com.elderia.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class JB_SchList extends BaseActivity {
	private ImageButton head_back = null;
	private TextView head_title	= null;

	private String hospitalCode = "";

	/**
	 * Filled by the worker thread started from the booking-success dialog and read by
	 * searchAppointmentJBHandler, which forwards it to JB_ShowAppointment.
	 */
	private List<JB_Appointment> jb_Appointments = null;
	
	/**
	 * Empty until a patient lookup or registration succeeds; the booking request and the
	 * appointment search both send whatever value it holds at that moment.
	 */
	private String patientId = "";
	private List<JB_PatientInfoDetail> patientInfoDetails = null;
	private List<JB_PatientInfo> patientInfos = null;
	
	/**
	 * Shared progress dialog: every background request shows it before its thread starts, and the
	 * Handler that receives the result dismisses it.
	 */
	private ProgressDialog pd = null;
	
	private ImageView search_btn_next = null;
	private ImageView search_btn_prev = null;
	
	/**
	 * Index into showedSchList of the slot last tapped; it is only meaningful while the date shown
	 * when it was set is still displayed.
	 */
	private int selectedSch = 0;
	
	/**
	 * Slots of schList whose work date equals the text in tv_date, sorted by JB_Sch's natural
	 * order; it is rebuilt as a new list on every date change.
	 */
	private List<JB_Sch> showedSchList = null;
	private List<JB_TicketList> ticketLists = null;
	
	private TextView tv_date = null;
	private TextView tv_ks = null;
	
	/**
	 * Appointment time of the chosen ticket, set in the ticket dialog and shown in the booking
	 * dialog.
	 */
	private String bookTime = "";
	/**
	 * Position in dateList of the date currently shown; it starts at 0 to match initView showing
	 * dateList.get(0).
	 */
	private int count = 0;
	/**
	 * Distinct work dates of schList, sorted as strings.
	 */
	private List<String> dateList = null;
	private ListView date_list = null;
	/**
	 * Schedule id of the tapped slot, set by the ticket-fetch thread only after the fetch
	 * succeeds.
	 */
	private String SchID = "";
	
	/**
	 * Ticket id chosen in the ticket dialog; it is sent together with SchID and patientId in the
	 * booking request.
	 */
	private String TicketId = "";
	
	private Button backHome = null;

	private void refresh(){
		for(JB_Sch schInList : schList){
			if(schInList.getBeginTime().equals(showedSchList.get(selectedSch).getBeginTime()) && schInList.getEndTime().equals(showedSchList.get(selectedSch).getEndTime())
					&& schInList.getWorkDate().equals(showedSchList.get(selectedSch).getWorkDate()) && schInList.getDateSlotName().equals(showedSchList.get(selectedSch).getDateSlotName())
					&& schInList.getDoctorName().equals(showedSchList.get(selectedSch).getDoctorName())){
				continue;
			}else{
				schInList.setApptCount(String.valueOf(Integer.parseInt(schInList.getApptCount()) - 1));
			}
		}
		date_list.setAdapter(new JBZAdapter(this, showedSchList));
	}
	
	/**
	 * Created in a field initializer, so it is bound to the main thread's looper. arg1 is 0 when
	 * the slot has no tickets and also when the fetch threw (the empty message carries arg1 0);
	 * any other value opens the ticket dialog.
	 */
	Handler ticketListsHandler = new Handler(){
		public void handleMessage(Message msg){
			try{
				pd.dismiss();
				if(msg.arg1 == 0){
					Toast.makeText(JB_SchList.this, "无预约数", 0).show();
				}else{
					showTicketListDialog();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * On a non-empty result, the list is cast to Serializable, placed in a Bundle under
	 * "appointments", and that Bundle is put in the intent under the same key. Any exception,
	 * including a failed cast, is only printed.
	 */
	Handler searchAppointmentJBHandler = new Handler(){
		public void handleMessage(Message msg){
			try{
				pd.dismiss();
				if(jb_Appointments.size() == 0){
					Toast.makeText(JB_SchList.this, "未找到您的预约信息", 0).show();
				}else{
					Intent intent = new Intent();
	    			intent.setClass(JB_SchList.this, JB_ShowAppointment.class);
	    			Bundle bundle = new Bundle();
	    			bundle.putSerializable("appointments", (Serializable)jb_Appointments);
	    			intent.putExtra("appointments", bundle);
	    			startActivity(intent);	
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * arg1 1 means failure, and obj is the server's reason (empty when the request threw); arg1 0
	 * means success, and obj is the booking number. Success offers a button that searches the
	 * patient's appointments on a new thread.
	 */
	Handler bookHandler = new Handler(){
		public void handleMessage(Message msg){
			try{
				pd.dismiss();
				if(msg.arg1 == 1){
					AlertDialog ad = new AlertDialog.Builder(JB_SchList.this).setTitle("预约失败").setMessage(msg.obj.toString()).create();
					ad.show();
				}else if(msg.arg1 == 0){
					AlertDialog ad = new AlertDialog.Builder(JB_SchList.this).setTitle("预约成功").setMessage("您的预约编号为：" + msg.obj.toString()).setPositiveButton("查看预约", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							pd.show();
							new Thread(new Runnable(){
								@Override
								public void run() {
									SharedPreferences sp = getSharedPreferences("person", Context.MODE_PRIVATE);
									String phone = sp.getString("phone", "");
									String cardNum = sp.getString("cardNum", "");
									jb_Appointments = JB_SearchAppointment.searchAppointment(patientId, "");
									// Sorting relies on JB_Appointment's natural order, so
									// JB_ShowAppointment receives the list already ordered.
									Collections.sort(jb_Appointments);
									searchAppointmentJBHandler.sendEmptyMessage(0);
								}
							}).start();
						}
					}).create();
					ad.show();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	
	/**
	 * An empty result also covers a lookup that threw, because the worker thread then substitutes
	 * an empty list. In that case the lookup form (mode 2) reopens; otherwise the first match's
	 * patient id is kept and the booking dialog reopens showing it.
	 */
	Handler queryPatientIdHandler = new Handler(){
		public void handleMessage(Message msg){
			try{
				pd.dismiss();
				if(patientInfoDetails.size() == 0){
					showRegistDialog(2);
					Toast.makeText(JB_SchList.this, "未找到您的相关信息，请确保输入信息正确", 0).show();
				}else{
					patientId = patientInfoDetails.get(0).getPatientId();
					showBookingDialog();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Mirrors queryPatientIdHandler for registration: an empty list reopens the registration form
	 * (mode 1); otherwise the first returned patient id is taken and booking resumes.
	 */
	Handler registHandler = new Handler(){
		public void handleMessage(Message msg){
			try{
				pd.dismiss();
				if(patientInfos.size() == 0){
					showRegistDialog(1);
					Toast.makeText(JB_SchList.this, "注册失败", 0).show();
				}else{
					patientId = patientInfos.get(0).getPatientId();
					showBookingDialog();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	@SuppressWarnings("unchecked")
	private List<JB_Sch> schList = null;
	
	private String hospitalName;
	private String deptName;
	
	/**
	 * Lists the tickets fetched for the tapped slot. Picking one records its id and time, then
	 * replaces this dialog with the booking confirmation.
	 */
	private void showTicketListDialog(){
		try{
			final Dialog dialog = new Dialog(JB_SchList.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout dialogLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.medical_dialog_jb_ticketlist, null);
			dialog.setContentView(dialogLayout);
			ListView ticketListView = (ListView)dialogLayout.findViewById(R.id.ticketListView);
			ticketListView.setAdapter(new TicketListAdapter(JB_SchList.this, ticketLists));
			dialog.show();
			ticketListView.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> adapter,
						View arg1, int postion, long id) {
					TicketId = ticketLists.get(postion).getTicketId();
					bookTime = ticketLists.get(postion).getApptTime();
					showBookingDialog();
					dialog.dismiss();
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The EditTexts only display the current field values; the booking thread reads patientId,
	 * SchID and TicketId from the fields, so text typed into these boxes is never sent. The
	 * register and lookup buttons close this dialog, and their handlers reopen it once patientId
	 * is known.
	 */
	private void showBookingDialog(){
		try{
			final Dialog dialog = new Dialog(JB_SchList.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout dialogLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.medical_dialog_jb_booking_confirm, null);
			dialog.setContentView(dialogLayout);
			EditText bookHospital = (EditText)dialogLayout.findViewById(R.id.jbBookHospital);
			bookHospital.setText(hospitalName);
			EditText bookDept = (EditText)dialogLayout.findViewById(R.id.jbBookDept);
			bookDept.setText(deptName);
			EditText bookTimetv = (EditText)dialogLayout.findViewById(R.id.jbBookTime);
			bookTimetv.setText(bookTime);
			EditText SchIdTv = (EditText)dialogLayout.findViewById(R.id.jbSchId);
			SchIdTv.setText(SchID.trim());
			EditText TicketIdTv = (EditText)dialogLayout.findViewById(R.id.jbTicketId);
			TicketIdTv.setText(TicketId.trim());
			EditText PatientId = (EditText)dialogLayout.findViewById(R.id.jbPationId);
			PatientId.setText(patientId);
			Button confirmBooking = (Button)dialogLayout.findViewById(R.id.jbConfirmBooking);
			Button confirmRegist = (Button)dialogLayout.findViewById(R.id.jbConfirmRegist);
			Button confirmId = (Button)dialogLayout.findViewById(R.id.jbConfirmQueryId);
			confirmBooking.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					pd.show();
					new Thread(new Runnable(){
						@Override
						public void run() {
							try{
								// The reply is parsed by splitting on regex alternations of the
								// tags. For example, "<r><code>0</code><opaId>88</opaId></r>"
								// split on "<code>|</code>" gives ["<r>", "0",
								// "<opaId>88</opaId></r>"], so index 1 is the code; the opaId
								// split likewise yields "88".
								String bookg = JB_BookingRegistration.book(patientId, SchID, TicketId);
								Message msg = new Message();
								// code 1 means failure with the reason in <msg>; otherwise <opaId> holds the booking number
								if(bookg.split("<code>|</code>")[1].equals("1")){
									msg.arg1 = 1;
									msg.obj = bookg.split("<msg>|</msg>")[1];
								}else{
									msg.arg1 = 0;
									msg.obj = bookg.split("<opaId>|</opaId>")[1];
								}
								bookHandler.sendMessage(msg);
							}catch(Exception e){
								e.printStackTrace();
								Message msg = new Message();
								msg.arg1 = 1;
								msg.obj = "";
								bookHandler.sendMessage(msg);
							}
						}
					}).start();
				}
			});
			confirmRegist.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					showRegistDialog(1);
				}
			});
			confirmId.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					showRegistDialog(2);
				}
			});
			dialog.show();
			Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
			p.width = d.getWidth(); //宽度设置为屏幕
			dialog.getWindow().setAttributes(p);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_activity_selectdate);
        initWidget();
        initDateList();
        initView();
        initShowedSchList();
        initListView();
        initListener();
    }

	/**
	 * Besides finding the views, it reads the schedule from a Bundle extra "JB_Schs" that itself
	 * holds the list under the key "JB_Schs". If either is missing, the exception is printed and
	 * schList stays null, and the later init steps then fail inside their own try blocks.
	 */
	private void initWidget(){
		try{
			tv_ks = (TextView)findViewById(R.id.tv_ks);
			
			search_btn_prev	= (ImageView)findViewById(R.id.search_btn_prev);
	        search_btn_next	= (ImageView)findViewById(R.id.search_btn_next);
	        tv_date = (TextView)findViewById(R.id.tv_date);
	        
	        date_list = (ListView)findViewById(R.id.date_list);
	        
	        head_back = (ImageButton)findViewById(R.id.head_back);
	        
	        pd = new ProgressDialog(this);
			pd.setTitle("江滨集团");
			pd.setMessage("正在努力加载数据，请稍后...");
			
			Intent intent = getIntent();
			schList = (List<JB_Sch>) intent.getBundleExtra("JB_Schs").get("JB_Schs");
			hospitalName = intent.getStringExtra("hospitalName");
			deptName = intent.getStringExtra("departmentName");
			
			hospitalCode = intent.getStringExtra("hospitalCode");
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * A HashSet removes duplicate work dates, and sorting the copied list gives lexicographic
	 * order, which the prev/next buttons then walk through.
	 */
	private void initDateList(){
		try{
			HashSet<String> datesSet = new HashSet<String>();
			for(int i = 0; i < schList.size(); i++){
				datesSet.add(schList.get(i).getWorkDate());
			}
			dateList = new ArrayList<String>(datesSet);
			Collections.sort(dateList);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * If dateList is empty, get(0) throws; the exception is caught, and tv_date keeps its layout
	 * text.
	 */
	private void initView(){
		try{
			tv_ks.setText(deptName);
			tv_date.setText(dateList.get(0));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void initShowedSchList(){
		try{
			showedSchList = new ArrayList<JB_Sch>();
			for(int i = 0; i < schList.size(); i++){
				// Filtering compares against the trimmed text of tv_date rather than
				// dateList.get(count), so the label is the source of truth for which slots show.
				if(schList.get(i).getWorkDate().equals(tv_date.getText().toString().trim())){
					showedSchList.add(schList.get(i));
				}
			}
			Collections.sort(showedSchList);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void initListView(){
		// A fresh adapter is set on each call, which is how date changes replace the list
		// contents.
		date_list.setAdapter(new JBZAdapter(this, showedSchList));
	}
	
	private void initListener(){
		head_back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		search_btn_prev.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Adding dateList.size() keeps the value non-negative, because Java's % keeps the
				// sign of the dividend. For example, with 3 dates and count 0, (0 - 1 + 3) % 3 =
				// 2, so the view wraps to the last date.
				count = (count - 1 + dateList.size()) % dateList.size();
				tv_date.setText(dateList.get(count));
				initShowedSchList();
				initListView();
			}
		});
		
		search_btn_next.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Wraps forward: with 3 dates and count 2, (2 + 1) % 3 = 0 returns to the first
				// date.
				count = (count + 1) % dateList.size();
				tv_date.setText(dateList.get(count));
				initShowedSchList();
				initListView();
			}
		});
		
		// The ticket fetch runs on a worker thread that sets selectedSch, ticketLists and SchID
		// before posting to ticketListsHandler. The handler reads them only after the message
		// arrives, which orders the writes before the reads.
		date_list.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				pd.show();
				new Thread(new Runnable(){
					@Override
					public void run() {
						try{
							selectedSch = position;
							ticketLists = JB_GetTicketList.getTicketList(showedSchList.get(position).getSchId());
							Collections.sort(ticketLists);
							SchID = showedSchList.get(position).getSchId();
							Message msg = new Message();
							if(ticketLists.size() == 0){
								msg.arg1 = 0;
							}else{
								msg.arg1 = 1;
							}
							ticketListsHandler.sendMessage(msg);							
						}catch(Exception e){
							e.printStackTrace();
							ticketListsHandler.sendEmptyMessage(0);
						}
					}
				}).start();
			}
		});
	}
	
	/**
	 * which 1 reveals the registration form, and which 2 reveals the patient-lookup form prefilled
	 * from the "person" preferences; any other value shows neither section. Both forms save the
	 * entered name, card number and phone to those preferences before the request, which is why a
	 * later lookup form comes up prefilled.
	 */
	private void showRegistDialog(int which){
		try{
			final Dialog dialog = new Dialog(JB_SchList.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout dialogLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.medical_dialog_jb_hospital_regist, null);
			dialog.setContentView(dialogLayout);
			LinearLayout registLayout = (LinearLayout)dialogLayout.findViewById(R.id.registLayout);
			LinearLayout userInfoLayout = (LinearLayout)dialogLayout.findViewById(R.id.userInfoLayout);
			
			if(which == 1){
				userInfoLayout.setVisibility(View.VISIBLE);
				
				final EditText jbUserName = (EditText)dialogLayout.findViewById(R.id.jbUserName);
				final RadioButton jbMan = (RadioButton)dialogLayout.findViewById(R.id.jbMan);
				final RadioButton jbWoman = (RadioButton)dialogLayout.findViewById(R.id.jbWoman);
				final EditText jbUserCardNum = (EditText)dialogLayout.findViewById(R.id.jbUserCardNum);
				final EditText jbUserPhoneNum = (EditText)dialogLayout.findViewById(R.id.jbUserPhoneNum);
				Button jbRegist = (Button)dialogLayout.findViewById(R.id.jbRegist);
				jbRegist.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						// All three fields are required after trimming; otherwise only a toast is
						// shown, and the dialog stays open for correction.
						if(jbUserName.getText().toString().trim().equals("") ||
								jbUserCardNum.getText().toString().trim().equals("") ||
								jbUserPhoneNum.getText().toString().trim().equals("")){
							Toast.makeText(JB_SchList.this, "请按规定填写信息", 0).show();
						}else{
							SharedPreferences pf = getSharedPreferences("person", Context.MODE_PRIVATE);
							Editor e = pf.edit();
							e.putString("name", jbUserName.getText().toString().trim());
							e.putString("cardNum", jbUserCardNum.getText().toString().trim());
							e.putString("phone", jbUserPhoneNum.getText().toString().trim());
							e.commit();
							pd.show();
							// The service reads the gender from the ID card number.
							if(jbMan.isChecked()){
								// The man and woman branches send the same request, since no
								// gender is passed to the service.
								new Thread(new Runnable(){
									@Override
									public void run() {
										try{
											dialog.dismiss();
											patientInfos = JB_RegPatientInfo.regist(jbUserName.getText().toString().trim(), "", 
													"", jbUserCardNum.getText().toString().trim(), jbUserPhoneNum.getText().toString().trim());
											registHandler.sendEmptyMessage(0);
										}catch(Exception e){
											e.printStackTrace();
											// An empty list on failure makes registHandler treat
											// the result as a failed registration and reopen the
											// form.
											patientInfos = new ArrayList<JB_PatientInfo>();
											registHandler.sendEmptyMessage(0);
										}
									}
								}).start();
							}
							if(jbWoman.isChecked()){
								new Thread(new Runnable(){
									@Override
									public void run() {
										try{
											dialog.dismiss();
											patientInfos = JB_RegPatientInfo.regist(jbUserName.getText().toString().trim(), "", 
													"", jbUserCardNum.getText().toString().trim(), jbUserPhoneNum.getText().toString().trim());
											registHandler.sendEmptyMessage(0);
										}catch(Exception e){
											e.printStackTrace();
											patientInfos = new ArrayList<JB_PatientInfo>();
											registHandler.sendEmptyMessage(0);
										}
									}
								}).start();
							}
						}
					}
				});
			}
			if(which == 2){
				// Read here only to prefill the lookup fields; the click handler below reopens the
				// preferences to save the values actually entered.
				SharedPreferences pf = getSharedPreferences("person", Context.MODE_PRIVATE);
				
				registLayout.setVisibility(View.VISIBLE);
				final EditText jbUserNameQ = (EditText)dialogLayout.findViewById(R.id.jbUserNameQ);
				jbUserNameQ.setText(pf.getString("name", ""));
				final EditText jbUserCardNumQ = (EditText)dialogLayout.findViewById(R.id.jbUserCardNumQ);
				jbUserCardNumQ.setText(pf.getString("cardNum", ""));
				final EditText jbUserPhoneNumQ = (EditText)dialogLayout.findViewById(R.id.jbUserPhoneNumQ);
				jbUserPhoneNumQ.setText(pf.getString("phone", ""));
				final EditText jbUserJkCard = (EditText)dialogLayout.findViewById(R.id.jbUserJkCard);
				Button jbIdQuery = (Button)dialogLayout.findViewById(R.id.jbIdQuery);
				jbIdQuery.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						if(jbUserNameQ.getText().toString().trim().equals("") ||
								jbUserCardNumQ.getText().toString().trim().equals("") ||
								jbUserPhoneNumQ.getText().toString().trim().equals("")){
							Toast.makeText(JB_SchList.this, "请按规定填写信息", 0).show();
						}else{
							SharedPreferences pf = getSharedPreferences("person", Context.MODE_PRIVATE);
							Editor e = pf.edit();
							e.putString("name", jbUserNameQ.getText().toString().trim());
							e.putString("cardNum", jbUserCardNumQ.getText().toString().trim());
							e.putString("phone", jbUserPhoneNumQ.getText().toString().trim());
							e.commit();
							pd.show();
							// Looks up by ID card number (type 1), or by health card (type 2) when one is given.
							if(jbUserJkCard.getText().toString().trim().equals("")){
								new Thread(new Runnable(){
									@Override
									public void run() {
										try{
											dialog.dismiss();
											// Type "1" looks the patient up by ID card number and
											// name.
											patientInfoDetails = JB_GetPatientInfo.getPaientInfo("1", jbUserCardNumQ.getText().toString().trim(), 
													jbUserNameQ.getText().toString().trim(), "", null);
											queryPatientIdHandler.sendEmptyMessage(0);
										}catch(Exception e){
											e.printStackTrace();
											patientInfoDetails = new ArrayList<JB_PatientInfoDetail>();
											queryPatientIdHandler.sendEmptyMessage(0);
										}
									}
								}).start();
							}else{
								new Thread(new Runnable(){
									@Override
									public void run() {
										try{
											dialog.dismiss();
											// Type "2" looks up by the health card value with the
											// same name, and the ID card number entered is then
											// not sent.
											patientInfoDetails = JB_GetPatientInfo.getPaientInfo("2", jbUserJkCard.getText().toString().trim(), 
													jbUserNameQ.getText().toString().trim(), "", null);
											queryPatientIdHandler.sendEmptyMessage(0);
										}catch(Exception e){
											e.printStackTrace();
											patientInfoDetails = new ArrayList<JB_PatientInfoDetail>();
											queryPatientIdHandler.sendEmptyMessage(0);
										}
									}
								}).start();
							}
						}
					}
				});
			}
			dialog.show();
			Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
			p.width = d.getWidth(); //宽度设置为屏幕
			dialog.getWindow().setAttributes(p);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
