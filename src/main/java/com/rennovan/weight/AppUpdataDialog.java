/*
 * Shows an app-update prompt and, when confirmed, downloads the APK with a live percentage and
 * hands the finished file to the installer. Callers set the text, mode and URL through
 * fitCommonData. The ok button then either exits the app (mode 2) or switches to the progress
 * panel and starts the download. The download callback drives fitProgressInfo as bytes arrive,
 * dismisses and installs on success, and on error restores the button row with the current mode's
 * cancel rules. The type field is the shared state that decides both the button action and whether
 * the dialog may be cancelled.
 */
package com.rennovan.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.rennovan.util.CommonUtil;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.WirelessZJ;

import java.io.File;

/**
 * @category APP更新弹窗
 */

public class AppUpdataDialog extends Dialog implements View.OnClickListener {

    private TextView tv_version, tv_content;
    private TextView tv_cancel, tv_ok;
    private RelativeLayout rl_progress;
    private ProgressBar pb_in;
    private LinearLayout ll_btns;
    private TextView tv_progress_value;
    private int type = 0;//0=选择更新，1=强制更新，2=强制关闭应用
    private String loadUrl;//apk下载地址

    public AppUpdataDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView runs in onCreate, so every
        // constructor does it first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public AppUpdataDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected AppUpdataDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_updata);
        initView();
        // A transparent window background means only the layout's own background is drawn, with no
        // default dialog frame around it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        tv_version = findViewById(R.id.tv_version);
        tv_content = findViewById(R.id.tv_content);
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        ll_btns = findViewById(R.id.ll_btns);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        rl_progress = findViewById(R.id.rl_progress);
        pb_in = findViewById(R.id.pb_in);
        tv_progress_value = findViewById(R.id.tv_progress_value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_ok:
                if (type == 2)//强制关闭应用
                {
                    dismiss();
                    WirelessZJ.getInstance().Exit();
                } else {
                    // Shows the progress panel at 0% and locks cancelling before the request
                    // starts, so the user cannot leave mid-download.
                    fitProgressInfo(0);
                    doDownLoadApk();
                }
                break;
        }
    }

    public void fitCommonData(String version, String content, String okBtnTxt, final int type, final String loadUrl) {
        this.type = type;
        this.loadUrl = loadUrl;

        // Views are only found in onCreate, so before the dialog is first shown these are null and
        // only type and loadUrl are stored; call this after show for the text to appear.
        if (tv_version != null) {
            // An empty version clears the text instead of formatting the resource string with it.
            tv_version.setText(TextUtils.isEmpty(version) ? null : getContext().getString(R.string.main_app_updata_version, version));
        }
        if (tv_content != null) {
            tv_content.setText(TextUtils.isEmpty(content) ? null : content);
        }

        if (rl_progress != null) rl_progress.setVisibility(View.GONE);
        if (ll_btns != null) ll_btns.setVisibility(View.VISIBLE);
        if (tv_ok != null)
            tv_ok.setText(TextUtils.isEmpty(okBtnTxt) ? getContext().getString(R.string.main_app_updata_ok) : okBtnTxt);

        // Modes 1 and 2 block back and outside-touch dismissal and hide cancel with INVISIBLE,
        // which keeps its layout space; mode 0 or any other value allows all three.
        if (type == 1 || type == 2) {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            if (tv_cancel != null) tv_cancel.setVisibility(View.INVISIBLE);
        } else {
            setCanceledOnTouchOutside(true);
            setCancelable(true);
            if (tv_cancel != null) tv_cancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reapplies the same hidden-buttons, non-cancellable state on every call, so it serves both to
     * enter the progress view and to update its bar and percentage text.
     */
    public void fitProgressInfo(int progress) {
        if (ll_btns != null) ll_btns.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (rl_progress != null) rl_progress.setVisibility(View.VISIBLE);
        if (pb_in != null) pb_in.setProgress(progress);
        if (tv_progress_value != null) tv_progress_value.setText(progress + "%");
    }

    private void doDownLoadApk() {
        // Each download is saved to a new file named from the current millisecond time in the
        // app's external cache directory.
        CommonUtil.loadApkFromServer(getContext(), loadUrl, new FileCallback(getContext().getExternalCacheDir().getAbsolutePath(), System.currentTimeMillis() + ".apk") {
            @Override
            public void onSuccess(Response<File> response) {
                // Shows 100% before dismissing, then passes the saved file to
                // CommonUtil.installApp.
                fitProgressInfo(100);
                dismiss();
                CommonUtil.installApp(getContext(), response.body());
                Log.d("qtest", "apk保存成功地址：" + response.body().getAbsolutePath());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                ToastUtil.showShort(getContext().getString(R.string.download_response_error, response.code() + "", response.message()));
                if (rl_progress != null) rl_progress.setVisibility(View.GONE);
                if (ll_btns != null) ll_btns.setVisibility(View.VISIBLE);

                // fitProgressInfo had made the dialog non-cancellable, so this restores the rules
                // fitCommonData set for this mode; the cancel button's visibility was never
                // changed and needs no reset.
                if (type == 1 || type == 2) {
                    setCanceledOnTouchOutside(false);
                    setCancelable(false);
                } else {
                    setCanceledOnTouchOutside(true);
                    setCancelable(true);
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // A non-positive total means the size is unknown, so no percentage is shown and
                // division by zero is avoided. Example: 512 of 2048 bytes gives 100*512/2048 = 25;
                // multiplying first keeps integer division from truncating to 0.
                if (progress.totalSize > 0) {
                    int progressValue = (int) (100 * progress.currentSize / progress.totalSize);
                    fitProgressInfo(progressValue);
                }
            }
        });
    }
}
