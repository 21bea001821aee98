/*
 * Fragment that collects a from and a to, either typed or picked on ChangeMapActivity, and queries
 * NetChangeAPI on a worker thread. Each map pick stores its address and its "lat,lng" under
 * request code 0 or 1. place() sends the coordinates only while the field still shows that
 * address. Results return on the UI thread into a ChangeAdapter list with a count of schemes.
 */
package com.cmcc.app.bus.zj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cmcc.app.bus.adapter.ChangeAdapter;
import com.cmcc.app.bus.api.NetChangeAPI;
import com.cmcc.app.bus.model.bus.LineChange;
import com.elderia.R;
import com.util.ToastUtil;

import java.net.URLEncoder;
import java.util.List;

/**
 * Transfer planning (the "change" tab of BusIndexActivity): from and to, then the schemes of the
 * transit direction service with distance, duration, changes and stops. A point picked on the map
 * (ChangeMapActivity) is sent as "lat,lng" while its address stays in the field.
 */
public class ChangeActivity extends Fragment {
	private View fragmentView;
	private EditText txt_from, txt_to;
	private ListView listView;
	private View lay_result;
	private TextView txt_result;
	private ProgressDialog progress;
	/** The address and "lat,lng" of the point picked on the map for from (0) and to (1). */
	private final String[] pickedName = new String[2], pickedPoint = new String[2];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.bus_tab_bus_change, null);
		// Shown during a search and dismissed when the results are posted.
		progress = new ProgressDialog(getActivity());
		txt_from = (EditText) fragmentView.findViewById(R.id.txt_change_from);
		txt_to = (EditText) fragmentView.findViewById(R.id.txt_change_to);
		listView = (ListView) fragmentView.findViewById(R.id.listview_change);
		lay_result = fragmentView.findViewById(R.id.lay_change_result);
		txt_result = (TextView) fragmentView.findViewById(R.id.txt_change_result);
		// The result area stays hidden until the first search completes.
		lay_result.setVisibility(View.GONE);
		fragmentView.findViewById(R.id.search_button_change).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		// The request codes 0 (from) and 1 (to) are also the indexes into pickedName and
		// pickedPoint.
		pickOnMap(R.id.btn_map_from, 0);
		pickOnMap(R.id.btn_map_to, 1);
		return fragmentView;
	}

	private void pickOnMap(int button, final int which) {
		fragmentView.findViewById(button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started from the fragment, so the result comes back to this fragment's
				// onActivityResult with the same request code.
				startActivityForResult(new Intent(getActivity(), ChangeMapActivity.class), which);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 1001 with data counts as a pick. requestCode < 2 keeps the index inside
		// the two-slot arrays.
		if (resultCode == 1001 && data != null && requestCode < 2) {
			pickedName[requestCode] = data.getStringExtra("result");
			// Built from the string extras as "latitude,longitude".
			pickedPoint[requestCode] = data.getStringExtra("latitude") + "," + data.getStringExtra("longitude");
			(requestCode == 0 ? txt_from : txt_to).setText(pickedName[requestCode]);
		}
	}

	/** The place to send: the picked point while the field still shows its address, else the text. */
	private String place(int which, String text) {
		// Once the user edits the field it no longer equals the picked address and the text is
		// sent encoded. A picked "X Road" sends its point; a typed "X Road 5" sends the text.
		return text.equals(pickedName[which]) ? pickedPoint[which] : encode(text);
	}

	private void search() {
		final String from = txt_from.getText().toString().trim();
		final String to = txt_to.getText().toString().trim();
		// Both ends are required; without them no dialog appears and no request is sent.
		if (from.length() == 0 || to.length() == 0) {
			ToastUtil.showShort("请输入起点和终点");
			return;
		}
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The sent forms and the raw texts go to NetChangeAPI together; getSolution
				// blocks, which is why it runs on this thread.
				final List<LineChange> lines = new NetChangeAPI(place(0, from), place(1, to), from, to).getSolution();
				// If the fragment was detached during the request, the results are dropped.
				if (getActivity() == null) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progress.dismiss();
						listView.setAdapter(new ChangeAdapter(getActivity(), lines));
						lay_result.setVisibility(View.VISIBLE);
						// Shows the number of schemes, for example "共3 种方案".
						txt_result.setText("共" + lines.size() + " 种方案");
					}
				});
			}
		}).start();
	}

	/**
	 * If encoding fails, the place is sent unencoded.
	 */
	private static String encode(String place) {
		try {
			return URLEncoder.encode(place, "utf-8");
		} catch (Exception e) {
			return place;
		}
	}
}
