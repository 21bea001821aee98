/*
 * Base for the app's fragments: onAttach keeps the host activity and builds a progress dialog,
 * onViewCreated calls the subclass's onBind, and onDestroy drops pending handler messages.
 * Subclasses implement onBind for view setup and exMessage for messages sent to mHandler.
 * baseShowAskVerifyDialog offers a jump to real-name certification.
 */
package com.rennovan.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rennovan.activity.CertificationInputActivity;
import com.rennovan.weight.CommonAlertDialog;

/**
 * Fragment 基类：视图创建后调用 onBind，mHandler 收到的消息交给 exMessage。
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    protected ProgressDialog progress;

    /**
     * Bound to the main looper, so exMessage runs on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            exMessage(msg.what, msg);
        }
    };

    protected abstract void onBind();

    protected abstract void exMessage(int what, Message msg);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; mActivity and progress exist only
        // after attach.
        mActivity = (Activity) context;
        progress = new ProgressDialog(context);
        progress.setMessage("加载中...");
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so onBind can look up and wire views.
        onBind();
    }

    @Override
    public void onDestroy() {
        // Pending messages are dropped so exMessage is not called after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 提示尚未实名认证，确认后进入实名认证页面。
     */
    public void baseShowAskVerifyDialog() {
        // A local final dialog, so both listeners dismiss exactly this one; nothing else keeps a
        // reference to it.
        final CommonAlertDialog dialog = new CommonAlertDialog(mActivity);
        dialog.setMessage("您还未进行实名认证，是否现在去认证？");
        dialog.setpositive("去认证");
        dialog.setpositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CertificationInputActivity.startAction(mActivity, null);
            }
        });
        dialog.setcancelBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
