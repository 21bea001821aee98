/*
 * Lists recruiting lines of line type "2" in a fragment and opens BookingDetailActivity in booking
 * mode for a tapped line. onCreateView inflates the layout, creates the progress dialog, sets
 * linetype and starts a worker thread. That thread stores the result of CLineAPI.GetLines in
 * lineList and posts message 1. The Handler then renames every line to 招募中, builds the adapter and
 * click listener, and closes the dialog. lineList is shared between the two threads: it is written
 * before the message is sent and read after.
 */
package com.cmcc.app.bus.customize;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cmcc.app.bus.adapter.CLineAdapter;
import com.cmcc.app.bus.api.CLineAPI;
import com.cmcc.app.bus.model.bus.Line;
import com.elderia.R;
import com.elderia.source.Core;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约
 */
public class PreBookingActivity extends Fragment {

    private View fragmentView;

    private List<Line> lineList;
    /**
     * Line type passed to the detail screen; onCreateView sets it to "2" to match the fetch.
     */
    private String linetype;

    // 模块数据列表
    private ListView lstView;

    protected ProgressDialog progress;

    /**
     * 恢复沙盒数据
     *
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检测实例是否存在
        if (savedInstanceState != null) {
            Core.onRestoreInstanceState(savedInstanceState);
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * 释放沙盒数据
     *
     * @param outState
     */
    public void onSaveInstanceState(Bundle outState) {
        // 释放沙盒数据
        Core.onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化界面
     *
     * @param savedInstanceState
     */

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.cbus_prebooking_activity, null);
        // Created before getLineInThread, which shows it at once.
        progress = new ProgressDialog(getActivity());
        // 初始化控件
        initWidget();

        // 默认为预约
        linetype = "2";
        getLineInThread("2");
        return fragmentView;
    }

    // 初始化控件
    private void initWidget() {
        lstView = (ListView) fragmentView.findViewById(R.id.lv_book);
    }

    Handler _hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Skips all UI work when the fragment has lost its activity while the fetch ran.
                if (getActivity() == null) {
                    progress.dismiss();
                    return;
                }
                // A null result and an empty list both give the "no recruiting lines" toast and
                // leave the list view unchanged.
                if (lineList == null || lineList.size() == 0) {
                    Toast.makeText(getActivity(), "暂无招募线路", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                    return;
                }
                // Overwrites each line's name in place, so the name extra below also carries 招募中
                // rather than the fetched name.
                for (int i = 0; i < lineList.size(); i++) {
                    lineList.get(i).setName("招募中");
                }
                // 初始化列表
                CLineAdapter listAdapter = new CLineAdapter(getActivity(), lineList, "");
                lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        // 进入定制界面
                        Line line = lineList.get(position);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), BookingDetailActivity.class);

                        intent.putExtra("starttime", line.getStart_time());
                        intent.putExtra("id", line.getId());
                        intent.putExtra("line_id", line.getGprsid());
                        intent.putExtra("name", line.getName());
                        intent.putExtra("linetype", linetype);
                        intent.putExtra("status", "招募中");
                        intent.putExtra("direction", line.getDirection());
                        // Several extras reuse other line fields: price comes from the remark and
                        // lcount from the category.
                        intent.putExtra("price", line.getRemark());
                        intent.putExtra("startstation", line.getFrom_station().getName());
                        intent.putExtra("endstation", line.getTo_station().getName());
                        intent.putExtra("time", line.getStart_time());
                        intent.putExtra("lcount", line.getCategory());
                        // isbook "1" is set here but never by MyOrderActivity's order taps, which
                        // open the same detail screen.
                        intent.putExtra("isbook", "1");
                        startActivity(intent);
                    }
                });
                lstView.setAdapter(listAdapter);
                progress.dismiss();
            }
        }
    };

    /**
     * The parameter shadows the linetype field; only the argument decides which lines GetLines
     * returns.
     */
    private void getLineInThread(final String linetype) {
        progress.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                lineList = new ArrayList<Line>();// 初始化模块
                lineList = CLineAPI.GetLines(linetype);
                _hander.sendEmptyMessage(1);
            }
        }).start();
    }
}
