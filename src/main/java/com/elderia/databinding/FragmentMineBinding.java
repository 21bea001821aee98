/*
 * Gives typed access to the views of the fragment_mine layout and holds one bindable
 * FragmentMine.ClickHandler. The inflate and bind factories pass that layout id to ViewDataBinding
 * and return the result as this type. Views are fixed at construction. Only the handler changes
 * later, through the abstract setClickHandler that a subclass implements.
 */
package com.elderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.rennovan.fragment.FragmentMine;
import com.rennovan.weight.ItemViewInMineFragment;
import com.elderia.R;

/**
 * Every public view field is final and non-null once built; which views receive the handler's
 * clicks is left to the subclass.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentMineBinding extends ViewDataBinding {
    /**
     * The field is named like its type; in the constructor the parameter RecyclerView obscures the
     * type name, so the bare name there means the view.
     */
    @NonNull
    public final RecyclerView RecyclerView;

    @NonNull
    public final RoundedImageView headViewMineFragment;

    @NonNull
    public final ItemViewInMineFragment itemMineAuthentication;

    @NonNull
    public final ImageView ivMineSetting;

    @NonNull
    public final ImageView ivMoreHeadMineFragment;

    @NonNull
    public final RelativeLayout rlHeadView;

    /**
     * Typed as a LinearLayout, while rlHeadView is a RelativeLayout.
     */
    @NonNull
    public final LinearLayout rlPersonalMine;

    @NonNull
    public final TextView tvDescribeMine;

    @NonNull
    public final TextView tvNickMine;

    @Bindable
    protected FragmentMine.ClickHandler mClickHandler;

    /**
     * View arguments are matched by position, so their order must stay in step with the subclass's
     * super call. _localFieldCount counts the observable fields it tracks.
     */
    protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView RecyclerView, RoundedImageView headViewMineFragment,
        ItemViewInMineFragment itemMineAuthentication, ImageView ivMineSetting,
        ImageView ivMoreHeadMineFragment, RelativeLayout rlHeadView, LinearLayout rlPersonalMine,
        TextView tvDescribeMine, TextView tvNickMine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.RecyclerView = RecyclerView;
        this.headViewMineFragment = headViewMineFragment;
        this.itemMineAuthentication = itemMineAuthentication;
        this.ivMineSetting = ivMineSetting;
        this.ivMoreHeadMineFragment = ivMoreHeadMineFragment;
        this.rlHeadView = rlHeadView;
        this.rlPersonalMine = rlPersonalMine;
        this.tvDescribeMine = tvDescribeMine;
        this.tvNickMine = tvNickMine;
    }

    public abstract void setClickHandler(@Nullable FragmentMine.ClickHandler clickHandler);

    @Nullable
    public FragmentMine.ClickHandler getClickHandler() {
        return mClickHandler;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root supplies layout parameters for the inflated view, and attachToRoot true also adds the
     * view to root, as with LayoutInflater.
     */
    @NonNull
    @Deprecated
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller adds getRoot() to a container
     * itself.
     */
    @NonNull
    @Deprecated
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
    }

    /**
     * Wraps an already inflated fragment_mine view; the layout id tells ViewDataBinding which
     * binding to build.
     */
    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
    }
}
