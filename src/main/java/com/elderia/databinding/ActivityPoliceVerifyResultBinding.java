/*
 * Declares the typed view holder for the police-verification result screen. It holds four final
 * view fields, which the constructor fills once, and static factories that either inflate the
 * layout or attach to a root view that already exists. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_police_verify_result, and both bind
 * overloads end in the base bind lookup. The short overloads only add
 * DataBindingUtil.getDefaultComponent(), so each entry point has one real code path.
 */
package com.elderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elderia.R;

/**
 * Binding base for R.layout.activity_police_verify_result: result icon, status, description and
 * the countdown text. The layout has no variables.
 */
public abstract class ActivityPoliceVerifyResultBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned; callers use these public final fields in
   * place of findViewById.
   */
  @NonNull
  public final ImageView ivVerifySucc;

  @NonNull
  public final TextView tvDisc;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStrVerifyDescri;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size its table of observed
   * fields. The view arguments are stored as given.
   */
  protected ActivityPoliceVerifyResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivVerifySucc, TextView tvDisc, TextView tvStatus,
      TextView tvStrVerifyDescri) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVerifySucc = ivVerifySucc;
    this.tvDisc = tvDisc;
    this.tvStatus = tvStatus;
    this.tvStrVerifyDescri = tvStrVerifyDescri;
  }

  @NonNull
  public static ActivityPoliceVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument overload, so both forms inflate
    // the same way.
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
  public static ActivityPoliceVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root still supplies layout parameters while the returned root
    // view stays detached from it.
    return ViewDataBinding.<ActivityPoliceVerifyResultBinding>inflateInternal(inflater, R.layout.activity_police_verify_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPoliceVerifyResultBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityPoliceVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated tree gets no parent layout parameters until
    // the caller adds it somewhere.
    return ViewDataBinding.<ActivityPoliceVerifyResultBinding>inflateInternal(inflater, R.layout.activity_police_verify_result, null, false, component);
  }

  @NonNull
  public static ActivityPoliceVerifyResultBinding bind(@NonNull View view) {
    // For a layout already inflated elsewhere, for example by setContentView. The view passed in
    // must be that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityPoliceVerifyResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_police_verify_result, or the cast below fails.
    return (ActivityPoliceVerifyResultBinding)bind(component, view, R.layout.activity_police_verify_result);
  }
}
