/*
 * Reads the stored social-security login and, for each insurance type the user has bound, starts
 * one background thread that queries the backend and writes a one-line summary into the shared
 * MyInfo row for that type. Bound types are always walked in the same order: pension, medical,
 * unemployment, maternity, work injury, and each bound one takes the next row index from 0.
 * deleteSSAccount and TempActivity.parserActivity walk that same order to map a row back to its
 * type, so the order must stay in step across all three.
 */
package com.cmcc.insurance.util;

import com.cmcc.insurance.model.MedicalAccount;
import com.cmcc.insurance.model.Payment;
import com.cmcc.insurance.model.Pension;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserLogin;
import com.cmcc.insurance.webservice.ParserMedicalAccount;
import com.cmcc.insurance.webservice.ParserPayment;
import com.cmcc.insurance.webservice.ParserPension;
import com.cmcc.insurance.zj.BaseActivity;
import com.elderia.control.MyInfo;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MySSAcccount extends BaseActivity {
    /**
     * Last parsed results, written from the worker threads; each request type overwrites only its
     * own field.
     */
    private MedicalAccount ybzhinfo = null;
    private Pension ylzhinfo = null;
    private List<Payment> payments = null;
    /**
     * Copied from the config by checkSSAccount before any thread starts, and read by every worker.
     */
    private String username;
    private String password;

    /**
     * Returns the number of rows started, which equals the count of bound types; a null map means
     * the stored config is loaded first.
     */
    public int checkSSAccount(HashMap<String, String> config_info) {
        if (config_info == null) {
            config_info = new UserConfig().getConfig();

        }
        // A blank or single-space user name or password counts as no account: ss_binding is saved
        // as "0" and no request starts. Maps from UserConfig.getConfig always contain every key,
        // so these lookups find a value.
        if (config_info.get("ss_username").equals(" ") || config_info.get("ss_password").equals(" ") || config_info.get("ss_username").isEmpty() || config_info.get("ss_password").isEmpty()) {
            // 插入社保配置信息
            config_info.put("ss_binding", "0");
            new UserConfig().setConfig(config_info);
            return 0;
        }
        username = config_info.get("ss_username");
        password = config_info.get("ss_password");
        MyInfo.getInstance(); // made here, on the caller's (main) thread: its managers build handlers
        int index = 0;
        // Rows are numbered over bound types only: with pension off and medical and maternity on,
        // medical gets index 0, maternity index 1, and 2 is returned.
        if (config_info.get("ss_binding") != null && config_info.get("ss_binding").equals("1")) {
            if (config_info.get("ss_bindingyl").equals("1")) {
                createYLRequest(index);
                index++;
            }

            if (config_info.get("ss_bindingyb").equals("1")) {
                createYBRequest(index);
                index++;
            }

            if (config_info.get("ss_bindingsy").equals("1")) {
                createOtherRequest("210", "失业", index);
                index++;
            }

            if (config_info.get("ss_bindingsyu").equals("1")) {
                createOtherRequest("510", "生育", index);
                index++;
            }

            if (config_info.get("ss_bindinggs").equals("1")) {
                createOtherRequest("410", "工伤", index);
                index++;
            }
        }
        return index;
    }

    private void createYLRequest(final int index) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -1); // last month, counted from 1
                int month = calendar.get(Calendar.MONTH) + 1;
                int year = calendar.get(Calendar.YEAR);

                String url = Const.post_qyylzh;
                HttpRequest httpRequest = new HttpRequest(url);
                String username_utf8 = Encoder.Urlencoder(username);
                String password_md5 = Encoder.MD5(password).toUpperCase();
                // Builds yyyyMM with a zero pad, so month 3 gives the year followed by "03"; in
                // January the calendar has already rolled back into December of the previous year.
                String jxny = "";
                if (month < 10) {
                    jxny = Integer.toString(year) + "0" + Integer.toString(month);
                } else {
                    jxny = Integer.toString(year) + Integer.toString(month);
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("yhm", username_utf8);
                params.put("mm", password_md5);
                params.put("jxny", jxny); // 截止年月

                // The request runs on this worker thread; the login check on the reply decides
                // whether the body is parsed at all.
                String result_json = httpRequest.GetResult(params);

                //判断登录是否成功
                int loginRet = ParserLogin.longincheck(result_json);

                // A placeholder is assigned first so the field is non-null even when login fails.
                ylzhinfo = new Pension();
                MyInfo myInfo = MyInfo.getInstance();
                if (loginRet == 1) {
                    ylzhinfo = new ParserPension().getYlzh(result_json);
                    myInfo.setInfoDetail(String.format("%s年 金额:%s", year, ylzhinfo.getSqmhj()), "养老账户", index, 1);
                } else {
                    myInfo.setInfoDetail("无", "养老账户", index, 1);
                }
            }
        }).

                start();
    }

    private void createYBRequest(final int index) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                String url = Const.post_ybzhxx;
                HttpRequest httpRequest = new HttpRequest(url);
                String username_utf8 = Encoder.Urlencoder(username);
                String password_utf8 = Encoder.MD5(password).toUpperCase();
                Calendar calendar = Calendar.getInstance();
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("yhm", username_utf8);
                params.put("mm", password_utf8);
                // Only the current year is sent, unlike the pension request which sends last
                // month.
                params.put("nf", Integer.toString(year));

                String result_json = httpRequest.GetResult(params);

                //判断登录是否成功
                int loginRet = ParserLogin.longincheck(result_json);
                ybzhinfo = new MedicalAccount();


                MyInfo myInfo = MyInfo.getInstance();
                if (loginRet == 1) {
                    ybzhinfo = new ParserMedicalAccount().getYbzhxx(result_json);
                    myInfo.setInfoDetail(String.format("%s年 金额:%s", year, ybzhinfo.getYjzhye()), "医保账户", index, 1);
                } else {
                    myInfo.setInfoDetail("无", "医保账户", index, 1);
                }
            }
        }).

                start();
    }

    private void createOtherRequest(final String xzlx, final String text, final int index) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                String url = Const.post_jfxx;
                HttpRequest httpRequest = new HttpRequest(url);
                String username_utf8 = Encoder.Urlencoder(username);
                String password_md5 = Encoder.MD5(password).toUpperCase();

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -2); // the month before last, counted from 1
                int month = calendar.get(Calendar.MONTH) + 1;
                int year = calendar.get(Calendar.YEAR);
                String ssqq = "";
                if (month < 10) {
                    ssqq = Integer.toString(year) + "0" + Integer.toString(month);
                } else {
                    ssqq = Integer.toString(year) + Integer.toString(month);
                }
                // Same year and month as ssqq, formatted for display with 年 and 月.
                String timestring = "";
                if (month < 10) {
                    timestring = Integer.toString(year) + "年" + "0" +
                            Integer.toString(month) + "月";
                } else {
                    timestring = Integer.toString(year) + "年" +
                            Integer.toString(month) + "月";
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("yhm", username_utf8);
                params.put("mm", password_md5);
                params.put("xzlx", xzlx);  // 210:失业;510:生育;410:工伤
                params.put("ssqq", ssqq);
                // Start and end are the same month, so the query covers that single month, first
                // page only.
                params.put("ssqz", ssqq);
                params.put("page", "1");

                String result_json = httpRequest.GetResult(params);

                //判断登录是否成功
                int loginRet = ParserLogin.longincheck(result_json);

                MyInfo myInfo = MyInfo.getInstance();
                if (loginRet == 1) {
                    // Only the first record's unit contribution is shown; an empty list leaves the
                    // text "无".
                    payments = new ParserPayment().getjfxx(result_json);
                    String name = "无";
                    if (payments.size() != 0)
                        name = String.format("%s 单位缴费:%s", timestring, payments.get(0).getDwyj());
                    myInfo.setInfoDetail(name, text, index, 1);
                } else
                    myInfo.setInfoDetail("无", text, index, 1);
            }
        }).

                start();
    }

    /**
     * Unbinds the type whose row index matches, recomputes ss_binding from the types still bound,
     * and saves every key back through UserConfig.
     */
    public void deleteSSAccount(int index) {

        HashMap<String, String> config_info = new HashMap<String, String>();
        UserConfig rw = new UserConfig();
        config_info = rw.getConfig();
        int current_index = 0;
        int count = 0;

        // 养老
        if (config_info.get("ss_bindingyl").equals("1")) {
            current_index = 0;
            count++;
            if (index == current_index) {
                config_info.put("ss_bindingyl", "0");
                count--;
            }
        } else {
            // Starting at -1 when pension is unbound lets the next bound type's increment land on
            // 0, matching the numbering in checkSSAccount.
            current_index = -1;
        }

        // 医保
        if (config_info.get("ss_bindingyb").equals("1")) {
            current_index++;
            count++;
            if (index == current_index) {
                config_info.put("ss_bindingyb", "0");
                count--;
            }
        }

        // 失业
        if (config_info.get("ss_bindingsy").equals("1")) {
            current_index++;
            count++;
            if (index == current_index) {
                config_info.put("ss_bindingsy", "0");
                count--;
            }
        }

        // 生育
        if (config_info.get("ss_bindingsyu").equals("1")) {
            current_index++;
            count++;
            if (index == current_index) {
                config_info.put("ss_bindingsyu", "0");
                count--;
            }
        }

        // 工伤
        if (config_info.get("ss_bindinggs").equals("1")) {
            current_index++;
            count++;
            if (index == current_index) {
                config_info.put("ss_bindinggs", "0");
                count--;
            }
        }

        // count ends as the number of types still bound: with medical and unemployment bound,
        // index 1 clears unemployment, count is 1 and ss_binding stays "1". An index past the last
        // row clears nothing.
        if (count >= 1)
            config_info.put("ss_binding", "1");
        else
            config_info.put("ss_binding", "0");
        rw.setConfig(config_info);
    }
}
