/*
 * Shows one housing-fund account's details, fetched from a SOAP service, and lets the user bind
 * that account to the saved list. onCreate picks the credentials, hides both bind controls and
 * starts a background thread that calls returnPersonInfo. The thread posts the SoapObject to
 * handler with what 0, and handler calls fillPersonData on the main thread and dismisses the
 * dialog. fillPersonData fills the labels, stores the summary fields and chooses whether the bind
 * button or the bound label shows. The bind button reads those stored fields, so it stays hidden
 * until fillPersonData reveals it.
 */
package com.alteza.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alteza.services.GjjUserManager;
import com.alteza.services.HandlerService;
import com.elderia.R;
import com.elderia.control.MyInfo;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GjjPersonActivity extends Activity {

    /**
     * Reads and writes the saved accounts string, a sequence of "userno|password;" entries.
     */
    private GjjUserManager gjjUserManager = new GjjUserManager();
    /**
     * Snapshot of the saved accounts taken once in onCreate; the bind click appends to this copy
     * and the bound check reads it.
     */
    private String gjjAccounts;
    private String userno, password;
    private ImageButton backBtn, bindBtn;
    private TextView title, bindTextView;
    private TextView idTextView, huijiaoTextView, shengyuTextView, nianyueTextView, yinhangTextView, jigouTextView;
    private ProgressDialog dialog;
    /**
     * Set only by fillPersonData and read by the bind click; a field skipped in the response stays
     * null and is concatenated as "null".
     */
    private String shenfenzheng, lastestMonth, yueHui, shengYu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gjj_person);

        // A non-empty "index" extra selects a saved entry; otherwise the credentials come straight
        // from the extras.
        gjjAccounts = gjjUserManager.returnGjjAccounts();
        if(!this.getIntent().getExtras().getString("index").equals("")) {

            // With saved accounts "a|1;b|2;" and index "1", the split gives "b|2", so userno is
            // "b" and password is "2".
            int index = Integer.valueOf(this.getIntent().getExtras().getString("index"));
            String[] gjjAccountsArr = gjjAccounts.split(";");
            String[] userInfo = gjjAccountsArr[index].split("\\|");
            userno = userInfo[0];
            password = userInfo[1];
        } else {
            userno = this.getIntent().getExtras().getString("userno");
            password = this.getIntent().getExtras().getString("password");
        }
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);      //进度条样式
        dialog.setTitle("请稍候");        //标题
        dialog.setMessage("正在加载数据...");     //内容
        dialog.setIcon(android.R.drawable.ic_dialog_info);  //图标
        dialog.setIndeterminate(false);     //是否不明确
        dialog.setCancelable(true);     //是否能cancel

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GjjPersonActivity.this.finish();
            }
        });

        bindBtn = (ImageButton) findViewById(R.id.gjj_person_bind);
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the whole accounts string with this account appended, so the save
                // replaces the stored value rather than adding to it.
                StringBuilder curUserInfo = new StringBuilder();
                if(gjjAccounts != null && gjjAccounts.length() > 0) {
                    curUserInfo.append(gjjAccounts);
                }
                curUserInfo.append(userno);
                curUserInfo.append("|");
                curUserInfo.append(password);
                curUserInfo.append(";");
                gjjUserManager.saveGjjAccount(curUserInfo.toString());

                // String.split drops the trailing empty element, so "a|1;b|2;" gives 2 entries and
                // length - 1 is 1, the index of the entry just appended.
                String[] accountArr = curUserInfo.toString().split(";");
                MyInfo.getInstance().setInfoDetail(lastestMonth+" 月缴"+yueHui+"元\n余额"+shengYu+"元", shenfenzheng, accountArr.length - 1, 3);
                bindTextView.setVisibility(View.VISIBLE);
                bindBtn.setVisibility(View.GONE);
            }
        });

        title = (TextView) findViewById(R.id.title);
        title.setText("个人帐户信息");
        bindTextView = (TextView) findViewById(R.id.gjj_bind);
        idTextView = (TextView) findViewById(R.id.idLabel);
        idTextView.setTextColor(Color.rgb(151, 151, 151));
        huijiaoTextView = (TextView) findViewById(R.id.yueJiaoHuiLabel);
        huijiaoTextView.setTextColor(Color.rgb(151, 151, 151));
        shengyuTextView = (TextView) findViewById(R.id.shengyuLabel);
        shengyuTextView.setTextColor(Color.rgb(151, 151, 151));
        nianyueTextView = (TextView) findViewById(R.id.nianYueLabel);
        nianyueTextView.setTextColor(Color.rgb(151, 151, 151));
        yinhangTextView = (TextView) findViewById(R.id.yinHangLabel);
        yinhangTextView.setTextColor(Color.rgb(151, 151, 151));
        jigouTextView = (TextView) findViewById(R.id.jiGouLabel);
        jigouTextView.setTextColor(Color.rgb(151, 151, 151));

        // Neither bind control shows until the response decides which one applies.
        bindTextView.setVisibility(View.GONE);
        bindBtn.setVisibility(View.GONE);
        //填充查询到的个人信息
        dialog.show();
        // The SOAP call blocks, so it runs off the main thread; views may only be touched on the
        // main thread, hence the hand-off through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                message.obj = returnPersonInfo();
                handler.sendMessage(message);
            }
        }).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the incoming message, and the copy's what and obj are read;
            // only what 0 is handled.
            int what = Message.obtain(msg).what;

            if(what == 0) {
                SoapObject gjjInfo = (SoapObject) Message.obtain(msg).obj;
                fillPersonData(gjjInfo);
                dialog.dismiss();
            }
        }
    };

    /**
     * Calls the getGJJ operation with the "userno" and "pwd" parameters and returns whatever
     * HandlerService yields, which fillPersonData checks for null.
     */
    public SoapObject returnPersonInfo() {
        String url = "http://203.0.113.10:8003/Service.asmx";
        String namespace = "http://tempuri.org/";
        Map<String,Object> queryParams = new HashMap<String, Object>();
        queryParams.put("userno", userno);
        queryParams.put("pwd", password);
        HandlerService handlerService = new HandlerService(url, namespace, "getGJJ", queryParams);

        return handlerService.getServiceResult();
    }

    /**
     * 填充个人账户信息
     */
    public void fillPersonData(SoapObject gjjPersonInfo) {
        if(gjjPersonInfo != null) {
            // The account record is the first property of the response; an empty record shows a
            // toast and leaves every label and bind control as set in onCreate.
            SoapObject gjjPInfo = (SoapObject)gjjPersonInfo.getProperty(0);
            // a failed query (e.g. a password changed since binding) answers an empty account
            if(gjjPInfo == null || gjjPInfo.getPropertyCount() == 0) {
                Toast.makeText(this, "公积金暂时不能查询", Toast.LENGTH_SHORT).show();
                return;
            }
            if(gjjPInfo != null) {
                // Each field is applied only when its text is not "anyType{}", so a missing value
                // leaves the label at its layout text.
                if(!gjjPInfo.getProperty("ShenFenZheng").toString().trim().equals("anyType{}")) {
                    // For the value "未维护" the ZhanHao property is stored instead, so the bind
                    // summary still gets an identifier.
                    if(gjjPInfo.getProperty("ShenFenZheng").toString().equals("未维护")) {
                        shenfenzheng = gjjPInfo.getProperty("ZhanHao").toString();
                    } else {
                        // Both 15- and 18-character values keep only their last 6 characters, e.g.
                        // positions 12 to 17 of an 18-character value; other lengths are kept
                        // whole.
                        if(gjjPInfo.getProperty("ShenFenZheng").toString().length() == 15) {
                            shenfenzheng = gjjPInfo.getProperty("ShenFenZheng").toString().substring(9);
                        } else if(gjjPInfo.getProperty("ShenFenZheng").toString().length() == 18) {
                            shenfenzheng = gjjPInfo.getProperty("ShenFenZheng").toString().substring(12);
                        } else {
                            shenfenzheng = gjjPInfo.getProperty("ShenFenZheng").toString();
                        }
                    }
                    // The label shows the full value, while shenfenzheng keeps the shortened form
                    // passed to MyInfo.
                    idTextView.setText("身份证号："+gjjPInfo.getProperty("ShenFenZheng").toString());
                }
                if(!gjjPInfo.getProperty("YueHui").toString().trim().equals("anyType{}")) {
                    yueHui = gjjPInfo.getProperty("YueHui").toString();
                    huijiaoTextView.setText("月缴汇款："+gjjPInfo.getProperty("YueHui").toString()+"元");
                }
                if(!gjjPInfo.getProperty("ShengYu").toString().trim().equals("anyType{}")) {
                    shengYu = gjjPInfo.getProperty("ShengYu").toString();
                    shengyuTextView.setText("公积金余额："+gjjPInfo.getProperty("ShengYu").toString()+"元");
                }
                if(!gjjPInfo.getProperty("HuiJiaoNianYue").toString().trim().equals("anyType{}")) {
                    String tmpMonth = gjjPInfo.getProperty("HuiJiaoNianYue").toString();
                    // A 6-character value such as "201403" becomes "2014年03月" for the bind summary
                    // and "2014-03" on screen; other values are used as they are.
                    if(!tmpMonth.equals("") && tmpMonth.length() == 6) {
                        lastestMonth = tmpMonth.substring(0, 4)+"年"+tmpMonth.substring(4)+"月";
                        nianyueTextView.setText("最新汇缴年月："+tmpMonth.substring(0,4)+"-"+tmpMonth.substring(4));
                    } else {
                        lastestMonth = gjjPInfo.getProperty("HuiJiaoNianYue").toString();
                        nianyueTextView.setText("最新汇缴年月："+gjjPInfo.getProperty("HuiJiaoNianYue").toString());
                    }
                }
                if(!gjjPInfo.getProperty("HuiJiaoYinHang").toString().trim().equals("anyType{}")) {
                    yinhangTextView.setText("汇缴银行："+gjjPInfo.getProperty("HuiJiaoYinHang").toString());
                }
                if(!gjjPInfo.getProperty("SuoShuJiGou").toString().equals("anyType{}")) {
                    jigouTextView.setText("所属机构："+gjjPInfo.getProperty("SuoShuJiGou").toString());
                }
            }
            // Counts the account as bound when the saved string contains its ZhanHao, or, failing
            // that, a usable ShenFenZheng. This is a substring match, so a value contained inside
            // another saved entry also matches.
            if(gjjAccounts != null && gjjAccounts.contains(gjjPInfo.getProperty("ZhanHao").toString())) {
                bindTextView.setVisibility(View.VISIBLE);
                bindBtn.setVisibility(View.GONE);
            } else if(
                    gjjAccounts != null
                            && !gjjPInfo.getProperty("ShenFenZheng").toString().trim().equals("anyType{}")
                            && !gjjPInfo.getProperty("ShenFenZheng").toString().equals("未维护")
                            && gjjAccounts.contains(gjjPInfo.getProperty("ShenFenZheng").toString())
                    ) {
                bindTextView.setVisibility(View.VISIBLE);
                bindBtn.setVisibility(View.GONE);
            } else {
                // Only accounts not found in the saved string get the bind button.
                bindTextView.setVisibility(View.GONE);
                bindBtn.setVisibility(View.VISIBLE);
            }
        }
    }
}
