/*
 * Lists the fee items for one outpatient record and shows their total. onCreate reads the same
 * three extras as the drug screen, fills the header labels with a placeholder fallback, and starts
 * a worker thread that calls GD_MZ_FYXX and stores the parsed list in lst. The worker posts a code
 * to _hander. On code 1 the handler sums the FYJE amounts into the total label, binds
 * PaymentAdapter, and then dismisses the progress dialog.
 */
package com.cmcc.health.zj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.app.bus.zj.BaseActivity;
import com.cmcc.health.adapter.PaymentAdapter;
import com.cmcc.health.model.Payment;
import com.cmcc.health.webservice.Asmx;
import com.cmcc.health.webservice.PaymentParser;
import com.elderia.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OutPatientPaymentActivity extends BaseActivity {

    /**
     * userid holds the "OutPatientID" extra and is sent as arg0.
     */
    String userid,hospital,name;
    ListView lstView;
    List<Payment> lst;
    TextView jgmc,bzmc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.health_payment_activity);

        Intent it=getIntent();
        userid=it.getStringExtra("OutPatientID");
        hospital=it.getStringExtra("Hospital");
        name=it.getStringExtra("Name");

        initListener();
        initwidget();
        // Despite its name, this call fetches the fee items.
        GetDrugInThread();
    }

    private void initwidget(){
        lstView=(ListView) this.findViewById(R.id.lv_payment);
        jgmc=(TextView) this.findViewById(R.id.jgmc);
        bzmc=(TextView) this.findViewById(R.id.bzmc);
        // A null or empty extra shows "不详" instead; the name label follows the same rule.
        if(hospital==null||hospital.isEmpty())
            jgmc.setText("不详");
        else
            jgmc.setText(hospital);
        if(name==null||name.isEmpty())
            bzmc.setText("不详");
        else
            bzmc.setText(name);
    }
    Handler _hander = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                Toast.makeText(OutPatientPaymentActivity.this, "网络或服务器异常", Toast.LENGTH_LONG).show();
            } else if (msg.what == 1) {
                // sum of all fee amounts
                BigDecimal hj=BigDecimal.ZERO;
                // Code 1 is only posted for a non-empty lst, so the loop always adds at least one
                // amount.
                for(int i=0;i<lst.size();i++){
                    // Every FYJE must be a numeric string, because BigDecimal throws on null or
                    // non-numeric text. Example: "12.5" and "3.2" add up to 15.7.
                    hj=hj.add(new BigDecimal(lst.get(i).getFYJE().trim()));
                }
                // The total is written before the adapter is bound; an exception in the loop skips
                // the total, the adapter and the dismiss below.
                TextView tv=(TextView) OutPatientPaymentActivity.this.findViewById(R.id.hj);
                // String.valueOf prints the decimal sum as a double, so a whole total shows as 20.0, with no
                // currency format.
                tv.setText(String.valueOf(hj.doubleValue()));
                PaymentAdapter adapter = new PaymentAdapter(OutPatientPaymentActivity.this, lst);
                lstView = (ListView) OutPatientPaymentActivity.this.findViewById(R.id.lv_payment);
                lstView.setAdapter(adapter);
            } else if (msg.what == 2) {
                Toast.makeText(OutPatientPaymentActivity.this, "没有门诊信息", Toast.LENGTH_LONG).show();
            }
            progress.dismiss();
        }
    };

    private void GetDrugInThread(){
        progress.show();

        Thread t = new Thread(new Runnable(){
            public void run() {
                ArrayList<String> _paramNames = new ArrayList<String>();
                ArrayList<String> _paramVals = new ArrayList<String>();
                _paramNames.add("arg0");
                _paramVals.add(userid);

                Asmx asmx = new Asmx("GD_MZ_FYXX"
                        ,"http://service.health.example/GD_MZ_FYXX"
                        ,_paramNames
                        ,_paramVals
                );
                String result = asmx.getResponse();
                PaymentParser p=new PaymentParser();
                // The parser result is used as-is, with no filtering as in the drug screen; null
                // maps to code 0 and an empty list to code 2.
                lst=p.paserPayment(result);
                if(lst==null){
                    _hander.sendEmptyMessage(0);
                }else{
                    if(lst.size()==0)
                        _hander.sendEmptyMessage(2);
                    else
                        _hander.sendEmptyMessage(1);
                }
                progress.dismiss();
            }

        });
        t.start();
    }

    /**
     * The first touch on the back button finishes the screen; the null check tolerates a missing
     * button.
     */
    private void initListener() {

        Button btn = (Button) this.findViewById(R.id.back_btn);
        if (btn != null)
            btn.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    OutPatientPaymentActivity.this.finish();
                    return true;
                }
            });

    }

}
