/*
 * Declares the typed view holder for the set-password screen: nickname, password and confirmation
 * fields, two status icons, the confirm text view, and one bindable
 * SetPasswordActivity.OnClickListener. setClickListener is left to the subclass, which stores the
 * listener and schedules the binding pass; getClickListener returns the stored value. Every
 * inflate and bind overload resolves to R.layout.activity_set_password through inflateInternal or
 * the base bind lookup, and the short forms fill in DataBindingUtil.getDefaultComponent().
 */
package com.elderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rennovan.activity.SetPasswordActivity;
import com.elderia.R;

/**
 * Binding base for R.layout.activity_set_password: nickname, password, confirmation, the two
 * show/hide icons and the register button.
 */
public abstract class ActivitySetPasswordBinding extends ViewDataBinding {
  /**
   * Exposed as a view only; this class neither reads nor checks the entered text.
   */
  @NonNull
  public final EditText etRegisterNickname;

  @NonNull
  public final EditText etRegisterPw;

  @NonNull
  public final EditText etRegisterPwConfirm;

  /**
   * Held as a plain ImageView; this class sets no image or click handler on it.
   */
  @NonNull
  public final ImageView ivRegisterPwConfirmStatus;

  @NonNull
  public final ImageView ivRegisterPwStatus;

  /**
   * Public so callers can reach the button directly; this class attaches nothing to it.
   */
  @NonNull
  public final TextView tvConfirm;

  /**
   * Null until setClickListener is called. The field is protected so the subclass can write it
   * directly before scheduling a rebind.
   */
  @Bindable
  protected SetPasswordActivity.OnClickListener mClickListener;

  /**
   * Stores the six views exactly as passed; the subclass supplies them after casting its mapped
   * slots.
   */
  protected ActivitySetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etRegisterNickname, EditText etRegisterPw, EditText etRegisterPwConfirm,
      ImageView ivRegisterPwConfirmStatus, ImageView ivRegisterPwStatus, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etRegisterNickname = etRegisterNickname;
    this.etRegisterPw = etRegisterPw;
    this.etRegisterPwConfirm = etRegisterPwConfirm;
    this.ivRegisterPwConfirmStatus = ivRegisterPwConfirmStatus;
    this.ivRegisterPwStatus = ivRegisterPwStatus;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Null is accepted; after the next binding pass the bound views then have no click handler.
   */
  public abstract void setClickListener(@Nullable SetPasswordActivity.OnClickListener ClickListener);

  /**
   * Returns the value last set, which may not be on the views yet if the binding pass is still
   * pending.
   */
  @Nullable
  public SetPasswordActivity.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component.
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
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new tree is
    // returned detached.
    return ViewDataBinding.<ActivitySetPasswordBinding>inflateInternal(inflater, R.layout.activity_set_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Defers to the two-argument form with the default component.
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
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment; the caller places the returned root view.
    return ViewDataBinding.<ActivitySetPasswordBinding>inflateInternal(inflater, R.layout.activity_set_password, null, false, component);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated activity_set_password tree, or the cast in
    // the overload below fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivitySetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_set_password, or the cast below fails.
    return (ActivitySetPasswordBinding)bind(component, view, R.layout.activity_set_password);
  }
}
