/*
 * Declares the news fragment's container LinearLayout and its WebView as public fields, with
 * static factories that inflate the layout or bind an existing view. All inflate overloads go
 * through ViewDataBinding.inflateInternal with R.layout.fragment_news, and both bind overloads go
 * through ViewDataBinding.bind. The resulting concrete binding fills the fields through the
 * protected constructor. The overloads without a component use
 * DataBindingUtil.getDefaultComponent.
 */
package com.elderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elderia.R;

/**
 * Binding base for R.layout.fragment_news: the page container (padded below the status bar) and
 * the news WebView.
 */
public abstract class FragmentNewsBinding extends ViewDataBinding {
  /**
   * This is the LinearLayout with that id, which sits at slot 1, not the root LinearLayout at slot
   * 0.
   */
  @NonNull
  public final LinearLayout viewMainFragment;

  /**
   * This binding loads no page and applies no WebView settings.
   */
  @NonNull
  public final WebView webview;

  /**
   * _localFieldCount counts the observable fields the subclass tracks. The concrete class passes
   * 0.
   */
  protected FragmentNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout viewMainFragment, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewMainFragment = viewMainFragment;
    this.webview = webview;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding made for its root.
    return ViewDataBinding.<FragmentNewsBinding>inflateInternal(inflater, R.layout.fragment_news, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false give a detached tree, the same as the three-argument form with
    // null and false.
    return ViewDataBinding.<FragmentNewsBinding>inflateInternal(inflater, R.layout.fragment_news, null, false, component);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_news.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_news, or the cast below fails.
    return (FragmentNewsBinding)bind(component, view, R.layout.fragment_news);
  }
}
