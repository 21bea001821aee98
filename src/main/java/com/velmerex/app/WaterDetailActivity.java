/*
 * Shows one water bill, either fetched live for a saved account or passed in ready-made, and lets
 * the user save that account. When the "index" extra is set, onCreate takes the matching entry
 * from the stored "ID|name;" list, shows a spinner and starts a thread. That thread calls
 * getWaterFee for the current month, which steps back month by month while the service answers
 * "{}". The raw answer travels in a Message to handler, which parses it with WaterLogic and fills
 * the TextViews on the main thread. Otherwise a WaterFee from the intent fills the same views at
 * once, and both paths show either a bound label or a bind button that appends the account to the
 * saved list.
 */
package com.velmerex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velmerex.business.WaterLogic;
import com.velmerex.business.WaterUserManager;
import com.velmerex.model.WaterFee;
import com.elderia.R;
import com.elderia.control.MyInfo;

import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Holds one TextView per bill field; both display paths write to the same fields, so a layout
 * change must keep them in step.
 */
public class WaterDetailActivity extends Activity {

    private Button waterdetailBtn;
    private Button bindBtn;
    private TextView water_detail_id;
    private TextView water_detail_name;
    private TextView water_detail_chaobiaoriqi;
    private TextView water_detail_lastdata;
    private TextView water_detail_currentdata;
    private TextView water_detail_number;
    private TextView water_detail_floatnumber;
    private TextView water_detail_waterprice1;
    private TextView water_detail_waterprice2;
    private TextView water_detail_rate1;
    private TextView water_detail_rate2;
    private TextView water_detail_cost;
    private TextView water_detail_lajifei;
    private TextView water_detail_weiyuejin;
    private TextView water_detail_countcost;
    private TextView water_detail_flag;
    private TextView water_detail_renshu;
    private TextView water_detail_leijiliang;
    private TextView water_detail_jieti2;
    private TextView water_detail_jieti3;
    private TextView water_month;
    private TextView water_account_bind;
    /**
     * Created only in the saved-account path; handler dismisses it, so it must be set before the
     * worker thread can post a result.
     */
    public ProgressDialog dialog;

    /**
     * Used on the worker thread for the network fetch (getWaterData) and on the main thread for
     * parsing (resolveString).
     */
    private WaterLogic waterLogic = new WaterLogic();

    /**
     * Snapshot of the saved accounts as one string of "ID|name;" entries, read once in onCreate;
     * the bind buttons build the new list from this snapshot.
     */
    private String waterAccounts;
    private WaterUserManager waterUserManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this call must stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_water_detail);

        waterUserManager = new WaterUserManager();
        // May be null or empty when nothing is saved; the bind and bound checks below test for
        // null before using it.
        waterAccounts = waterUserManager.returnWaterAccounts();

        waterdetailBtn = (Button) findViewById(R.id.water_detail_backbtn);
        waterdetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaterDetailActivity.this.finish();
            }
        });

        bindBtn = (Button) findViewById(R.id.water_detail_bind);
        water_month = (TextView) findViewById(R.id.water_month);
        water_detail_id = (TextView) findViewById(R.id.water_detail_id);
        water_account_bind = (TextView) findViewById(R.id.water_userno_bind);
        // Starts hidden; it is made visible only once the account is known to be saved or the user
        // taps bind.
        water_account_bind.setVisibility(View.GONE);
        water_detail_name = (TextView) findViewById(R.id.water_detail_name);
        water_detail_chaobiaoriqi = (TextView) findViewById(R.id.water_detail_addr);
        water_detail_lastdata = (TextView) findViewById(R.id.water_detail_lastdata);
        water_detail_currentdata = (TextView) findViewById(R.id.water_detail_currentdata);
        water_detail_number = (TextView) findViewById(R.id.water_detail_number);
        water_detail_floatnumber = (TextView) findViewById(R.id.water_detail_floatnumber);
        water_detail_waterprice1 = (TextView) findViewById(R.id.water_detail_waterprice1);
        water_detail_waterprice2 = (TextView) findViewById(R.id.water_detail_waterprice2);
        water_detail_rate1 = (TextView) findViewById(R.id.water_detail_rate1);
        water_detail_rate2 = (TextView) findViewById(R.id.water_detail_rate2);
        water_detail_cost = (TextView) findViewById(R.id.water_detail_cost);
        water_detail_lajifei = (TextView) findViewById(R.id.water_detail_lajifei);
        water_detail_weiyuejin = (TextView) findViewById(R.id.water_detail_weiyuejin);
        water_detail_countcost = (TextView) findViewById(R.id.water_detail_countcost);
        water_detail_flag = (TextView) findViewById(R.id.water_detail_flag);
        water_detail_renshu = (TextView) findViewById(R.id.water_detail_renshu);
        water_detail_leijiliang = (TextView) findViewById(R.id.water_detail_leijiliang);
        water_detail_jieti2 = (TextView) findViewById(R.id.water_detail_jieti2);
        water_detail_jieti3 = (TextView) findViewById(R.id.water_detail_jieti3);

        // A non-empty "index" extra selects the fetch-by-saved-account path; an empty one means
        // the caller passed a finished bill under "detail" plus a "riqi" extra.
        if (!getIntent().getExtras().getString("index").equals("")) {                                     //按已保存账户的序号查询
            dialog = new ProgressDialog(this);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("数据查询中...");
            dialog.show();

            int index = Integer.valueOf(getIntent().getExtras().getString("index")).intValue();
            // Entries are separated by ";", so with "A|x;B|y;" the split gives ["A|x", "B|y"];
            // Java's split drops the trailing empty piece.
            String[] eachWaterAccount = waterAccounts.toString().split(";");                           //每项为 ID|名称
            // The bar is escaped because split takes a regular expression and a bare "|" would
            // split between every character.
            String[] currentWaterAccount = eachWaterAccount[index].split("\\|");
            final String currentAccountID = currentWaterAccount[0];
            final String currentAccountName = currentWaterAccount[1];
            // Appends this account to the snapshot and saves the whole string, then swaps the
            // button for the bound label so the same snapshot can't be appended again from this
            // screen.
            bindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuilder sb = new StringBuilder();
                    if (waterAccounts != null && waterAccounts.length() > 0) {
                        sb.append(waterAccounts);
                    }
                    sb.append(currentAccountID);
                    sb.append("|");
                    sb.append(currentAccountName);
                    sb.append(";");
                    waterUserManager.saveWaterAccount(sb.toString());
                    String[] ary = sb.toString().split(";");
                    water_account_bind.setVisibility(View.VISIBLE);
                    bindBtn.setVisibility(View.GONE);
                }
            });

            // Calendar.MONTH counts from 0, so one is added to get 1 to 12 for the query.
            Calendar calendar = Calendar.getInstance();
            final int year =calendar.get(Calendar.YEAR);
            final int month =calendar.get(Calendar.MONTH) +1;
            // The network fetch runs off the main thread; the result comes back through handler,
            // which runs on the main thread because it was created there.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    // 0 is the only code handler acts on.
                    message.what = 0;
                    String r = getWaterFee(currentAccountID, currentAccountName, year, month);
                    message.obj = r;

                    // Carries the stored ID and name so handler can label the bill with the saved
                    // account instead of the parsed values.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", currentAccountID);
                    bundle.putString("name", currentAccountName);
                    message.setData(bundle);

                    handler.sendMessage(message);
                }
            });
            thread.start();
        } else {                                                 //直接显示传入的账单明细
            // Must be present in this path; every getter below is dereferenced without a null
            // check.
            final WaterFee waterFee = (WaterFee) getIntent().getExtras().getSerializable("detail");
            bindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuilder sb = new StringBuilder();
                    if (waterAccounts != null && waterAccounts.length() > 0) {
                        sb.append(waterAccounts);
                    }
                    // Same append-and-save as the other bind button, but the ID and name come from
                    // the passed-in bill.
                    sb.append(waterFee.getUserID());
                    sb.append("|");
                    sb.append(waterFee.getUserName());
                    sb.append(";");
                    waterUserManager.saveWaterAccount(sb.toString());
                    // After the append the new account is the last entry, so ary.length - 1 is its
                    // position; for "A|x;" plus "B|y;" the split gives two items and index 1.
                    String[] ary = sb.toString().split(";");
                    // Passes the shown month and total cost as text with the user ID and the new
                    // entry's position to MyInfo.
                    MyInfo.getInstance().setInfoDetail(water_month.getText().toString() + " " + waterFee.getCurrentCost() + "元",
                                                                waterFee.getUserID(), ary.length - 1, 0);
                    water_account_bind.setVisibility(View.VISIBLE);
                    bindBtn.setVisibility(View.GONE);
                }
            });

            // "riqi" is split on "-" and its first two parts are shown as year and month, so it
            // needs at least two parts when non-empty.
            if (!getIntent().getExtras().getString("riqi").equals("")){
                String[] rq = getIntent().getExtras().getString("riqi").split("-");
                water_month.setText(rq[0] + "年" + rq[1] + "月");
            }
            // Each field is written only when its value is non-empty; empty values leave the text
            // from the layout.
            if (!waterFee.getUserID().equals("")) {
                water_detail_id.setText("用户编号：" + waterFee.getUserID());
            }
            if (!waterFee.getUserName().equals("")) {
                water_detail_name.setText("用户名称：" +waterFee.getUserName());
            }
            if (!waterFee.getChaoBiaoRiQi().equals("")) {
                water_detail_chaobiaoriqi.setText("抄表日期：" +waterFee.getChaoBiaoRiQi());
            }
            if (!waterFee.getLastData().equals("")) {
                water_detail_lastdata.setText("上期示数：" +waterFee.getLastData());
            }
            if (!waterFee.getCurrentData().equals("")) {
                water_detail_currentdata.setText("本期示数：" +waterFee.getCurrentData());
            }
            if (!waterFee.getUseWaterNum().equals("")) {
                water_detail_number.setText("本期用量：" +waterFee.getUseWaterNum());
            }
            if (!waterFee.getFloatWaterNum().equals("")) {
                water_detail_floatnumber.setText("增减用量：" +waterFee.getFloatWaterNum());
            }
            if (!waterFee.getWaterPrice1().equals("")) {
                water_detail_waterprice1.setText("用水单价1：" +waterFee.getWaterPrice1());
            }
            if (!waterFee.getWaterPrice2().equals("")) {
                water_detail_waterprice2.setText("用水单价2：" +waterFee.getWaterPrice2());
            }
            if (!waterFee.getWaterRate1().equals("")) {
                water_detail_rate1.setText("比例1：" +waterFee.getWaterRate1());
            }
            if (!waterFee.getWaterRate2().equals("")) {
                water_detail_rate2.setText("比例2：" +waterFee.getWaterRate2());
            }
            if (!waterFee.getWaterCost().equals("")) {
                water_detail_cost.setText("第一阶梯：" +waterFee.getWaterCost() + "元");
            }
            if (!waterFee.getWeiYueJin().equals("")) {
                water_detail_weiyuejin.setText("违约金：" +waterFee.getWeiYueJin());
            }
            if (!waterFee.getFlag().equals("")) {
                water_detail_flag.setText("收费标志：" +waterFee.getFlag());
            }
            if (!waterFee.getLaJiCost().equals("")) {
                water_detail_lajifei.setText("卫生费：" +waterFee.getLaJiCost() + "元");
            }
            if (!waterFee.getRenShu().equals("")) {
                water_detail_renshu.setText("户内人数：" +waterFee.getRenShu());
            }
            if (!waterFee.getLeiJiLiang().equals("")) {
                water_detail_leijiliang.setText("年度累计用水量：" +waterFee.getLeiJiLiang());
            }
            if (!waterFee.getJieTi2().equals("")) {
                water_detail_jieti2.setText("阶梯金额2：" +waterFee.getJieTi2() + "元");
            }
            if (!waterFee.getJieTi3().equals("")) {
                water_detail_jieti3.setText("阶梯金额3：" +waterFee.getJieTi3() + "元");
            }
            if (!waterFee.getCurrentCost().equals("")) {
                water_detail_countcost.setText("合计金额：" +waterFee.getCurrentCost() + "元");
            }

            // The name is checked as a substring of the whole saved string, so a name contained in
            // any stored entry counts as already saved.
            if (waterAccounts != null && waterAccounts.contains(waterFee.getUserName())) {
                water_account_bind.setVisibility(View.VISIBLE);
                bindBtn.setVisibility(View.GONE);
            } else {
                water_account_bind.setVisibility(View.GONE);
                bindBtn.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Fetches the bill for one account and month as a raw string. When the service answers "{}",
     * it retries one month earlier, going back from January to December of the previous year. It
     * keeps stepping back until some other answer comes, and returns that first answer, or "{}"
     * once it has gone back a year.
     */
    public String getWaterFee(String id, String name, int year, int month) {
        // Both values go into the query string, so they are percent-encoded to keep spaces and
        // non-ASCII characters from breaking the URL.
        String encodedId = URLEncoder.encode(id);
        String encodedName = URLEncoder.encode(name);
        String url = "http://www.water-query.example/wcity/wcity_water.php?yhm=" + encodedName + "&yhh=" + encodedId
                + "&tyear=" + String.valueOf(year) + "&tmonth=";
        // Months are sent as two digits: 3 becomes "03", 11 stays "11".
        url += month<10 ? "0"+month : String.valueOf(month);
        String result = waterLogic.getWaterData(url);
        // The lower bound is the current month twelve months back; both sides are compared as year
        // * 12 + month, with 1 added because Calendar.MONTH counts from 0.
        Calendar oldest = Calendar.getInstance();
        oldest.add(Calendar.MONTH, -12);
        // With today at month 3 of year Y, the bound is (Y-1)*12+3; a query starting at Y/3 steps
        // down to Y-1/3, at most thirteen requests, and the last answer is returned as is.
        if (result.equals("{}") && year * 12 + month > oldest.get(Calendar.YEAR) * 12 + oldest.get(Calendar.MONTH) + 1) {
            //本月无数据时改查上一个月
            month--;
            if (month == 0) {
                // Stepping back from January continues with December of the previous year.
                return getWaterFee(id, name, year-1, 12);
            }
            return getWaterFee(id, name, year, month);
        } else {
            return result;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so view
     * updates here run on the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with code 0 are handled; anything else is ignored and leaves the
            // dialog showing.
            if (Message.obtain(msg).what == 0) {
                String r = (String)Message.obtain(msg).obj;
                // "{}" means no month within the last year had data; the dialog is dismissed
                // first, and the views keep their layout text.
                if (r.equals("{}")) {
                    dialog.dismiss();
                    Toast.makeText(WaterDetailActivity.this, "没有与查询条件相符合数据！", Toast.LENGTH_SHORT).show();
                    return;
                }
                WaterFee waterFee = waterLogic.resolveString(r);
                // The stored ID and name replace whatever the parser produced, so the header
                // matches the saved entry.
                waterFee.setUserID(msg.getData().getString("id"));
                waterFee.setUserName(msg.getData().getString("name"));
                if (!waterFee.getUserID().equals("")) {
                    water_detail_id.setText("用户编号：" + waterFee.getUserID());
                }
                if (!waterFee.getUserName().equals("")) {
                    water_detail_name.setText("用户名称：" +waterFee.getUserName());
                }
                if (!waterFee.getChaoBiaoRiQi().equals("")) {
                    // The month title is the reading date up to its first "月" with that character
                    // put back, so "X月Y日" shows "X月"; a date without "月" shows the whole date
                    // followed by "月".
                    String[] rq = waterFee.getChaoBiaoRiQi().split("月");
                    water_month.setText(rq[0]+"月");
                    water_detail_chaobiaoriqi.setText("抄表日期：" +waterFee.getChaoBiaoRiQi());
                }
                if (!waterFee.getLastData().equals("")) {
                    water_detail_lastdata.setText("上期示数：" +waterFee.getLastData());
                }
                if (!waterFee.getCurrentData().equals("")) {
                    water_detail_currentdata.setText("本期示数：" +waterFee.getCurrentData());
                }
                if (!waterFee.getUseWaterNum().equals("")) {
                    water_detail_number.setText("本期用量：" +waterFee.getUseWaterNum());
                }
                if (!waterFee.getFloatWaterNum().equals("")) {
                    water_detail_floatnumber.setText("增减用量：" +waterFee.getFloatWaterNum());
                }
                if (!waterFee.getWaterPrice1().equals("")) {
                    water_detail_waterprice1.setText("用水单价1：" +waterFee.getWaterPrice1());
                }
                if (!waterFee.getWaterPrice2().equals("")) {
                    water_detail_waterprice2.setText("用水单价2：" +waterFee.getWaterPrice2());
                }
                if (!waterFee.getWaterRate1().equals("")) {
                    water_detail_rate1.setText("比例1：" +waterFee.getWaterRate1());
                }
                if (!waterFee.getWaterRate2().equals("")) {
                    water_detail_rate2.setText("比例2：" +waterFee.getWaterRate2());
                }
                if (!waterFee.getWaterCost().equals("")) {
                    water_detail_cost.setText("第一阶梯：" +waterFee.getWaterCost() + "元");
                }
                if (!waterFee.getWeiYueJin().equals("")) {
                    water_detail_weiyuejin.setText("违约金：" +waterFee.getWeiYueJin());
                }
                if (!waterFee.getFlag().equals("")) {
                    water_detail_flag.setText("收费标志：" +waterFee.getFlag());
                }
                if (!waterFee.getLaJiCost().equals("")) {
                    water_detail_lajifei.setText("卫生费：" +waterFee.getLaJiCost() + "元");
                }
                if (!waterFee.getRenShu().equals("")) {
                    water_detail_renshu.setText("户内人数：" +waterFee.getRenShu());
                }
                if (!waterFee.getLeiJiLiang().equals("")) {
                    water_detail_leijiliang.setText("年度累计用水量：" +waterFee.getLeiJiLiang());
                }
                if (!waterFee.getJieTi2().equals("")) {
                    water_detail_jieti2.setText("阶梯金额2：" +waterFee.getJieTi2() + "元");
                }
                if (!waterFee.getJieTi3().equals("")) {
                    water_detail_jieti3.setText("阶梯金额3：" +waterFee.getJieTi3() + "元");
                }
                if (!waterFee.getCurrentCost().equals("")) {
                    water_detail_countcost.setText("合计金额：" +waterFee.getCurrentCost() + "元");
                }
                // Same substring check as the detail path: any saved entry containing this name
                // hides the bind button.
                if (waterAccounts != null && waterAccounts.contains(waterFee.getUserName())) {
                    water_account_bind.setVisibility(View.VISIBLE);
                    bindBtn.setVisibility(View.GONE);
                } else {
                    water_account_bind.setVisibility(View.GONE);
                    bindBtn.setVisibility(View.VISIBLE);
                }
                // Dismissed only after every field is written, so the spinner covers the whole
                // update.
                dialog.dismiss();
            }

        }
    };

}
