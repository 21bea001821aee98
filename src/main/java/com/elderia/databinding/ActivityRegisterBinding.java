/*
 * Declares the typed view holder for the phone-registration screen: eight view fields and one
 * bindable variable, a RegisterActivity.OnClickListener read by the layout's click bindings. The
 * subclass implements setClickListener to store the listener, flag it and schedule a rebind;
 * getClickListener here only returns the stored field. Inflate and bind overloads funnel into
 * inflateInternal or the base bind lookup with R.layout.activity_register, and the short forms add
 * the default component.
 */
package com.elderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rennovan.activity.RegisterActivity;
import com.elderia.R;

/**
 * Binding base for R.layout.activity_register: phone number, SMS code with its send button, the
 * agreement row and the next button. etLoginPw holds the SMS code.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  /**
   * No listener is attached to the checkbox by this binding; callers read or change its checked
   * state directly.
   */
  @NonNull
  public final CheckBox checkboxAgreement;

  /**
   * Exposed only as a view; nothing in the binding reads or validates its text.
   */
  @NonNull
  public final EditText etLoginPhone;

  @NonNull
  public final EditText etLoginPw;

  /**
   * Plain container for the agreement row; the click handler goes on tvAgreement, not on this
   * layout.
   */
  @NonNull
  public final LinearLayout layoutAgreement;

  /**
   * Gets onAgreementClick from mClickListener in every binding pass, through the subclass's
   * OnClickListenerImpl1.
   */
  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvContentTitle;

  /**
   * Gets doRegisterListener from mClickListener in each binding pass.
   */
  @NonNull
  public final TextView tvNext;

  /**
   * Gets onSendSmsCodeClick from mClickListener in each binding pass.
   */
  @NonNull
  public final TextView tvSendSmsCodeRegister;

  @Bindable
  protected RegisterActivity.OnClickListener mClickListener;

  /**
   * Stores the eight views as passed; the subclass takes them from slots 1 to 8 of its mapped
   * array.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkboxAgreement, EditText etLoginPhone, EditText etLoginPw,
      LinearLayout layoutAgreement, TextView tvAgreement, TextView tvContentTitle, TextView tvNext,
      TextView tvSendSmsCodeRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxAgreement = checkboxAgreement;
    this.etLoginPhone = etLoginPhone;
    this.etLoginPw = etLoginPw;
    this.layoutAgreement = layoutAgreement;
    this.tvAgreement = tvAgreement;
    this.tvContentTitle = tvContentTitle;
    this.tvNext = tvNext;
    this.tvSendSmsCodeRegister = tvSendSmsCodeRegister;
  }

  /**
   * Null is accepted; after the next binding pass the bound views then have no click handler.
   */
  public abstract void setClickListener(@Nullable RegisterActivity.OnClickListener ClickListener);

  /**
   * Returns the value last passed to setClickListener, even before the binding pass that installs
   * it on the views has run.
   */
  @Nullable
  public RegisterActivity.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defers to the four-argument form with the default component.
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
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach or set the returned root view.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated activity_register tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_register, or the cast below fails.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
