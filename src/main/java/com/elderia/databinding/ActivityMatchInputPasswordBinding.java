/*
 * Holds typed references to the password entry screen's EditText and to the root view of its
 * included title bar. It provides static inflate and bind overloads for
 * R.layout.activity_match_input_password. It declares no bindable variables and no setters.
 * Callers only read the two view fields after inflating or binding.
 */
package com.elderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elderia.R;

/**
 * Binding base for R.layout.activity_match_input_password: the included title bar and the password
 * field. The confirm button calls OnConfirmClick through android:onClick.
 */
public abstract class ActivityMatchInputPasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText etInputPassword;

  /**
   * This is typed as a plain View, not as a child binding, so the title bar's inner views are not
   * reachable through this object.
   */
  @NonNull
  public final View includeCommonTitleView;

  /**
   * Both references are assigned once here and never change.
   */
  protected ActivityMatchInputPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etInputPassword, View includeCommonTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInputPassword = etInputPassword;
    this.includeCommonTitleView = includeCommonTitleView;
  }

  @NonNull
  public static ActivityMatchInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityMatchInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root, as with LayoutInflater.
    return ViewDataBinding.<ActivityMatchInputPasswordBinding>inflateInternal(inflater, R.layout.activity_match_input_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMatchInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityMatchInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated view is returned without a parent, because root is null and attachToRoot is
    // false.
    return ViewDataBinding.<ActivityMatchInputPasswordBinding>inflateInternal(inflater, R.layout.activity_match_input_password, null, false, component);
  }

  @NonNull
  public static ActivityMatchInputPasswordBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component, instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMatchInputPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_match_input_password, or the cast below fails.
    return (ActivityMatchInputPasswordBinding)bind(component, view, R.layout.activity_match_input_password);
  }
}
