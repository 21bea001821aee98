/*
 * Abstract binding for the face certification start screen. It holds the three views the layout
 * exposes and the click-listener variable, and offers static inflate and bind factories that all
 * go through ViewDataBinding with this layout id. The generated subclass owns the dirty flags and
 * installs the handlers when bindings run.
 */
package com.elderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rennovan.activity.FaceCertifStartActivity;
import com.elderia.R;

/**
 * Binding base for R.layout.activity_face_certif_start: the title bar and the start button.
 * The subclass implements setOnClickListener and the rebinding.
 */
public abstract class ActivityFaceCertifStartBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutBack;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvConfirm;

  @Bindable
  protected FaceCertifStartActivity.OnClickListener mOnClickListener;

  /**
   * The views arrive already found by the subclass's mapBindings; _localFieldCount is the number
   * of observed fields the base class tracks.
   */
  protected ActivityFaceCertifStartBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout layoutBack, RelativeLayout rlTitle, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBack = layoutBack;
    this.rlTitle = rlTitle;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Null is accepted; after the next binding pass the bound views then have no click handler.
   */
  public abstract void setOnClickListener(@Nullable FaceCertifStartActivity.OnClickListener OnClickListener);

  /**
   * Returns the last value set, or null before any call.
   */
  @Nullable
  public FaceCertifStartActivity.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityFaceCertifStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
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
  public static ActivityFaceCertifStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<ActivityFaceCertifStartBinding>inflateInternal(inflater, R.layout.activity_face_certif_start, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFaceCertifStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not turned into layout
    // params until the view is added somewhere.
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
  public static ActivityFaceCertifStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFaceCertifStartBinding>inflateInternal(inflater, R.layout.activity_face_certif_start, null, false, component);
  }

  @NonNull
  public static ActivityFaceCertifStartBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityFaceCertifStartBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_face_certif_start, or the cast below fails.
    return (ActivityFaceCertifStartBinding)bind(component, view, R.layout.activity_face_certif_start);
  }
}
