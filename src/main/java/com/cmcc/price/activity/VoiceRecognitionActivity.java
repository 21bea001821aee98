/*
 * Lets the user speak a product name through the Baidu recognition dialog and then search for it.
 * Pressing the start_diolog view builds a fresh dialog whose theme, recognition property, language
 * and tone switches come from VoiceConfig, with the language taken from the radio buttons at that
 * moment. The shared recognition listener takes the first candidate, strips full-width periods,
 * shows it in mResult and asks for confirmation. Confirming passes the name to doSearch, which
 * opens CommonGoodsActivity. onDestroy dismisses any dialog still open.
 */
package com.cmcc.price.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.cmcc.price.libs.VoiceConfig;
import com.elderia.R;

import java.util.ArrayList;

public class VoiceRecognitionActivity extends BaseActivity implements View.OnClickListener {

	private EditText mResult = null;
	/**
	 * Holds the most recently built dialog; it is replaced on each start press and dismissed in
	 * onDestroy.
	 */
	private BaiduASRDigitalDialog mDialog = null;
	private DialogRecognitionListener mRecognitionListener;
	private int mCurrentTheme = VoiceConfig.DIALOG_THEME;
	private RadioButton rb_chinese;
	private RadioButton rb_english;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_voice_recognition_activity);
		initWidget();
		initLister();
	}
	
	/**
	 * The spoken name is sent both as the goodsname to search for and as the title, with parentid
	 * fixed to "1".
	 */
	private void doSearch(String goodsName){
		Intent intent = new Intent();
		intent.setClass(VoiceRecognitionActivity.this, CommonGoodsActivity.class);
		intent.putExtra("goodsname",goodsName);
		intent.putExtra("parentid","1");
		intent.putExtra("title", goodsName);
		startActivity(intent);
	}
	
	private void initLister(){
		Button back=(Button) findViewById(R.id.back_btn);
		if(back!=null){
			back.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					finish();
					return true;
				}
				
			});
		}
		
		// Built once here and attached to every new dialog in onClick, so all recognition sessions
		// share this result handling.
		mRecognitionListener = new DialogRecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> rs = null;
                if (results != null) {
                    rs = results.getStringArrayList("results_recognition");
                }
                // Only the first candidate is used; a null bundle or an empty list leaves mResult
                // unchanged.
                if (rs != null && rs.size() > 0) {
                    // Every full-width period is removed, so a candidate ending in 。 is searched
                    // without it.
                    final String rsResult=  rs.get(0).replaceAll("。", "");
                    mResult.setText(rsResult);
                    // Checked after stripping, so a candidate made only of periods clears the
                    // field but shows no prompt.
                    if (mResult.getText().length() > 0) {
                        new AlertDialog.Builder(VoiceRecognitionActivity.this)
                                .setTitle("系统提示")
                                .setMessage("你要查询的商品名是:" + rsResult)
                                .setPositiveButton(
                                        "查询",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                            	// The search starts only on confirmation; the
                                            	// negative button just closes the prompt.
                                            	doSearch(rsResult);
                                            }
                                        })
                                .setNegativeButton("返回",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                    }
                }
            }
        };
		
	}
	
	/**
	 * Must run before the "language" parameter is read from VoiceConfig.getLanguage(). Chinese passes 0; any other
	 * choice, meaning English, passes 2.
	 */
	private void ConfigLanguage() {
        if (rb_chinese.isChecked()) {
            VoiceConfig.setLanguage(0);
        } else {
            VoiceConfig.setLanguage(2);
        }
    }
	
	private void initWidget(){
		 mResult = (EditText) findViewById(R.id.recognition_text);
		 rb_chinese = (RadioButton) findViewById(R.id.rb_chinese);
		 rb_english = (RadioButton) findViewById(R.id.rb_english);
	}
	
	

	@Override
	protected void onDestroy() {
		// Closes a dialog that is still showing before the activity is torn down.
		if (mDialog != null) {
            mDialog.dismiss();
        }
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
        case R.id.start_diolog:
            // Clears the previous result so a failed recognition does not leave an old name in the
            // field.
            mResult.setText(null);
            mCurrentTheme = VoiceConfig.DIALOG_THEME;
            // The old dialog is closed before a new one replaces it in mDialog, so only one is
            // showing at a time.
            if (mDialog != null) {
                mDialog.dismiss();
            }

            Bundle params = new Bundle();

            // API_KEY和SECRET_KEY为示例代码, 正常使用时，请到开放平台申请
            params.putString("open_api_key", "YOUR_API_KEY");
            params.putString("open_secret_key", "YOUR_SECRET_KEY");

            // The theme has to be in the constructor bundle; the settings below are written into
            // mDialog.getParams() after construction.
            params.putInt("BaiduASRDigitalDialog_theme", VoiceConfig.DIALOG_THEME);
            mDialog = new BaiduASRDigitalDialog(this, params);
            mDialog.setDialogRecognitionListener(mRecognitionListener);

            mDialog.getParams().putInt("prop", VoiceConfig.RECOGNITION_PROP);

            // Runs immediately before getLanguage so that the radio button checked at the time of
            // the press decides the language.
            ConfigLanguage();
            mDialog.getParams().putString("language", VoiceConfig.getLanguage());

            // Logs the start-tone switch at error level each time a dialog is built.
            Log.e("DEBUG", "Config.PLAY_START_SOUND = " + VoiceConfig.PLAY_START_SOUND);

            // The start, end and tips tone switches are read from VoiceConfig on each press, so a change
            // there applies to the next dialog.
            mDialog.getParams().putBoolean("start_tone_enable",
                    VoiceConfig.PLAY_START_SOUND);
            mDialog.getParams().putBoolean("end_tone_enable",
                    VoiceConfig.PLAY_END_SOUND);
            mDialog.getParams().putBoolean("tips_tone_enable",
                    VoiceConfig.PLAY_TIPS_SOUND);

                // Shown only after every parameter above has been written.
                mDialog.show();
	        break;
	    }
	}

}
