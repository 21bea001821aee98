/*
 * Base for the app's activities: onCreate sets mActivity, adds the activity to a static list and
 * prepares a progress dialog, and onDestroy undoes each of these. Subclasses must call
 * super.onCreate before using mActivity or progress. They must implement exMessage, which receives
 * every message sent to mHandler on the main thread.
 */
package com.rennovan.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.rennovan.weight.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面基类：进度框、询问框、消息处理（mHandler 收到的消息交给 exMessage），并记录打开的页面供 finishAll 关闭。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Holds every activity that has been created and not yet destroyed; being static, it outlives
     * each one.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    protected final String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    protected ProgressDialog progress;
    protected CommonAlertDialog dialog;
    protected AlertDialog alertDialog;

    /**
     * Bound to the main looper, so exMessage runs on the UI thread whichever thread sends the
     * message.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            exMessage(msg.what, msg);
        }
    };

    protected abstract void exMessage(int what, Message msg);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        sActivities.add(this);
        progress = new ProgressDialog(this);
        progress.setMessage("加载中...");
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        sActivities.remove(this);
        // Pending messages are dropped so exMessage is not called on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        // The progress dialog is closed here so it is not left showing after the activity is
        // destroyed.
        finishProgress();
        super.onDestroy();
    }

    public void showProgress() {
        // Repeated calls show one dialog, and none appears once the activity is finishing.
        if (!isFinishing() && !progress.isShowing()) {
            progress.show();
        }
    }

    public void showProgress(String msg) {
        progress.setMessage(msg);
        showProgress();
    }

    public void finishProgress() {
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * 关闭所有已打开的页面（包括当前页）。
     */
    public void finishAll() {
        // A copy is iterated so changes to sActivities while finishing cannot disturb the loop.
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }

    /**
     * 询问框：确认与取消按钮各执行传入的事件，关闭由调用方通过 dialog.dismiss() 完成。
     */
    public void baseShowAskDialog(String msg, String okText, View.OnClickListener ok, View.OnClickListener cancel) {
        // The dialog field is replaced on every call, so listeners that call dialog.dismiss()
        // close the latest dialog.
        dialog = new CommonAlertDialog(mActivity);
        dialog.setMessage(msg);
        dialog.setpositive(okText);
        dialog.setpositiveClick(ok);
        dialog.setcancelBtnClick(cancel);
        alertDialog = dialog.getInstance();
        dialog.show();
    }
}
