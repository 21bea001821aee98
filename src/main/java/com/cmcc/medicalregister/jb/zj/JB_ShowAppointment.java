/*
 * Shows appointments one at a time, with previous and next buttons, and lets the user cancel the
 * one on screen. The list arrives as a serializable list inside the "appointments" bundle of the
 * launching intent. The index current selects the record, and initData redraws every field and the
 * button states from it. Cancelling runs on a worker thread, which maps the service result to arg1
 * of a message. The handler then updates the local record and redraws.
 */
package com.cmcc.medicalregister.jb.zj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.medicalregister.jb.model.JB_Appointment;
import com.cmcc.medicalregister.jb.webservice.JB_CancelAppointment;
import com.cmcc.medicalregister.zj.BaseActivity;
import com.elderia.R;

import java.util.List;

public class JB_ShowAppointment extends BaseActivity {

	private TextView jbopaId;// 预约序号
	private TextView jbpatientName;// 患者姓名
	private TextView jbgender;// 性别
	private TextView jbbirthDate;// 患者生日
	private TextView jbphone;// 电话
	private TextView jbidNumber;// 身份证登记
	private TextView jbappointmentDeptName;// 预约科室名称
	private TextView jbappointmentExpertName;// 预约专家名称
	private TextView jbapptDate;// 预约时间（年月日）
	private TextView jbapptTime;// 预约时间（上下午）
	private TextView jbTicketNo;// 票号
	private TextView jbCancelFlag;// 是否取消
	private Button jbcancelAppointment;// 取消预约按钮
	private Button jbpreAppointment;// 上一条（预约）
	private Button jbnextAppointment;// 下一条（预约）

	private List<JB_Appointment> appointments;
	/**
	 * Number of appointments, set in onCreate; the next button is disabled when current reaches
	 * count - 1.
	 */
	private int count = 0;// 总数
	/**
	 * Zero-based index of the appointment on screen; only the previous and next buttons change it.
	 */
	private int current = 0;// 当前位置

	private ProgressDialog pd = null;
	private ImageButton jb_head_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_activity_jb_reg_result);

		initWidget();// 控件初始化
		Intent intent = getIntent();

		Bundle bundle = (Bundle) intent.getBundleExtra("appointments");
		// 得到所有预约信息并保存
		appointments = (List<JB_Appointment>) bundle
				.getSerializable("appointments");
		count = appointments.size();

		initData();// 数据填充
		initListener();// 监听器初始化
	}

	/**
	 * 控件初始化
	 */
	private void initWidget() {

		jbopaId = (TextView) findViewById(R.id.jbopaId);
		jbpatientName = (TextView) findViewById(R.id.jbpatientName);
		jbgender = (TextView) findViewById(R.id.jbgender);
		jbbirthDate = (TextView) findViewById(R.id.jbbirthDate);
		jbphone = (TextView) findViewById(R.id.jbphone);
		jbidNumber = (TextView) findViewById(R.id.jbidNumber);
		jbappointmentDeptName = (TextView) findViewById(R.id.jbappointmentDeptName);
		jbappointmentExpertName = (TextView) findViewById(R.id.jbappointmentExpertName);
		jbapptDate = (TextView) findViewById(R.id.jbapptDate);
		jbapptTime = (TextView) findViewById(R.id.jbapptTime);
		jbTicketNo = (TextView) findViewById(R.id.jbTicketNo);
		jbCancelFlag = (TextView) findViewById(R.id.jbCancelFlag);
		jbcancelAppointment = (Button) findViewById(R.id.jbcancelAppointment);
		jbpreAppointment = (Button) findViewById(R.id.jbpreAppointment);
		jbnextAppointment = (Button) findViewById(R.id.jbnextAppointment);
		jb_head_back = (ImageButton) findViewById(R.id.head_back);
		pd = new ProgressDialog(this);
		pd.setTitle("取消预约");
		pd.setMessage("正在为您取消预约");
	}

	/**
	 * 信息填充
	 */
	private void initData() {
		// Every field is read from appointments.get(current), so current must stay within
		// 0..count-1.
		jbopaId.setText(appointments.get(current).getOpaId());
		jbpatientName.setText(appointments.get(current).getPatientName());
		// Gender "1" shows as male and any other value as female.
		if (appointments.get(current).getGender().equals("1")) {
			jbgender.setText("男");
		} else {
			jbgender.setText("女");
		}
		jbbirthDate.setText(appointments.get(current).getBirthDate());
		jbphone.setText(appointments.get(current).getPhone());
		jbidNumber.setText(appointments.get(current).getIdNumber());
		jbappointmentDeptName.setText(appointments.get(current).getDeptName());
		jbappointmentExpertName.setText(appointments.get(current)
				.getDoctorName());
		jbapptDate.setText(appointments.get(current).getApptDate());
		jbapptTime.setText(appointments.get(current).getApptTime());
		jbTicketNo.setText(appointments.get(current).getTicketNo());
		// 判断是否取消
		if (appointments.get(current).getCancelFlag().equals("0")) {
			jbCancelFlag.setText("未取消");
			jbcancelAppointment.setEnabled(true);
		} else {
			jbCancelFlag.setText("已取消");
			jbcancelAppointment.setEnabled(false);
		}
		// Buttons are only disabled here, never re-enabled, so callers enable both first. With
		// count 3, current 0 disables previous, 1 leaves both enabled and 2 disables next; with
		// count 1 both are disabled.
		if (current == 0) {
			jbpreAppointment.setEnabled(false);
		}
		if (current == count - 1) {
			jbnextAppointment.setEnabled(false);
		}
	}

	/**
	 * 监听器初始化
	 */
	private void initListener() {
		// 上一条按钮监听
		jbpreAppointment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons are enabled before the move so that leaving an end turns back on
				// the button that initData had disabled.
				jbpreAppointment.setEnabled(true);
				jbnextAppointment.setEnabled(true);
				current--;
				initData();
			}
		});
		// 下一条按钮监听
		jbnextAppointment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jbpreAppointment.setEnabled(true);
				jbnextAppointment.setEnabled(true);
				current++;
				initData();
			}
		});
		// 取消预约按钮监听
		jbcancelAppointment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				pd.show();
				// 显示进度条
				String opaId = appointments.get(current).getOpaId();
				// The id is taken on the main thread at tap time and handed to the worker through
				// its constructor.
				new Thread(new JbcancelAppointmenThread(opaId)).start();

			}

		});

		jb_head_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 执行取消预约的线程
	 * 
	 */
	class JbcancelAppointmenThread implements Runnable {
		/**
		 * Id of the appointment to cancel, fixed at construction.
		 */
		String opdId = null;

		public JbcancelAppointmenThread(String opdId) {
			this.opdId = opdId;
		}

		@Override
		public void run() {
			// 获取取消预约的返回结果
			String result = JB_CancelAppointment.cancle(opdId);
			// 如果返回结果为0，则取消预约成功，其他为失败。
			if (result.equals("0")) {
				Message message = new Message();
				message.arg1 = 0;
				jbcancelAppointmenHandler.sendMessage(message);
			} else {
				Message message = new Message();
				message.arg1 = 1;
				jbcancelAppointmenHandler.sendMessage(message);
			}
		}
	}

	/**
	 * 取消预约的Handler
	 */
	Handler jbcancelAppointmenHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pd.dismiss();
			if (msg.arg1 == 0) {
				// 取消预约成功
				Toast.makeText(JB_ShowAppointment.this, "当前预约取消成功",
						Toast.LENGTH_SHORT).show();
				// The flag is set to "1" locally instead of reloading, so initData shows the
				// record as cancelled and disables the cancel button; both page buttons are
				// enabled first because initData only disables them.
				appointments.get(current).setCancelFlag("1");
				jbpreAppointment.setEnabled(true);
				jbnextAppointment.setEnabled(true);
				initData();
			} else {
				// On failure the record and buttons stay as they were.
				Toast.makeText(JB_ShowAppointment.this, "当前预约取消失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
}
