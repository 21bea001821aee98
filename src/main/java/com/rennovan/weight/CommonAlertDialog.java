/*
 * Builds a reusable prompt through chained setters that act on a separate inner AlertDialog rather
 * than on this instance. initView inflates a frame holding a close button and a content area, puts
 * the default body layout into that area, and caches its title, button and message views. Text,
 * buttons and listeners are set on those cached views, and show and dismiss act only on the inner
 * dialog, which getInstance exposes. The message setters always look up the message view inside
 * the default body, so they change what is displayed only while setContentLayout has not replaced
 * that body.
 */
package com.rennovan.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elderia.R;

/**
 * @category 公共弹窗（默认使用R.layout.default_dialog_layout作为子布局，也可以通过setContentLayout 设置自定义子布局）
 */
public class CommonAlertDialog extends AlertDialog {

    /**
     * Message text size in sp for the message setters; 0 keeps the layout's size. It applies only
     * to messages set after it.
     */
    private float mMessageTextSize = 0;
    private Context myContext;
    /**
     * The dialog that is actually shown. initView creates it with a transparent theme and gives it
     * the inflated frame as its view.
     */
    private AlertDialog dialog;
    View view;
    private ImageButton dialog_close;
    private FrameLayout dialog_content;
    private TextView dialog_title;
    Button positiveBtn;
    private String positiveBtnTxt;
    private DialogInterface.OnClickListener positiveListener;
    private String prepareBtnTxt;
    private DialogInterface.OnClickListener prepareListener;
    private String cancelBtnTxt;
    private DialogInterface.OnClickListener cancelListener;
    /**
     * Last text passed to a message setter, returned by getMessage; null or empty input leaves it
     * unchanged.
     */
    private CharSequence showMsg;

    private static final int default_layout_id = R.layout.default_dialog_layout;
    private int customLayoutId;

    /**
     * The default body layout. This field keeps pointing to it even after setContentLayout swaps
     * it out of the content frame.
     */
    View childView;
    Button cancelBtn, cancelBtn2;

    public CommonAlertDialog(Context context) {
        super(context);
        myContext = context;
        initView(context);
    }

    public CommonAlertDialog(Context context, int theme) {
        super(context, theme);
        myContext = context;
        initView(context);
    }

    /**
     * Returns the inner dialog for calls the chained setters do not cover; it is created in the
     * constructor.
     */
    public AlertDialog getInstance() {
        return dialog;
    }

    private void initView(Context context) {
        // The transparent theme wrapper applies only to the inner dialog's builder; the views
        // below are inflated with the plain context.
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_Transparent)).create();
        view = View.inflate(context, R.layout.dialog, null);
        dialog_close = view.findViewById(R.id.dialog_close);
        dialog_content = view.findViewById(R.id.dialog_content);
        childView = View.inflate(context, R.layout.default_dialog_layout, null);
        // The content frame is cleared first so the default body is its only child.
        dialog_content.removeAllViews();
        dialog_content.addView(childView);
        dialog_title = childView.findViewById(R.id.dialog_title_txt);
        positiveBtn = childView.findViewById(R.id.btn_ok);
        cancelBtn = childView.findViewById(R.id.btn_cancel);
        cancelBtn2 = childView.findViewById(R.id.btn_cancel2);
        // Outside touches do not dismiss the inner dialog; the close button and the no-argument
        // click setters dismiss it explicitly.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(view);
        // Default title until setChatTitle or setIdTitle replaces it.
        dialog_title.setText("提示");
    }

    public CommonAlertDialog setMessageTextSize(float size) {
        this.mMessageTextSize = size;
        return this;
    }

    public CommonAlertDialog setChatTitle(CharSequence _s) {
        dialog_title.setText(_s);
        return this;
    }

    public CommonAlertDialog setTitleDrawable(Drawable _s) {
        dialog_title.setBackgroundDrawable(_s);
        return this;
    }

    public CommonAlertDialog setpositive(CharSequence _s) {
        positiveBtn.setText(_s);
        return this;
    }

    /**
     * Overload that also replaces the button's background and its text colour states, for a
     * differently styled confirm button.
     */
    public CommonAlertDialog setpositive(CharSequence _s, Drawable drawable, ColorStateList colorStateList) {
        positiveBtn.setText(_s);
        positiveBtn.setBackgroundDrawable(drawable);
        positiveBtn.setTextColor(colorStateList);
        return this;
    }

    public CommonAlertDialog setcancel(CharSequence _s) {
        cancelBtn.setText(_s);
        return this;
    }

    /**
     * Unlike the other button text setters, this also makes the second cancel button visible.
     */
    public CommonAlertDialog setcancel2(CharSequence _s) {
        cancelBtn2.setText(_s);
        cancelBtn2.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonAlertDialog setIdTitle(int _id) {
        dialog_title.setText(_id);
        return this;
    }

    public CommonAlertDialog setpositive(int _id) {
        positiveBtn.setText(_id);
        return this;
    }

    /**
     * An id of 0 leaves the current text, so callers can pass 0 to keep the layout's default
     * label.
     */
    public CommonAlertDialog setcancel(int _id) {
        if (_id != 0)
            cancelBtn.setText(_id);
        return this;
    }

    /**
     * Inflates the layout, makes it the only child of the content frame and returns it so the
     * caller can find its views. The cached title, buttons and message view still belong to the
     * removed default body.
     */
    public View setContentLayout(int layoutId) {
        this.customLayoutId = layoutId;
        View mCustomView = View.inflate(myContext, layoutId, null);
        dialog_content.removeAllViews();
        dialog_content.addView(mCustomView);
        return mCustomView;
    }

    /**
     * The same replacement for a view the caller has already built; it returns this for chaining
     * instead of the view.
     */
    public CommonAlertDialog setContentLayout(View view) {
        dialog_content.removeAllViews();
        dialog_content.addView(view);
        return this;
    }

    /**
     * Null or empty input returns null and changes nothing. Otherwise the text is parsed as HTML,
     * so "<b>OK</b>" shows a bold OK.
     */
    public TextView setCharMessage(CharSequence _s) {
        if (_s == null || "".equals(_s)) return null;
        showMsg = _s;
        TextView textView1;
        textView1 = childView.findViewById(R.id.default_dialog_content_txt);
        textView1.setClickable(true);
        if (textView1 != null) {
            if (mMessageTextSize != 0) {
                textView1.setTextSize(mMessageTextSize);
            }
            textView1.setText(Html.fromHtml(_s.toString()));
        } else {
            textView1 = childView.findViewById(R.id.default_dialog_content_txt);
            if (mMessageTextSize != 0) {
                textView1.setTextSize(mMessageTextSize);
            }
            textView1.setText(Html.fromHtml(_s.toString()));
        }
        return textView1;
    }

    /**
     * Plain-text variant that also forces left gravity on the message view.
     */
    public TextView setMessage(CharSequence _s, boolean bl) {
        if (_s == null || "".equals(_s)) return null;
        showMsg = _s;
        TextView textView1;
        textView1 = childView.findViewById(R.id.default_dialog_content_txt);
        textView1.setGravity(Gravity.LEFT);
        if (textView1 != null) {
            if (mMessageTextSize != 0) {
                textView1.setTextSize(mMessageTextSize);
            }
            textView1.setText(_s);
        } else {
            textView1 = childView.findViewById(R.id.default_dialog_content_txt);
            if (mMessageTextSize != 0) {
                textView1.setTextSize(mMessageTextSize);
            }
            textView1.setText(_s);
        }
        return textView1;
    }

    public TextView setMessage(String _s) {
        if (_s == null || "".equals(_s)) return null;
        showMsg = _s;
        TextView textView1;
        textView1 = childView.findViewById(R.id.default_dialog_content_txt);
        if (textView1 != null) {
            if (mMessageTextSize != 0) {
                textView1.setTextSize(mMessageTextSize);
            }
            textView1.setText(_s);
        } else {
            textView1 = childView.findViewById(R.id.default_dialog_content_txt);
            if (mMessageTextSize != 0) {
                textView1.setTextSize(mMessageTextSize);
            }
            textView1.setText(_s);
        }
        return textView1;
    }

    /**
     * With ishtml true the string is parsed as HTML; with false it delegates to
     * setMessage(String), so both paths share the null-or-empty check.
     */
    public TextView setMessage(String _s, boolean ishtml) {
        if (ishtml) {
            if (_s == null || "".equals(_s)) return null;
            showMsg = _s;
            TextView textView1;
            textView1 = childView.findViewById(R.id.default_dialog_content_txt);
            if (textView1 != null) {
                if (mMessageTextSize != 0) {
                    textView1.setTextSize(mMessageTextSize);
                }
                textView1.setText(Html.fromHtml(_s));
            } else {
                textView1 = childView.findViewById(R.id.default_dialog_content_txt);
                if (mMessageTextSize != 0) {
                    textView1.setTextSize(mMessageTextSize);
                }
                textView1.setText(Html.fromHtml(_s));
            }
            return textView1;
        } else
            return setMessage(_s);
    }

    /**
     * Sets gravity, for example Gravity.CENTER, on the default body's message view only; a custom
     * layout from setContentLayout is not affected.
     */
    public CommonAlertDialog setMsgTxtpoist(int grgvity) {
        TextView textView1;
        textView1 = childView.findViewById(R.id.default_dialog_content_txt);
        textView1.setGravity(grgvity);
        return this;
    }

    /**
     * Stores the resolved string for getMessage and shows the resource; unlike the string setters,
     * there is no empty check.
     */
    public TextView setMessage(int _id) {
        showMsg = getContext().getString(_id);
        TextView textView1;
        textView1 = childView.findViewById(R.id.default_dialog_content_txt);
        if (textView1 != null) {
            if (mMessageTextSize != 0) {
                textView1.setTextSize(mMessageTextSize);
            }
            textView1.setText(_id);
        } else {
            textView1 = childView.findViewById(R.id.default_dialog_content_txt);
            if (mMessageTextSize != 0) {
                textView1.setTextSize(mMessageTextSize);
            }
            textView1.setText(_id);
        }
        return textView1;
    }

    /**
     * Always returns the default body's message view, even after a custom layout has replaced that
     * body.
     */
    public TextView getDefaultText() {
        return childView.findViewById(R.id.default_dialog_content_txt);
    }

    /**
     * Returns the frame that holds the body, so callers can add views to it directly.
     */
    public ViewGroup getContentView() {
        return dialog_content;
    }

    /**
     * Only enables or disables the close button; its visibility and listener come from
     * setCloseShow.
     */
    public CommonAlertDialog setCloseEnable(boolean cloise) {
        dialog_close.setEnabled(cloise);
        return this;
    }

    public String getMessage() {
        return showMsg.toString();
    }

    /**
     * Showing the close button also wires it to dismiss the inner dialog. Hiding it uses GONE, so
     * it takes no space.
     */
    public CommonAlertDialog setCloseShow(boolean cloise) {
        if (cloise) {
            dialog_close.setVisibility(View.VISIBLE);
            dialog_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            dialog_close.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Opens only the inner dialog, never this AlertDialog itself. The isShowing guard makes
     * repeated calls do nothing.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Makes the confirm button visible and replaces its listener; this listener does not dismiss,
     * so the caller's listener must do it if needed.
     */
    public CommonAlertDialog setpositiveClick(View.OnClickListener onClickListener) {
        if (null != positiveBtn) {
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * The confirm button just dismisses the inner dialog, and its visibility stays as the layout
     * set it.
     */
    public CommonAlertDialog setpositiveClick() {
        if (null != positiveBtn) {
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        return this;
    }

    /**
     * The same as setpositiveClick, but for the first cancel button: it is made visible and given
     * the caller's listener.
     */
    public CommonAlertDialog setcancelBtnClick(View.OnClickListener onClickListener) {
        if (null != cancelBtn) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * The first cancel button only dismisses the inner dialog, and its visibility is left
     * unchanged.
     */
    public CommonAlertDialog setcancelBtnClick() {
        if (null != cancelBtn) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        return this;
    }

    /**
     * Reveals the second cancel button and gives it the caller's listener.
     */
    public CommonAlertDialog setcancelBtn2Click(View.OnClickListener onClickListener) {
        if (null != cancelBtn2) {
            cancelBtn2.setVisibility(View.VISIBLE);
            cancelBtn2.setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * The second cancel button only dismisses; call setcancel2 or the listener form to make it
     * visible.
     */
    public CommonAlertDialog setcancelBtn2Click() {
        if (null != cancelBtn2) {
            cancelBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        return this;
    }
}
