/*
 * Shows a user's outpatient records, fetched from a web service, and lets the user open drug or
 * fee details for one record. onCreate reads the "userid" extra and wires the back button, then
 * starts a worker thread that calls the GD_MZ_ZYXX_LIST operation, parses the reply into lst and
 * posts a result code to _hander. The handler runs on the main thread: it shows a toast for codes
 * 0 and 2, binds the list for code 1, and always dismisses the inherited progress dialog. The
 * worker writes lst and the handler reads it, so lst is only meaningful once code 1 has arrived.
 */
package com.cmcc.health.zj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.cmcc.app.bus.zj.BaseActivity;
import com.cmcc.health.adapter.OutPatientAdapter;
import com.cmcc.health.model.OutPatient;
import com.cmcc.health.webservice.Asmx;
import com.cmcc.health.webservice.OutPatientParser;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

public class OutPatientActivity extends BaseActivity {

    /**
     * Taken from the "userid" extra and sent as the only request parameter, arg0; it is null if
     * the extra is absent.
     */
    String userid;
    ListView lstView;
    /**
     * Assigned by the worker thread before any message is posted, and read only by the handler on
     * code 1.
     */
    List<OutPatient> lst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.health_outpatient_activity);
        userid=this.getIntent().getStringExtra("userid");
        initListener();
        // Runs after initListener, so the back button already works while the request is in
        // flight.
        GetOutPatientsInThread();
    }

    /**
     * Created as a field, so it binds to the looper of the thread that builds the activity, which
     * is the main thread. Codes: 0 means the parser returned null, 1 a non-empty list, 2 an empty
     * list.
     */
    Handler _hander = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                Toast.makeText(OutPatientActivity.this, "网络或服务器异常", Toast.LENGTH_LONG).show();
            } else if (msg.what == 1) {
                OutPatientAdapter adapter = new OutPatientAdapter(OutPatientActivity.this, lst);
                lstView = (ListView) OutPatientActivity.this.findViewById(R.id.lv_outpatient);
                lstView.setAdapter(adapter);
                lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        // The item order fixes the branch below: index 0 opens the drug screen and
                        // any other index opens the fee screen.
                        String[] list = {"用药信息", "费用信息"};
                        new AlertDialog.Builder(OutPatientActivity.this)
                                .setTitle("请选择")
                                .setItems(list, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The record is read from the clicked row view's tag, so
                                        // each row must carry its OutPatient as tag; a null tag
                                        // makes m null and the getter calls below throw.
                                        OutPatient m = (OutPatient) view.getTag();
                                        if(which==0){
                                            Intent it=new Intent();
                                            it.setClass(OutPatientActivity.this, OutPatientDrugActivity.class);
                                            // The keys "OutPatientID", "Hospital" and "Name" must
                                            // match the ones the two detail activities read in
                                            // their onCreate.
                                            it.putExtra("OutPatientID",m.getYLZY_ID());
                                            it.putExtra("Hospital", m.getJZJGMC());
                                            it.putExtra("Name", m.getMZZDMC());
                                            OutPatientActivity.this.startActivity(it);

                                        }else{
                                            Intent it=new Intent();
                                            it.setClass(OutPatientActivity.this, OutPatientPaymentActivity.class);
                                            it.putExtra("OutPatientID",m.getYLZY_ID());
                                            it.putExtra("Hospital", m.getJZJGMC());
                                            it.putExtra("Name", m.getMZZDMC());
                                            OutPatientActivity.this.startActivity(it);
                                        }
                                    }
                                })
                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    // The cancel handler is empty because an AlertDialog button
                                    // already closes the dialog after its listener runs.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    }
                });
            } else if (msg.what == 2) {
                Toast.makeText(OutPatientActivity.this, "没有门诊信息", Toast.LENGTH_LONG).show();
            }
            // Runs for every code, including ones not handled above, so the progress dialog never
            // stays up after a message.
            progress.dismiss();
        }
    };

    /**
     * Shows progress first, then runs the blocking getResponse call on a separate thread so the UI
     * stays responsive.
     */
    public void GetOutPatientsInThread() {
        progress.show();

        Thread t = new Thread(new Runnable() {
            public void run() {
                ArrayList<String> _paramNames = new ArrayList<String>();
                ArrayList<String> _paramVals = new ArrayList<String>();
                _paramNames.add("arg0");
                _paramVals.add(userid);

                // The parameter name and value lists are built in step, one entry each, so arg0
                // pairs with userid.
                Asmx asmx = new Asmx("GD_MZ_ZYXX_LIST"
                        , "http://service.health.example/GD_MZ_ZYXX_LIST"
                        , _paramNames
                        , _paramVals);
                String result = asmx.getResponse();
                OutPatientParser p = new OutPatientParser();
                lst = p.paserOutPatient(result);
                // A null parse result means the request or parse failed and maps to code 0; an
                // empty list maps to 2; anything else maps to 1.
                if (lst == null) {
                    _hander.sendEmptyMessage(0);
                } else {
                    if (lst.size() == 0) {
                        _hander.sendEmptyMessage(2);
                    } else {
                        _hander.sendEmptyMessage(1);
                    }
                }

                progress.dismiss();
            }

        });
        t.start();
    }

    /**
     * A touch on the back button finishes the activity on the first event it receives; returning
     * true consumes the event. The null check lets layouts without back_btn still load.
     */
    private void initListener() {

        Button btn = (Button) this.findViewById(R.id.back_btn);
        if (btn != null)
            btn.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    OutPatientActivity.this.finish();
                    return true;
                }
            });

    }

}
