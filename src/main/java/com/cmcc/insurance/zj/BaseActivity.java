/*
 * Base screen for the app's activities. It removes the title bar and turns integer codes posted to
 * checkhandler into a dismissed progress dialog followed by navigation or a toast. goActivity maps
 * string flags to activity classes, and HospitalActivity and InsAndPayActivity call it from their
 * row clicks. showLogin offers a dialog that leads to LoginActivity. Every handler branch calls
 * pd.dismiss(), so a subclass must assign and show pd before posting a code.
 */
package com.cmcc.insurance.zj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Toast;

public class BaseActivity extends Activity {
	/**
	 * Assigned by subclasses. It must be non-null whenever checkhandler receives a message, or the
	 * dismiss call throws.
	 */
	protected ProgressDialog pd;
	protected AlertDialog ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content view is set. Subclasses call
		// setContentView after super.onCreate, so doing it first here keeps that order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题栏
		super.onCreate(savedInstanceState);
	}
	/**
	 * Built in a field initializer, so the no-argument Handler binds to the looper of the thread
	 * constructing the activity, the main thread. Background threads can post codes here and the
	 * UI work runs on that thread.
	 */
	public Handler checkhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 1 is the only branch that navigates. It opens SSIndexActivity and finishes this
			// activity, so Back does not return here.
			if (msg.what == 1) {
				pd.dismiss();
				Intent intent = new Intent();
				intent.setClass(BaseActivity.this, SSIndexActivity.class);
				startActivity(intent);
				finish();

			} else if (msg.what == 0) {
				// Codes 0, -1, -2 and each listed 1000-, 2000- and 9000-range value dismiss the
				// dialog and show their own long toast.
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "用户名或密码不正确",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == -1) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "系统异常", Toast.LENGTH_LONG).show();
			} else if (msg.what == -2) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "系统超时", Toast.LENGTH_LONG).show();
			} else if (msg.what == 1000) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "系统繁忙", Toast.LENGTH_LONG)
						.show();
			} else if (msg.what == 1001) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "数据异常", Toast.LENGTH_LONG)
						.show();
			} else if (msg.what == 2001) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "请求格式不正确",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 2002) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "请求参数不完整",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9001) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "该人员参保信息不存在",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9002) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "结息年月不能超过当前年月",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9003) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "没有相关信息",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9004) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "退休人员企业养老账户查询未开放",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9005) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "没有找到该人员的参保关系",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9006) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "没有找到人员的缴费信息",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9007) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "没有找到人员的个人账户",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9008) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "该人员未参保或已经办理停保",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9009) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "该人员未参保",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9010) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "该人员未参保或退休待遇已经停发",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9011) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "没有结息年月信息",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9012) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "社保编号或身份证号码已被注册",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9013) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "社保编号有误",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9014) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "社保编号与身份证号码未匹配成功",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9015) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "此人已经注销",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9016) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "密码不能小于6位",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 9017) {
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "该用户名已存在",
						Toast.LENGTH_LONG).show();
			}
			else {
				// Any code not matched above, for example 2 or -3, falls back to one fixed default
				// toast.
				pd.dismiss();
				Toast.makeText(BaseActivity.this, "网络异常", Toast.LENGTH_LONG)
						.show();
			}
		};
	};
	
	
	/**
	 * Compares flag with activity class simple names and starts the match on top of this activity
	 * without finishing it. For example, "VisitActivity" starts VisitActivity. A flag that matches
	 * no branch does nothing, and a null flag throws NullPointerException at the first equals
	 * call.
	 */
	public void goActivity(String flag){
		
		if (flag.equals("UserInfoActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, UserInfoActivity.class);
			startActivity(intent);
		} else if (flag.equals("InsAndPayActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, InsAndPayActivity.class);
			startActivity(intent);
		}else if (flag.equals("PersonalActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, PersonalActivity.class);
			startActivity(intent);
		}else if (flag.equals("PensionBActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, PensionBActivity.class);
			startActivity(intent);
		}else if (flag.equals("HospitalActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, HospitalActivity.class);
			startActivity(intent);
		}else if (flag.equals("TransferActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, TransferActivity.class);
			startActivity(intent);
		}else if (flag.equals("PolicyActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, PolicyActivity.class);
			startActivity(intent);
		}else if (flag.equals("PensionActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, PensionActivity.class);
			startActivity(intent);
		}else if (flag.equals("PaymentActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, PaymentActivity.class);
			startActivity(intent);
		}else if (flag.equals("LoginActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, LoginActivity.class);
			startActivity(intent);
		}else if (flag.equals("InsuranceActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, InsuranceActivity.class);
			startActivity(intent);
		}else if (flag.equals("PaymentActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, PaymentActivity.class);
			startActivity(intent);
		}else if (flag.equals("VisitActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, VisitActivity.class);
			startActivity(intent);
		}else if (flag.equals("VisitBActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, VisitBActivity.class);
			startActivity(intent);
		}else if (flag.equals("MedicalActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, MedicalActivity.class);
			startActivity(intent);
		}else if (flag.equals("MedicalAccountActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, MedicalAccountActivity.class);
			startActivity(intent);
		}else if (flag.equals("TransferInPActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, TransferInPActivity.class);
			startActivity(intent);
		}else if (flag.equals("TransferInMActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, TransferInMActivity.class);
			
			startActivity(intent);
		}else if (flag.equals("TransferOutPActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, TransferOutPActivity.class);
			startActivity(intent);
		}
		else if (flag.equals("TransferOutMActivity")) {
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, TransferOutMActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * Shows a two-button prompt. AlertDialog closes itself when either button is clicked, before
	 * the listener runs.
	 */
	protected void showLogin() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您还没有登录")
				.setPositiveButton("现在登录",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface paramAnonymousDialogInterface,
									int paramAnonymousInt) {
								// The positive choice starts LoginActivity and finishes this
								// activity from a new thread. Any exception thrown there is only
								// printed.
								Runnable runnable = new Runnable() {
									@Override
									public void run() {
										try {
											Intent intent = new Intent();
											intent.setClass(BaseActivity.this,
													LoginActivity.class);
											startActivity(intent);
											finish();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								};
								new Thread(runnable).start();

							}
						})
				.setNegativeButton("以后再说",
						new DialogInterface.OnClickListener() {
							// The negative choice has an empty handler, so the user stays on this
							// screen.
							public void onClick(DialogInterface paramAnonymousDialogInterface,
									int paramAnonymousInt) {
							}
						}).show();

	}

}
