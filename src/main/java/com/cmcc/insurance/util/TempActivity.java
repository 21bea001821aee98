/*
 * Acts as a pass-through screen: it reads a row index from the intent, maps it to the activity for
 * the matching bound insurance type, starts that activity and finishes itself at once. Without
 * stored credentials it sends the user to LoginActivity instead; with credentials it first copies
 * them into the "user" shared preferences.
 */
package com.cmcc.insurance.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.elderia.R;

import java.util.HashMap;

// 主界面 icon 设置跳转的临时类
public class TempActivity extends Activity {
    /**
     * Set by parserActivity for the three payment types and forwarded as the "type" extra; stays
     * empty for the other targets.
     */
    private String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, so this line has to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_activity_jfxx);

        // The "index" extra arrives as a string and is parsed to int; parserActivity runs before
        // type is read below, because it is what fills type.
        String activityname = parserActivity(Integer.parseInt(getIntent().getStringExtra("index")));
        if (activityname != null) {
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.setClassName(TempActivity.this, activityname);
            startActivity(intent);
        }
        // finish runs in every case, so this screen never stays on the back stack, even when no
        // target was found.
        finish();
    }


    private String parserActivity(int index) {

        HashMap<String, String> config_info = new HashMap<String, String>();
        UserConfig rw = new UserConfig();
        config_info = rw.getConfig();
        // 未登录或没配置
        if (config_info.get("ss_username").equals("") || config_info.get("ss_password").equals("")) {
            return "com.cmcc.insurance.zj.LoginActivity";
        } else {
            String username = config_info.get("ss_username");
            String password = config_info.get("ss_password");
            // 设置公用密码
            SharedPreferences settings = getSharedPreferences("user", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("username", username);
            editor.putString("password", password);
            editor.commit();
        }
        // Numbering matches checkSSAccount: pension takes 0 if bound, otherwise -1 makes the first
        // bound type 0.
        int current_index = 0;
        if (config_info.get("ss_binding").equals("1")) {

            if (config_info.get("ss_bindingyl").equals("1")) {
                if (index == current_index)
                    return "com.cmcc.insurance.zj.PensionActivity";
            } else
                current_index = -1;

            if (config_info.get("ss_bindingyb").equals("1")) {
                current_index++;
                if (index == current_index)
                    return "com.cmcc.insurance.zj.MedicalAccountActivity";
            }

            if (config_info.get("ss_bindingsy").equals("1")) {
                current_index++;
                if (index == current_index) {
                    type = "失业保险";
                    return "com.cmcc.insurance.zj.PaymentActivity";
                }
            }

            if (config_info.get("ss_bindingsyu").equals("1")) {
                current_index++;
                if (index == current_index) {
                    type = "生育保险";
                    return "com.cmcc.insurance.zj.PaymentActivity";
                }

            }

            if (config_info.get("ss_bindinggs").equals("1")) {
                current_index++;
                if (index == current_index) {
                    type = "工伤保险";
                    return "com.cmcc.insurance.zj.PaymentActivity";
                }
            }
        }
        // Reached when ss_binding is not "1" or the index is past the bound types; onCreate then
        // starts nothing.
        return null;
    }
}
