/*
 * Exposes the views of the activity_certification_input layout as final fields, namely four
 * EditText fields, seven TextViews, two RelativeLayouts and an ImageView, plus a bindable
 * CertificationInputActivity.OnClickListener. Static inflate and bind factories load or attach to
 * that layout. The short forms pass DataBindingUtil.getDefaultComponent() to the deprecated
 * component-taking forms, which call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_certification_input. A subclass supplies the views through the constructor and
 * implements setOnClickListener, while the getter only returns the stored field.
 */
package com.elderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rennovan.activity.CertificationInputActivity;
import com.elderia.R;

public abstract class ActivityCertificationInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCertificationIdCard;

  @NonNull
  public final EditText etCertificationName;

  @NonNull
  public final EditText etCertificationPhoneCode;

  @NonNull
  public final EditText etCertificationPhoneNum;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final RelativeLayout layoutBack;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvCertificationIdCard;

  @NonNull
  public final TextView tvCertificationName;

  @NonNull
  public final TextView tvCertificationPhoneCode;

  @NonNull
  public final TextView tvCertificationPhoneNum;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSendSmsCode;

  @NonNull
  public final TextView tvTitleTitleStr;

  /**
   * Holds the listener that setOnClickListener stores; it is null until set, and
   * getOnClickListener returns it unchanged.
   */
  @Bindable
  protected CertificationInputActivity.OnClickListener mOnClickListener;

  protected ActivityCertificationInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etCertificationIdCard, EditText etCertificationName,
      EditText etCertificationPhoneCode, EditText etCertificationPhoneNum, ImageView ivTitleBack,
      RelativeLayout layoutBack, RelativeLayout rlTitle, TextView tvCertificationIdCard,
      TextView tvCertificationName, TextView tvCertificationPhoneCode,
      TextView tvCertificationPhoneNum, TextView tvConfirm, TextView tvSendSmsCode,
      TextView tvTitleTitleStr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCertificationIdCard = etCertificationIdCard;
    this.etCertificationName = etCertificationName;
    this.etCertificationPhoneCode = etCertificationPhoneCode;
    this.etCertificationPhoneNum = etCertificationPhoneNum;
    this.ivTitleBack = ivTitleBack;
    this.layoutBack = layoutBack;
    this.rlTitle = rlTitle;
    this.tvCertificationIdCard = tvCertificationIdCard;
    this.tvCertificationName = tvCertificationName;
    this.tvCertificationPhoneCode = tvCertificationPhoneCode;
    this.tvCertificationPhoneNum = tvCertificationPhoneNum;
    this.tvConfirm = tvConfirm;
    this.tvSendSmsCode = tvSendSmsCode;
    this.tvTitleTitleStr = tvTitleTitleStr;
  }

  /**
   * Abstract so the implementation can record the change and schedule a rebind along with storing
   * the value.
   */
  public abstract void setOnClickListener(@Nullable CertificationInputActivity.OnClickListener OnClickListener);

  @Nullable
  public CertificationInputActivity.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, becomes the parent of the new
   * hierarchy.
   */
  @NonNull
  public static ActivityCertificationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityCertificationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_certification_input with the given inflater and
    // returns its binding typed as this class.
    return ViewDataBinding.<ActivityCertificationInputBinding>inflateInternal(inflater, R.layout.activity_certification_input, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to the screen
   * itself.
   */
  @NonNull
  public static ActivityCertificationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityCertificationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attachToRoot mean the returned hierarchy is detached.
    return ViewDataBinding.<ActivityCertificationInputBinding>inflateInternal(inflater, R.layout.activity_certification_input, null, false, component);
  }

  /**
   * Attaches to a view that already shows this layout rather than inflating a new one.
   */
  @NonNull
  public static ActivityCertificationInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityCertificationInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves a binding for this layout id, and the cast narrows that
    // general result to this type.
    return (ActivityCertificationInputBinding)bind(component, view, R.layout.activity_certification_input);
  }
}
