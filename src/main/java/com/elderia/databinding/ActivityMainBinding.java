/*
 * Holds the main screen's typed references: the FrameLayout that hosts content and the child
 * binding of the included bottom tab bar. The static inflate and bind overloads all resolve
 * R.layout.activity_main through ViewDataBinding. When no component is given, the default
 * component from DataBindingUtil is used. The concrete subclass builds the child binding and
 * passes both references into the constructor.
 */
package com.elderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elderia.R;

/**
 * Binding base for R.layout.activity_main: the fragment container and the included bottom tab
 * bar, whose own binding is bottonBarMain. The layout has no variables.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * This is a full binding object rather than a view. Its pending state and invalidation are
   * driven by the parent subclass.
   */
  @NonNull
  public final LayoutBottomBarMainBinding bottonBarMain;

  /**
   * The FrameLayout is exposed as a plain view reference. No binding expression is applied to it.
   */
  @NonNull
  public final FrameLayout framelayoutMain;

  /**
   * Both references are stored once and stay final.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutBottomBarMainBinding bottonBarMain, FrameLayout framelayoutMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottonBarMain = bottonBarMain;
    this.framelayoutMain = framelayoutMain;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root, as with LayoutInflater.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned view is detached.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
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
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_main, or the cast below fails.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
