/*
 * Gives typed access to the views of the fragment_main_home layout and holds one bindable click
 * handler, a FragmentMainHome.ClickLisntener. The static inflate and bind methods pass that layout
 * id to ViewDataBinding and return the binding it builds, cast to this type. View references are
 * set once in the constructor and never change. Only the handler changes later, through
 * setClickLisntener, which a subclass must implement to store it and schedule a rebind.
 */
package com.elderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennovan.fragment.FragmentMainHome;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.elderia.R;

/**
 * Every public view field is final and non-null once the binding is built; which views receive the
 * handler's clicks is left to the subclass.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentMainHomeBinding extends ViewDataBinding {
    /**
     * The field is named like its type; inside the constructor the parameter ScrollView obscures
     * the type name, so the bare name there means the view, not android.widget.ScrollView.
     */
    @NonNull
    public final ScrollView ScrollView;

    @NonNull
    public final EditText etSearch;

    /**
     * Holds a ViewPager, not a RecyclerView.
     */
    @NonNull
    public final ViewPager firstIconRecycler;

    @NonNull
    public final Banner homeBanner;

    @NonNull
    public final ImageView ivWeatherIcon;

    @NonNull
    public final LinearLayout llBigModuleFragmentHome;

    @NonNull
    public final LinearLayout llNavigationBar;

    @NonNull
    public final LinearLayout llViewMainFragment;

    @NonNull
    public final MarqueeView marqueeView;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayoutHome;

    @NonNull
    public final TextView tvTitleMyApp;

    @NonNull
    public final TextView tvWeather;

    @NonNull
    public final LinearLayout viewMainFragment;

    @NonNull
    public final View viewTitleMyApp;

    @Bindable
    protected FragmentMainHome.ClickLisntener mClickLisntener;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
     * are matched by position, so their order must stay in step with the subclass's super call.
     */
    protected FragmentMainHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ScrollView ScrollView, EditText etSearch, ViewPager firstIconRecycler, Banner homeBanner,
        ImageView ivWeatherIcon, LinearLayout llBigModuleFragmentHome, LinearLayout llNavigationBar,
        LinearLayout llViewMainFragment, MarqueeView marqueeView, RecyclerView recyclerview,
        SmartRefreshLayout smartRefreshLayoutHome, TextView tvTitleMyApp, TextView tvWeather,
        LinearLayout viewMainFragment, View viewTitleMyApp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ScrollView = ScrollView;
        this.etSearch = etSearch;
        this.firstIconRecycler = firstIconRecycler;
        this.homeBanner = homeBanner;
        this.ivWeatherIcon = ivWeatherIcon;
        this.llBigModuleFragmentHome = llBigModuleFragmentHome;
        this.llNavigationBar = llNavigationBar;
        this.llViewMainFragment = llViewMainFragment;
        this.marqueeView = marqueeView;
        this.recyclerview = recyclerview;
        this.smartRefreshLayoutHome = smartRefreshLayoutHome;
        this.tvTitleMyApp = tvTitleMyApp;
        this.tvWeather = tvWeather;
        this.viewMainFragment = viewMainFragment;
        this.viewTitleMyApp = viewTitleMyApp;
    }

    /**
     * The annotation allows null; in FragmentMainHomeBindingImpl a null handler leaves the four
     * clickable views with null listeners after the next rebind.
     */
    public abstract void setClickLisntener(@Nullable FragmentMainHome.ClickLisntener clickLisntener);

    @Nullable
    public FragmentMainHome.ClickLisntener getClickLisntener() {
        return mClickLisntener;
    }

    @NonNull
    public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root and attachToRoot keep their LayoutInflater meaning: root supplies layout parameters for
     * the inflated view, and attachToRoot true also adds the view to root.
     */
    @NonNull
    @Deprecated
    public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMainHomeBinding>inflateInternal(inflater, R.layout.fragment_main_home, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place getRoot() into a
     * container itself.
     */
    @NonNull
    public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentMainHomeBinding>inflateInternal(inflater, R.layout.fragment_main_home, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_main_home; the layout id passed along tells
     * ViewDataBinding which binding to create for it.
     */
    public static FragmentMainHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainHomeBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMainHomeBinding)bind(component, view, R.layout.fragment_main_home);
    }
}
