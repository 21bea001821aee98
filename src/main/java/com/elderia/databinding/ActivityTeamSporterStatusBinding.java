/*
 * Declares the two views of the team sporter status layout as public fields and offers static
 * factories that inflate the layout or bind an existing view tree. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload ends in ViewDataBinding.bind, each with
 * this layout's id. Those calls build the concrete binding, which fills the fields through the
 * protected constructor. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent, so a default component set once applies to all of them.
 */
package com.elderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elderia.R;

/**
 * Binding base for R.layout.activity_team_sporter_status: the included title bar and the player list. The confirm
 * button calls OnConfirmClick through android:onClick.
 */
public abstract class ActivityTeamSporterStatusBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so reaching the title bar's child views needs findViewById on it or a
   * cast.
   */
  @NonNull
  public final View includeCommonTitleView;

  /**
   * This binding sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The concrete class
   * passes 0.
   */
  protected ActivityTeamSporterStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View includeCommonTitleView, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeCommonTitleView = includeCommonTitleView;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static ActivityTeamSporterStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With a null root the XML layout
    // params of the top view are not resolved against any parent.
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
  public static ActivityTeamSporterStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding for the new root, cast to
    // this type.
    return ViewDataBinding.<ActivityTeamSporterStatusBinding>inflateInternal(inflater, R.layout.activity_team_sporter_status, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamSporterStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, the same as calling the three-argument form
    // with null and false.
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
  public static ActivityTeamSporterStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false match the three-argument overload's behaviour for a missing
    // container.
    return ViewDataBinding.<ActivityTeamSporterStatusBinding>inflateInternal(inflater, R.layout.activity_team_sporter_status, null, false, component);
  }

  @NonNull
  public static ActivityTeamSporterStatusBinding bind(@NonNull View view) {
    // For a view tree already inflated from this layout, such as one passed to a fragment after
    // inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityTeamSporterStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_team_sporter_status, or the cast below fails.
    return (ActivityTeamSporterStatusBinding)bind(component, view, R.layout.activity_team_sporter_status);
  }
}
