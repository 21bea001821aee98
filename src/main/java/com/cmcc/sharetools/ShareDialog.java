/*
 * A bottom sheet of share buttons; subclasses implement clickCallBack to perform the share. Every
 * click closes the dialog first and then reports the button's index in TARGETS.
 */
package com.cmcc.sharetools;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.elderia.R;

/**
 * The share targets at the bottom of the screen. A tap closes the dialog and reports the target:
 * 0 WeChat friend, 1 QQ, 2 Weibo, 3 WeChat Moments.
 */
public abstract class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * This order fixes the index passed to clickCallBack, so reordering it changes what each
     * button shares.
     */
    private static final int[] TARGETS = {R.id.share_wx, R.id.share_qq, R.id.share_wb, R.id.share_moments};

    public ShareDialog(Context context) {
        super(context);
        setContentView(R.layout.share_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int id : TARGETS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    public abstract void clickCallBack(int pos);

    @Override
    public void onClick(View v) {
        dismiss();
        // The cancel button's id is not in TARGETS, so it only closes the dialog.
        for (int pos = 0; pos < TARGETS.length; pos++) {
            if (TARGETS[pos] == v.getId()) {
                clickCallBack(pos);
            }
        }
    }
}
