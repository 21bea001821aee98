/*
 * Declares the three tab views of the bottom bar as public fields, with static factories that
 * inflate the layout or bind an existing view. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.layout_bottom_bar_main, and both bind overloads
 * reach ViewDataBinding.bind. The concrete binding made there fills the fields through the
 * protected constructor. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent.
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
 * Binding base for R.layout.layout_bottom_bar_main, the tab bar included in activity_main: home,
 * mine and news. MainActivity sets the click listeners and the selected look.
 */
public abstract class LayoutBottomBarMainBinding extends ViewDataBinding {
  /**
   * This binding sets no click listener or selected state on any of the three views.
   */
  @NonNull
  public final ImageView ivMainBottomMine;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMainBottomNews;

  /**
   * The view parameters are in the same order as the fields, which is not the order of the
   * concrete class's slots.
   */
  protected LayoutBottomBarMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMainBottomMine, TextView tvHome, TextView tvMainBottomNews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMainBottomMine = ivMainBottomMine;
    this.tvHome = tvHome;
    this.tvMainBottomNews = tvMainBottomNews;
  }

  @NonNull
  public static LayoutBottomBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root the XML layout params of the top view are not resolved against any parent.
    // attachToRoot true adds the tree to root.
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
  public static LayoutBottomBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding made for its root.
    return ViewDataBinding.<LayoutBottomBarMainBinding>inflateInternal(inflater, R.layout.layout_bottom_bar_main, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBottomBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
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
  public static LayoutBottomBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false match the three-argument overload when there is no container.
    return ViewDataBinding.<LayoutBottomBarMainBinding>inflateInternal(inflater, R.layout.layout_bottom_bar_main, null, false, component);
  }

  @NonNull
  public static LayoutBottomBarMainBinding bind(@NonNull View view) {
    // For a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutBottomBarMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of layout_bottom_bar_main, or the cast below fails.
    return (LayoutBottomBarMainBinding)bind(component, view, R.layout.layout_bottom_bar_main);
  }
}
