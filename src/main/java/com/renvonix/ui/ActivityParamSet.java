/*
 * Edits the login parameters (server address, domain, user name, password, two checkbox flags and
 * two step values from 0 to 15) and saves them. onCreate makes sure the shared Utils.pLoginInfo
 * exists, then initView loads the saved entries from DatabaseHelper into the static
 * Utils.listParams, finds the active entry into cnt, and fills the widgets from pLoginInfo. Volume
 * keys move cnt through the list and fill the four text fields. Saving, by the confirm button or
 * the Back key, writes to the database, reloads the list, copies every value into pLoginInfo,
 * returns result 1002 and finishes, while the exit button returns 1001 without saving.
 */
package com.renvonix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elderia.R;
import com.renvonix.data.SharedPrefs;
import com.renvonix.sqlite.DatabaseHelper;
import com.renvonix.util.Utils;

/**
 * 类名：ActivityParamSet
 * 功能描述：登录参数设置界面.可以设置服务器地址；网络类型(3g,局域网)，域名；用户名，密码.
 */

public class ActivityParamSet extends BaseActivity implements View.OnClickListener {

    ImageView imgexit, imgsave;
    EditText edtServerAdd, edtCustDomain, edtUserName, edtPassWord;
    CheckBox chkisThreeG, chkSysStream;
    /**
     * Index into Utils.listParams of the entry the volume keys move from; 4 means getNowList found
     * no active entry, and both browse methods then do nothing.
     */
    int cnt = 0;
    TextView txt_jt,txt_yt;

    /**
     * Created in onCreate before initView, which queries it at once.
     */
    DatabaseHelper mHelper;

    // 返回当前激活参数的位置,没有激活的参数时返回4
    private int getNowList() {
        // Returned when no entry's active flag is "1"; otherwise the first match wins, so flags
        // "0","1","1" give 1.
        int position = 4;
        for (int i = 0; i < Utils.listParams.size(); i++) {
            if (Utils.listParams.get(i).getmActive().equals("1") == true) {
                position = i;
                break;
            }
        }

        return position;
    }

    /**
     * Both bars get a range of 0 to 15 in initView; the yt bar feeds setStepYt and the jt bar
     * feeds setStepLens.
     */
    SeekBar mSeekBar_yt,mSeekBar_jt;
    private void initListener() {

        imgexit.setOnClickListener(this);
        imgsave.setOnClickListener(this);
        mSeekBar_yt.setOnSeekBarChangeListener(seekBarChange);
        mSeekBar_jt.setOnSeekBarChangeListener(seekBarChange);
    }

    //滑动条监控
    private SeekBar.OnSeekBarChangeListener seekBarChange = new SeekBar.OnSeekBarChangeListener(){
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // One listener serves both bars, so the view id picks the label; progress 7 on the
            // lens bar shows the lens label followed by "(7)".
            switch (seekBar.getId()){
                case R.id.map_control_panel:
                    txt_jt.setText(getString(R.string.jt_step_lens)+"("+progress+")");
                    break;
                case R.id.end_image:
                    txt_yt.setText(getString(R.string.yt_step_ptz)+"("+progress+")");
                    break;
            }
        }

        // Only the live label update is needed, so the touch start and stop callbacks stay empty.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Needs setContentView and mHelper to have run already, because it looks up views and queries
     * the database.
     */
    private void initView() {
        mSeekBar_yt = (SeekBar) findViewById(R.id.end_image);
        mSeekBar_jt = (SeekBar) findViewById(R.id.map_control_panel);
        imgexit = (ImageView) findViewById(R.id.btn_pickpoint_back);
        imgsave = (ImageView) findViewById(R.id.btn_confirm_pickpoint);
        chkisThreeG = (CheckBox) findViewById(R.id.route_desc_distance);
        chkSysStream = (CheckBox) findViewById(R.id.route_desc_distance_unit);
        edtUserName = (EditText) findViewById(R.id.bnav_rg_tv_item_status);
        edtPassWord = (EditText) findViewById(R.id.bnav_rg_tv_item_name);
        edtServerAdd = (EditText) findViewById(R.id.navi_hud_gps_hint);
        edtCustDomain = (EditText) findViewById(R.id.bnav_rg_main_layout);
        txt_yt = (TextView) findViewById(R.id.route_desc_time);
        txt_jt = (TextView) findViewById(R.id.route_desc_end_name);

        // Reloaded on each open so that cnt indexes the current list.
        Utils.listParams = mHelper.queryAllParamsList();
        cnt = getNowList();

        // The fields start from pLoginInfo, not from the active list entry; the list is only used
        // by the volume keys.
        edtServerAdd.setText(Utils.pLoginInfo.getServerAdd());
        edtCustDomain.setText(Utils.pLoginInfo.getCustDomain());
        edtUserName.setText(Utils.pLoginInfo.getUserName());
        edtPassWord.setText(Utils.pLoginInfo.getPassWord());
        chkisThreeG.setChecked(Utils.pLoginInfo.isThreeGView());
        chkSysStream.setChecked(Utils.pLoginInfo.ismSysStream());

        // setProgress clamps to the range, so a stored step above 15 shows as 15 and would be
        // saved as 15.
        mSeekBar_yt.setMax(15);
        mSeekBar_yt.setProgress(Utils.pLoginInfo.getStepYt());
        mSeekBar_jt.setMax(15);
        mSeekBar_jt.setProgress(Utils.pLoginInfo.getStepLens());
        // Labels are set by hand because the listener is attached only later in initListener, so
        // the setProgress calls above do not update them.
        txt_yt.setText(getString(R.string.yt_step_ptz) + "(" + String.valueOf(Utils.pLoginInfo.getStepYt()) + ")");
        txt_jt.setText(getString(R.string.jt_step_lens) + "(" + String.valueOf(Utils.pLoginInfo.getStepLens()) + ")");
    }

    /**
     * 返回类型: void
     * 方法描述:获取下一条信息,或者获取默认的信息
     */
    private void onAddNetAddressForNext(boolean psson) {
        // true fills fixed default values; onKeyDown, the only caller here, always passes false.
        if (psson) {
            //初始化
            edtServerAdd.setText("http://203.0.113.10/msp/user.do");
            edtCustDomain.setText("demo.domain@700");
            edtUserName.setText("demo_user");
            edtPassWord.setText("PASSWORD_PLACEHOLDER");
        } else {
            // With 3 entries and cnt 1, a press moves to entry 2; a further press finds cnt 2 ≥ 2
            // and clears the fields while cnt stays 2.
            if (cnt != 4 && Utils.listParams.size() != 0 && cnt != Utils.listParams.size()) {
                if (cnt >= (Utils.listParams.size() - 1)) {
                    //如果当前行是最后一条情况,则下一行是空的.
                    edtServerAdd.setText("");
                    edtCustDomain.setText("");
                    edtUserName.setText("");
                    edtPassWord.setText("");
                } else {
                    cnt++;
                    edtServerAdd.setText(Utils.listParams.get(cnt).getmServerAddress());
                    edtCustDomain.setText(Utils.listParams.get(cnt).getmCustDomain());
                    edtUserName.setText(Utils.listParams.get(cnt).getmUserName());
                    edtPassWord.setText(Utils.listParams.get(cnt).getmPassWord());
                }
            }
        }

    }

    /**
     * 返回类型: void
     * 方法描述:获取上一个地址,或者获取默认配置的地址
     */
    private void onAddNetAddressForPrevious(boolean psson) {
        // Same pattern as onAddNetAddressForNext, but it steps towards index 0.
        if (psson) {
            edtServerAdd.setText("http://203.0.113.20:8080/user.do");
            edtCustDomain.setText("example.domain@190000");
            edtUserName.setText("admin");
            edtPassWord.setText("PASSWORD_PLACEHOLDER");
        } else {
            // With cnt 2 a press shows entry 1; once cnt reaches 0 the guard stops further presses
            // and the fields are left as they are.
            if (cnt != 0 && cnt != 4 && Utils.listParams.size() != 0 && cnt != Utils.listParams.size()) {
                if (cnt <= 0) {
                    edtServerAdd.setText("");
                    edtCustDomain.setText("");
                    edtUserName.setText("");
                    edtPassWord.setText("");
                } else {
                    cnt--;
                    edtServerAdd.setText(Utils.listParams.get(cnt).getmServerAddress());
                    edtCustDomain.setText(Utils.listParams.get(cnt).getmCustDomain());
                    edtUserName.setText(Utils.listParams.get(cnt).getmUserName());
                    edtPassWord.setText(Utils.listParams.get(cnt).getmPassWord());
                }
            }
        }
    }

    /**
     * 返回类型: void
     * 方法描述:在这里保存设置的地址!
     */
    private void onSaveLoginInfo() {
        //保存到数据库中
        mHelper.saveParams(Utils.onSaveParamsForParamsPropertyUtil(
                edtServerAdd.getText().toString(), edtCustDomain.getText().toString(),
                edtUserName.getText().toString(), edtPassWord.getText().toString(),
                mSeekBar_yt.getProgress(),mSeekBar_jt.getProgress()
        ));

        // Re-read so the static list includes the row just saved.
        Utils.listParams = mHelper.queryAllParamsList();

        Utils.pLoginInfo.setServerAdd(edtServerAdd.getText().toString());
        Utils.pLoginInfo.setCustDomain(edtCustDomain.getText().toString());
        Utils.pLoginInfo.setUserName(edtUserName.getText().toString());
        Utils.pLoginInfo.setPassWord(edtPassWord.getText().toString());
        // The two checkbox flags are kept only in pLoginInfo; the database call above does not
        // receive them.
        Utils.pLoginInfo.setThreeGView(chkisThreeG.isChecked());
        Utils.pLoginInfo.setmSysStream(chkSysStream.isChecked());

        Utils.pLoginInfo.setStepYt(mSeekBar_yt.getProgress());
        Utils.pLoginInfo.setStepLens(mSeekBar_jt.getProgress());

        // 1002 tells the caller the values were saved, and 1001 from the exit button tells it they
        // were not.
        setResult(1002, new Intent());
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pickpoint_back:
                // Leaves without writing anything, so edits are discarded.
                setResult(1001);
                this.finish();
                break;
            case R.id.btn_confirm_pickpoint:
                onSaveLoginInfo();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume down shows the next entry, volume up the previous one, and Back saves instead of
        // the default close; returning true consumes these keys, and other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            onAddNetAddressForNext(false);

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            onAddNetAddressForPrevious(false);

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onSaveLoginInfo();
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(com.elderia.R.layout.kdc_param_set);

        mHelper = new DatabaseHelper(this);
        // opened from its tile before any login: start from the remembered login
        if (Utils.pLoginInfo == null) {
            SharedPrefs.init(this);
            Utils.pLoginInfo = SharedPrefs.get().getLoginInfo();
        }

        // initView must come first because initListener attaches to the views it finds.
        initView();
        initListener();
    }
}
