/*
 * Lists the drugs for one outpatient record opened from OutPatientActivity. onCreate reads the
 * OutPatientID, Hospital and Name extras, fills the two header labels, then starts a worker thread
 * that calls GD_MZ_YYXX, parses the reply, and keeps only entries that have a type or a name. The
 * worker posts a code to _hander, which shows a toast or binds DrugAdapter over lst on the main
 * thread and then dismisses the progress dialog.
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
import com.cmcc.health.adapter.DrugAdapter;
import com.cmcc.health.model.Drug;
import com.cmcc.health.webservice.Asmx;
import com.cmcc.health.webservice.DrugParser;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

public class OutPatientDrugActivity extends BaseActivity {

    /**
     * userid holds the "OutPatientID" extra, not a user id; it is sent as the arg0 parameter.
     */
    String userid,hospital,name;
    ListView lstView;
    List<Drug> lst;
    TextView jgmc,bzmc;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.health_drug_activity);

        Intent it=getIntent();
        userid=it.getStringExtra("OutPatientID");
        hospital=it.getStringExtra("Hospital");
        name=it.getStringExtra("Name");
        initListener();
        // initwidget reads hospital and name, so it must run after the extras are stored.
        initwidget();
        GetDrugInThread();
    }
    private void initwidget(){
        lstView=(ListView) this.findViewById(R.id.lv_drug);
        jgmc=(TextView) this.findViewById(R.id.jgmc);
        bzmc=(TextView) this.findViewById(R.id.bzmc);
        // A missing or empty extra falls back to the "不详" placeholder; the name label below uses
        // the same rule.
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
                Toast.makeText(OutPatientDrugActivity.this, "网络或服务器异常", Toast.LENGTH_LONG).show();
            } else if (msg.what == 1) {
                DrugAdapter adapter = new DrugAdapter(OutPatientDrugActivity.this, lst);
                // This lookup returns the same ListView that initwidget already stored.
                lstView = (ListView) OutPatientDrugActivity.this.findViewById(R.id.lv_drug);
                lstView.setAdapter(adapter);
            } else if (msg.what == 2) {
                Toast.makeText(OutPatientDrugActivity.this, "没有门诊信息", Toast.LENGTH_LONG).show();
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

                Asmx asmx = new Asmx("GD_MZ_YYXX"
                        ,"http://service.health.example/GD_MZ_YYXX"
                        ,_paramNames
                        ,_paramVals
                );
                String result = asmx.getResponse();
                List<Drug> tlst=new ArrayList<Drug>();
                lst=new ArrayList<Drug>();
                DrugParser p=new DrugParser();
                // The loop below needs entries with non-null type and name strings, or isEmpty()
                // throws on the worker thread.
                tlst=p.paserDrug(result);
                // On a null parse result the worker posts code 0 and returns before the filter and
                // before its own dismiss; the handler's dismiss still closes the progress dialog.
                if(tlst==null){
                    _hander.sendEmptyMessage(0);
                    return;
                }
                // keep only entries that carry a drug type or a drug name
                for(int i=0;i<tlst.size();i++){
                    // Example: an entry with type "" and name "X" is kept, while an entry with
                    // both strings "" is dropped.
                    if(!tlst.get(i).getYWLXMC().isEmpty()
                            || !tlst.get(i).getYWMC().isEmpty())
                        lst.add(tlst.get(i));
                }
                if(lst==null){
                    _hander.sendEmptyMessage(0);
                }else{
                    // If the filter removes every entry, code 2 is posted even though the parser
                    // returned rows.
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
     * Any touch on the back button finishes the screen; the null check tolerates layouts without
     * it.
     */
    private void initListener() {

        Button btn = (Button) this.findViewById(R.id.back_btn);
        if (btn != null)
            btn.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    OutPatientDrugActivity.this.finish();
                    return true;
                }
            });

    }

}
