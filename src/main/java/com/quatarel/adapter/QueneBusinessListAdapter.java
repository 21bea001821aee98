/*
 * Shows one row per entry of a queue point (description, code and waiting count) with a button
 * that requests a queue ticket for that row. Init flattens the QueneBusiness list into
 * string-keyed maps that getView binds. A click copies the row's fields into the shared string
 * fields, shows the progress dialog and calls takeNumber. takeNumber requests on a worker thread
 * and posts the reply to the handler. The handler either toasts a message or opens
 * QueneTakeActivity with the fields saved at click time, and it dismisses the dialog in both
 * cases.
 */
package com.quatarel.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quatarel.app.QueneTakeActivity;
import com.quatarel.model.QueneBusiness;
import com.quatarel.net.PhalApiClient;
import com.quatarel.net.PhalApiClientResponse;
import com.elderia.R;
import com.elderia.WirelessZJ;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QueneBusinessListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;
	private Context context;
	private List<QueneBusiness> businesses = new ArrayList<QueneBusiness>();

	/**
	 * Fields of the most recently tapped row. The click listener sets them before takeNumber runs,
	 * and the handler reads them back when it builds the intent, so a later tap replaces them.
	 */
	private String mobile = "", nname = "", mid = "", mip = "", mport = "",
			bcode = "", bdesc = "";
	/**
	 * One dialog is shared by every row. A click shows it, and the handler dismisses it for either
	 * message type.
	 */
	private ProgressDialog dialog;

	/**
	 * Built with no Looper argument, so it is bound to the thread that constructs the adapter, and
	 * the toast, startActivity and dismiss calls run there. what 1 carries a message to toast;
	 * what 2 carries the raw JSON reply.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Message message = Message.obtain(msg);
			switch (message.what) {
			case 1:
				Bundle data1 = msg.getData();
				String val1 = data1.getString("value");
				Toast.makeText(context, val1, Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			case 2:
				Bundle data2 = msg.getData();
				String val2 = data2.getString("value");

				try {
					JSONObject jsonObject = new JSONObject(val2);
					// Code 1 means a ticket was issued; any other code toasts the reply's msg text
					// instead.
					if (jsonObject.getInt("code") == 1) {
						JSONObject info = jsonObject.getJSONObject("info");
						String takenumber = info.getString("num");
						// The shown waiting count is one less than await, e.g. await "5" becomes
						// "4". A non-numeric await throws into the catch, so no activity starts,
						// but the dialog is still dismissed below.
						String waitnumber = String.valueOf(
								Integer.parseInt(info.getString("await")) - 1);
						String taketime = info.getString("time");

						Intent intent = new Intent(context,
								QueneTakeActivity.class);
						intent.putExtra("nname", nname);
						intent.putExtra("mobile", mobile);
						intent.putExtra("mid", mid);
						intent.putExtra("mip", mip);
						intent.putExtra("mport", mport);
						intent.putExtra("bcode", bcode);
						intent.putExtra("bdesc", bdesc);
						intent.putExtra("takenumber", takenumber);
						intent.putExtra("waitnumber", waitnumber);
						intent.putExtra("taketime", taketime);

						context.startActivity(intent);
					} else {
						Toast.makeText(context,
								jsonObject.getString("msg") + "",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}

				dialog.dismiss();
				break;
			}

		}
	};

	/**
	 * Caches a row's child views in the row's tag, so a recycled row skips findViewById.
	 */
	public final class ViewHolder {
		public TextView bdesc;
		public TextView bid;
		public TextView bwait;
		public TextView bwaitunit;
		public Button takebtn;
	}

	public QueneBusinessListAdapter(Context context,
			List<QueneBusiness> businesses) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.businesses = businesses;

		// Read once at construction; every ticket request from this adapter sends this mobile
		// number.
		mobile = WirelessZJ.getInstance().getUserSession().getMobile();

		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("请稍候");
		dialog.setMessage("正在加载数据...");
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);

		Init();
	}

	/**
	 * Rebuilds mData from businesses. The keys written here are the ones getView and the click
	 * listener read, so renaming one means changing both sides.
	 */
	public void Init() {

		mData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < businesses.size(); i++) {
			QueneBusiness myBusiness = businesses.get(i);
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("nid", myBusiness.getNid());
			row.put("nname", myBusiness.getNname());
			row.put("id", myBusiness.getMid());
			row.put("ip", myBusiness.getMip());
			row.put("port", myBusiness.getMport());
			row.put("desc", myBusiness.getBdesc());
			row.put("code", myBusiness.getBid());
			row.put("call", myBusiness.getBcall());
			row.put("wait", myBusiness.getBwait());
			mData.add(row);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = mInflater.inflate(R.layout.quene_business_list, null);
			holder.bdesc = (TextView) contentView.findViewById(R.id.b_desc);
			holder.bid = (TextView) contentView.findViewById(R.id.b_code);
			holder.bwait = (TextView) contentView.findViewById(R.id.b_wait);
			holder.bwaitunit = (TextView) contentView
					.findViewById(R.id.b_wait_unit);
			holder.takebtn = (Button) contentView.findViewById(R.id.take_btn);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		holder.bdesc.setText(mData.get(position).get("desc").toString());
		holder.bid.setText("(" + mData.get(position).get("code").toString()
				+ ")");
		holder.bwait.setText(mData.get(position).get("wait").toString());
		holder.bwaitunit.setText("位");

		holder.takebtn.setTag(position);
		// A new listener is set on every bind, so a recycled button always acts on the position it
		// currently shows.
		holder.takebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
				// 取号
				nname = mData.get(position).get("nname").toString();
				mid = mData.get(position).get("id").toString();
				mip = mData.get(position).get("ip").toString();
				mport = mData.get(position).get("port").toString();
				bcode = mData.get(position).get("code").toString();
				bdesc = mData.get(position).get("desc").toString();
				takeNumber(mobile, nname, mid, mip, mport, bcode, bdesc);
			}
		});

		return contentView;
	}

	// 取号
	public void takeNumber(final String mobile, final String nname, final String mid,
			final String mip, final String mport, final String bcode, final String bdesc) {
		// The request runs on a new thread and reports back only through handler messages.
		new Thread(new Runnable() {
			public void run() {
				String dec = "";

				try {
					// Only the description is URL-encoded. If encoding throws, dec stays empty and
					// the request is still sent.
					dec = URLEncoder.encode(bdesc, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// Sends m mobile, n row id, h ip, p port, b code and d the encoded description,
				// with a timeout of 3000.
				PhalApiClientResponse response = PhalApiClient
						.create()
						.withHost("http://203.0.113.80:16326/phalApi/public/Quene/")
						.withService("Network.GetQueneNumber").withParams("m", mobile)
						.withParams("n", mid).withParams("h", mip)
						.withParams("p", mport).withParams("b", bcode).withParams("d", dec)
						.withTimeout(3000).request();
				// Ret 200 passes the data body as message 2 for JSON parsing; any other ret sends
				// getMsg as message 1 to be toasted.
				if (response.getRet() == 200) {
					String str = response.getData();

					Message message = new Message();
					message.what = 2;
					Bundle bundle = new Bundle();
					bundle.putString("value", str);
					message.setData(bundle);

					handler.sendMessage(message);
				} else {
					String str = response.getMsg();

					Message message = new Message();
					message.what = 1;
					Bundle bundle = new Bundle();
					bundle.putString("value", str);
					message.setData(bundle);

					handler.sendMessage(message);
				}
			}
		}).start();

	}

}
