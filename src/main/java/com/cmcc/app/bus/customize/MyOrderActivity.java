/*
 * Shows the current user's orders of line type "2" in a list fragment. The orders are fetched on a
 * worker thread and handed to a main-thread Handler as message 1. onCreateView inflates the
 * layout, reads the user's mobile number as the user id and starts the fetch. The Handler then
 * builds the adapter and click listener. Tapping an order of type "1" or "2" opens
 * BookingDetailActivity, while any other type offers to delete the order, and a successful delete
 * fetches the list again. The orderno field carries the chosen order number from the dialog to the
 * worker thread that cancels it.
 */
package com.cmcc.app.bus.customize;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.cmcc.app.bus.adapter.COrderAdapter;
import com.cmcc.app.bus.api.COrderAPI;
import com.cmcc.app.bus.model.bus.Order;
import com.elderia.R;
import com.elderia.control.UserManager;
import com.elderia.source.Core;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends Fragment {
    private View fragmentView;

    // 模块数据列表
    private ListView lstView;

    private List<Order> orderList;

    protected ProgressDialog progress;

    /**
     * Order number picked in the delete dialog; it is set on the main thread just before
     * cancelOrderInThread reads it on a worker thread.
     */
    private String orderno;

    private String linetype;
    /**
     * Mobile number from UserManager, used as the user id in every GetOrder call; initWidget fills
     * it before the first fetch starts.
     */
    private String userId;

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
        fragmentView = inflater.inflate(R.layout.cbus_myorder_activity, null);
        // The dialog must exist before getOrderInThread runs, because that method shows it at
        // once.
        progress = new ProgressDialog(getActivity());
        // 初始化控件
        initWidget();
        // Loads orders of line type "2"; the result arrives later as message 1 on _hander.
        getOrderInThread("2");
        return fragmentView;
    }

    // 初始化控件
    private void initWidget() {
        lstView = (ListView) fragmentView.findViewById(R.id.lv_order);
        UserManager userManager = new UserManager();
        userId = userManager.getMobile();
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so list and dialog work runs
     * there. Message 1 carries a fetched order list, 7 means a delete succeeded and 8 means it
     * failed.
     */
    Handler _hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The fragment may have lost its activity while the worker ran; with no context
                // for a toast or adapter, only the dialog is closed.
                if (getActivity() == null) {
                    progress.dismiss();
                    return;
                }
                orderList = (List<Order>) msg.obj;
                // Final copy of the reference, so the click listener keeps indexing the list it
                // was built with even if a later reload replaces orderList.
                final List<Order> shownList = orderList;
                // A null result and an empty list are handled alike: a short "no data" toast and
                // no adapter change, so any list already shown stays on screen.
                if (orderList == null || orderList.size() == 0) {
                    Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                    return;
                }
                // 初始化列表
                COrderAdapter listAdapter = new COrderAdapter(getActivity(), orderList);
                lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        final Order order = shownList.get(position);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), BookingDetailActivity.class);
                        // goods_id must parse as a decimal int, for example "42" becomes 42; a
                        // non-numeric value throws NumberFormatException here.
                        intent.putExtra("id", Integer.parseInt(order.getGoods_id()));
                        intent.putExtra("linetype", order.getLinetype());
                        intent.putExtra("starttime", order.getStart_time());
                        intent.putExtra("line_id", order.getLine_id());
                        // The line type picks the type-specific extras. For "1" they are the
                        // line's name, status 已开通 and the paid count as lcount. For "2" they are
                        // 招募中 for both name and status and the remark as lcount.
                        if (order.getLinetype().equals("1")) {
                            intent.putExtra("name", order.getName());
                            intent.putExtra("status", "已开通");
                            intent.putExtra("lcount", order.getPaycount());
                        } else if (order.getLinetype().equals("2")) {
                            intent.putExtra("name", "招募中");
                            intent.putExtra("status", "招募中");
                            intent.putExtra("lcount", order.getRemark());
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("线路已关闭，是否要删除？");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Hands the order number to cancelOrderInThread through the
                                    // shared field.
                                    orderno = order.getOrder_no();
                                    cancelOrderInThread();
                                }
                            });

                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                            // Returning here skips the common extras and startActivity, so a
                            // closed line never opens the detail page.
                            return;
                        }

                        // Extras common to both open line types, added after the type-specific
                        // ones.
                        intent.putExtra("direction", order.getDirection());
                        intent.putExtra("price", order.getPrice());
                        intent.putExtra("startstation", order.getStart_station());
                        intent.putExtra("endstation", order.getEnd_station());
                        intent.putExtra("time", order.getStart_time());
                        intent.putExtra("orderno", order.getOrder_no());
                        startActivity(intent);
                    }
                });
                // Setting the adapter replaces whatever list was shown before, including the list
                // shown before a reload that follows a delete.
                lstView.setAdapter(listAdapter);
                progress.dismiss();
            } else if (msg.what == 7) {
                Toast.makeText(getActivity(), "已删除", Toast.LENGTH_SHORT).show();
                //重新加载列表
                getOrderInThread("2");
                progress.dismiss();
            } else if (msg.what == 8) {
                Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        }
    };

    /**
     * The parameter shadows the linetype field, and only the argument reaches GetOrder. The dialog
     * is shown on the calling thread, then the API result is posted as message 1 whether it is
     * null or not.
     */
    private void getOrderInThread(final String linetype) {
        progress.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Order> result = new ArrayList<Order>();// 初始化模块
                result = COrderAPI.GetOrder(userId, linetype);
                _hander.sendMessage(_hander.obtainMessage(1, result));
            }
        }).start();
    }

    /**
     * Cancels the order named by orderno on a worker thread, posting 7 when CancelOrder returns
     * true and 8 when it returns false.
     */
    private void cancelOrderInThread() {
        progress.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean res = COrderAPI.CancelOrder(orderno);
                    if (res) {
                        _hander.sendEmptyMessage(7);

                    } else {
                        _hander.sendEmptyMessage(8);
                    }

                } catch (Exception e) {
                    // An exception from CancelOrder is posted as message 3 rather than 7 or 8.
                    _hander.sendEmptyMessage(3);
                }
                progress.dismiss();
            }
        }).start();

    }
}
