/*
 * Holds typed references to the views of the activity_all_applicatuion layout and one bindable
 * click-listener variable, and offers static factories that inflate that layout or attach to an
 * already inflated view. Each factory without a component argument forwards to its
 * component-taking form with DataBindingUtil.getDefaultComponent(), and those forms call
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_all_applicatuion. The constructor
 * only stores the views it is handed. ActivityAllApplicatuionBindingImpl decides which inflated
 * view fills each field and implements setOnClickListener so that storing a listener also
 * schedules a rebind.
 */
package com.elderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rennovan.activity.AllApplicationActivity;
import com.rennovan.weight.MyGridView;
import com.elderia.R;

public abstract class ActivityAllApplicatuionBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearchMyApp;

  @NonNull
  public final ViewPager firstIconRecycler;

  @NonNull
  public final MyGridView gridSearchResult;

  @NonNull
  public final ImageView ivDeleteSearchMyApp;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final RelativeLayout layoutBack;

  @NonNull
  public final LinearLayout llContentMyApp;

  @NonNull
  public final LinearLayout llNavigationBar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout relaRecycler;

  @NonNull
  public final RelativeLayout rlSearchMyApp;

  @NonNull
  public final RelativeLayout rlSearchResult;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleMyApp;

  @NonNull
  public final TextView tvTitleRightStr;

  @NonNull
  public final TextView tvTitleTitleStr;

  @NonNull
  public final View viewTitleMyApp;

  /**
   * Read back unchanged by getOnClickListener. It stays null until setOnClickListener runs, and
   * while it is null the subclass installs no click handlers on its views.
   */
  @Bindable
  protected AllApplicationActivity.OnClickListener mOnClickListener;

  protected ActivityAllApplicatuionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearchMyApp, ViewPager firstIconRecycler, MyGridView gridSearchResult,
      ImageView ivDeleteSearchMyApp, ImageView ivTitleBack, RelativeLayout layoutBack,
      LinearLayout llContentMyApp, LinearLayout llNavigationBar, RecyclerView recyclerview,
      LinearLayout relaRecycler, RelativeLayout rlSearchMyApp, RelativeLayout rlSearchResult,
      RelativeLayout rlTitle, TextView tvTitle, TextView tvTitleMyApp, TextView tvTitleRightStr,
      TextView tvTitleTitleStr, View viewTitleMyApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchMyApp = etSearchMyApp;
    this.firstIconRecycler = firstIconRecycler;
    this.gridSearchResult = gridSearchResult;
    this.ivDeleteSearchMyApp = ivDeleteSearchMyApp;
    this.ivTitleBack = ivTitleBack;
    this.layoutBack = layoutBack;
    this.llContentMyApp = llContentMyApp;
    this.llNavigationBar = llNavigationBar;
    this.recyclerview = recyclerview;
    this.relaRecycler = relaRecycler;
    this.rlSearchMyApp = rlSearchMyApp;
    this.rlSearchResult = rlSearchResult;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
    this.tvTitleMyApp = tvTitleMyApp;
    this.tvTitleRightStr = tvTitleRightStr;
    this.tvTitleTitleStr = tvTitleTitleStr;
    this.viewTitleMyApp = viewTitleMyApp;
  }

  /**
   * Left abstract so the subclass can mark the listener dirty and request a rebind. The new value
   * is visible through getOnClickListener at once, but the views only get new handlers after the
   * pending bindings execute.
   */
  public abstract void setOnClickListener(@Nullable AllApplicationActivity.OnClickListener OnClickListener);

  @Nullable
  public AllApplicationActivity.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
   * inflated hierarchy.
   */
  @NonNull
  public static ActivityAllApplicatuionBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityAllApplicatuionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource with the given inflater and returns the binding
    // created for it, typed as this class.
    return ViewDataBinding.<ActivityAllApplicatuionBinding>inflateInternal(inflater, R.layout.activity_all_applicatuion, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() into the
   * hierarchy itself, for example through setContentView.
   */
  @NonNull
  public static ActivityAllApplicatuionBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityAllApplicatuionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAllApplicatuionBinding>inflateInternal(inflater, R.layout.activity_all_applicatuion, null, false, component);
  }

  /**
   * Binds a view that already shows this layout instead of inflating a new one.
   */
  @NonNull
  public static ActivityAllApplicatuionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityAllApplicatuionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves a binding for the given layout id, and the cast narrows that
    // general result to this layout's binding type.
    return (ActivityAllApplicatuionBinding)bind(component, view, R.layout.activity_all_applicatuion);
  }
}
