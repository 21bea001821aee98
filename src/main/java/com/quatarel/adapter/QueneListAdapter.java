/*
 * Binds a list of queue points to rows showing an image, name, open or closed icon, hours, address
 * and distance. Init copies each Quene into a string-keyed map in mData. getView reads most text
 * from those maps but checks the image, getMip, getMport, open and close directly on quenes, so
 * the two lists must stay index-aligned. Row images load through QueneImageLoader from a fixed
 * base URL plus the item's image path.
 */
package com.quatarel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatarel.logic.QueneImageLoader;
import com.quatarel.model.Quene;
import com.elderia.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueneListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;
	private Context context;
	private List<Quene> quenes = new ArrayList<Quene>();

	// 基础图片URL
	private String baseImageUrl = "http://img.host.example/wcity/images/cmcc/";

	// 每个Component的一个对象
	public final class ViewHolder {
		public ImageView qimg;
		public TextView qname;
		public ImageView qstatus;
		public TextView qtime;
		public TextView qaddr;
		public TextView qdistance;
	}

	// context 上下文
	// quenes 原始数据
	public QueneListAdapter(Context context, List<Quene> quenes) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.quenes = quenes;
		Init();
	}

	// 初始化
	// quenes 原始数据
	// mData 组装后的数据
	public void Init() {
		// 组装后的数据
		mData = new ArrayList<Map<String, Object>>();
		// Rows are built in list order, so row i always describes quenes.get(i).
		for (int i = 0; i < quenes.size(); i++) {
			Quene myQuene = quenes.get(i);
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("imgurl", myQuene.getImg());
			row.put("name", myQuene.getName());
			row.put("week", myQuene.getWeek());
			row.put("open", myQuene.getOpen());
			row.put("close", myQuene.getClose());
			row.put("addr", myQuene.getAddress());
			row.put("distance", myQuene.getDistance());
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
	public View getView(int arg0, View contentView, ViewGroup arg2) {
		ViewHolder holder = null;
		int position = arg0;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = mInflater.inflate(R.layout.quene_list, null);
			holder.qimg = (ImageView) contentView.findViewById(R.id.quene_img);
			holder.qname = (TextView) contentView.findViewById(R.id.quene_name);
			holder.qstatus = (ImageView) contentView
					.findViewById(R.id.quene_status_icon);
			holder.qtime = (TextView) contentView.findViewById(R.id.quene_time);
			holder.qaddr = (TextView) contentView.findViewById(R.id.quene_addr);
			holder.qdistance = (TextView) contentView
					.findViewById(R.id.quene_distance);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		// Clears the image of a recycled row, so the default background shows until the loader
		// sets one.
		holder.qimg.setImageBitmap(null);
		holder.qimg.setBackgroundResource(R.drawable.quene_default);

		Log.i("info", mData.get(position).get("imgurl").toString());
		// 存在网络图片就显示
		if (!quenes.get(position).getImg().toString().equals("")) {
			String imgurl = baseImageUrl
					+ mData.get(position).get("imgurl").toString();
			Log.i("imageurl", imgurl);
			// A new QueneImageLoader is created on every bind.
			QueneImageLoader imgLoader = new QueneImageLoader(context);
			imgLoader.DisplayImage(imgurl, holder.qimg);
		}

		holder.qname.setText(mData.get(position).get("name").toString());

		// When both getMip and getMport are empty, the row shows the offline icon without checking
		// hours.
		if (quenes.get(position).getMip().toString().equals("")
				&& quenes.get(position).getMport().toString().equals("")) {
			holder.qstatus.setBackgroundResource(R.drawable.quene_offline_1);
		} else {

			// 判断是否在服务时间
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

			// The current time is formatted to HH:mm:ss and parsed back. Like open and close
			// parsed with HH:mm, it becomes a time of day on the same base date, so their getTime
			// values compare directly.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			String open = quenes.get(position).getOpen().toString(); // 开门时间
			String close = quenes.get(position).getClose().toString(); // 关门时间
			String current = sdf.format(new Date()); // 当前时间

			Date now;
			Date start;
			Date end;

			try {
				now = sdf.parse(current);
				start = formatter.parse(open);
				end = formatter.parse(close);

				// Counts as open until one minute past close. With open 08:00 and close 17:30,
				// 17:30:45 shows online and 17:31:30 shows offline. A time that fails to parse
				// only prints the trace, and no icon is set in this call.
				if (now.getTime() < start.getTime()
						|| now.getTime() > (end.getTime() + 60 * 1000)) {
					holder.qstatus.setBackgroundResource(R.drawable.quene_offline_1);
				} else {
					holder.qstatus.setBackgroundResource(R.drawable.quene_online_1);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// An empty week shows only the hours, e.g. 08:00~17:30; otherwise the week text comes
		// first, followed by a space.
		if (mData.get(position).get("week").toString().equals("")) {
			holder.qtime
					.setText(mData.get(position).get("open").toString()
							+ "~"
							+ mData.get(position).get("close").toString());
		} else {
			holder.qtime.setText(mData.get(position).get("week").toString()
					+ " " + mData.get(position).get("open").toString() + "~"
					+ mData.get(position).get("close").toString());
		}

		holder.qaddr.setText(mData.get(position).get("addr").toString());

		// Above 1000 the distance shows in kilometres with three decimals, e.g. 1534.2 becomes
		// 1.534km. At 1000 or less it is rounded to whole metres, e.g. 850.7 becomes 851m.
		if (Double.valueOf(mData.get(position).get("distance").toString()) > 1000) {
			NumberFormat numberformat = new DecimalFormat("#.000");

			holder.qdistance.setText(numberformat.format(Double
					.valueOf(mData.get(position).get("distance").toString())
					/ (double) 1000)
					+ "km");
		} else {
			NumberFormat numberformat = new DecimalFormat("#");
			holder.qdistance.setText(numberformat.format(mData.get(position)
					.get("distance")) + "m");
		}

		return contentView;
	}

}
