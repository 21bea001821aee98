/*
 * Concrete binding for the activity_all_applicatuion layout that locates its views, passes them to
 * the base class, and routes clicks on three of them to methods of the activity's OnClickListener.
 * Construction maps the root hierarchy into a 19-slot array, hands typed entries to the base
 * constructor, clears tags on the clickable views and the root, and calls invalidateAll so a first
 * bind is queued. setOnClickListener, or setVariable with id 3, sets bit 0x1 in mDirtyFlags and
 * requests a rebind. executeBindings then snapshots and clears the flags under the object lock and
 * installs or removes the handlers, and the three static adapters turn a View click into
 * tvTitleRightStrOnclick, onBackClick or tvOnEtClearClick.
 */
package com.elderia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elderia.R;

public class ActivityAllApplicatuionBindingImpl extends ActivityAllApplicatuionBinding {

    /**
     * No included layouts, so mapBindings resolves views only from the id table below and the
     * bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array, for example R.id.et_search_my_app to slot 8.
     * Slots 0 to 3 are absent here; they hold the root, layoutBack, tvTitleRightStr and
     * ivDeleteSearchMyApp, the same views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitle, 4);
        sViewsWithIds.put(R.id.iv_title_back, 5);
        sViewsWithIds.put(R.id.tv_title_titleStr, 6);
        sViewsWithIds.put(R.id.rl_search_my_app, 7);
        sViewsWithIds.put(R.id.et_search_my_app, 8);
        sViewsWithIds.put(R.id.ll_content_my_app, 9);
        sViewsWithIds.put(R.id.rela_recycler, 10);
        sViewsWithIds.put(R.id.viewTitleMyApp, 11);
        sViewsWithIds.put(R.id.tvTitleMyApp, 12);
        sViewsWithIds.put(R.id.first_icon_recycler, 13);
        sViewsWithIds.put(R.id.llNavigationBar, 14);
        sViewsWithIds.put(R.id.recyclerview, 15);
        sViewsWithIds.put(R.id.rl_search_result, 16);
        sViewsWithIds.put(R.id.tv_title, 17);
        sViewsWithIds.put(R.id.grid_search_result, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mOnClickListenerTvTitleRightStrOnclickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mOnClickListenerOnBackClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mOnClickListenerTvOnEtClearClickAndroidViewViewOnClickListener;

    public ActivityAllApplicatuionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the length of the bindings array, matching slots 0 through 18 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the base constructor expects. For example slot 8, filled through
     * R.id.et_search_my_app, becomes etSearchMyApp, and slot 3 becomes ivDeleteSearchMyApp.
     * localFieldCount is 0 because no observable fields are tracked, which is also why
     * onFieldChange always returns false.
     */
    private ActivityAllApplicatuionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[13]
            , (com.rennovan.weight.MyGridView) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[11]
            );
        // Tags are cleared only on the root and the three clickable views; views found by id keep
        // theirs.
        this.ivDeleteSearchMyApp.setTag(null);
        this.layoutBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitleRightStr.setTag(null);
        // Records this binding on the root view so a later lookup from that view can return it.
        setRootTag(root);
        // Queues a first bind even if no listener is ever set, in which case executeBindings
        // installs null handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit. executeBindings tests the mask 0x3, so 0x2 & 0x3 = 2
                // is non-zero and triggers a full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change that has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id used for onClickListener here and in notifyPropertyChanged. Any
        // other id is not stored and returns false, and a value of the wrong type throws
        // ClassCastException in the cast.
        if (3 == variableId) {
            setOnClickListener((com.rennovan.activity.AllApplicationActivity.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable com.rennovan.activity.AllApplicationActivity.OnClickListener OnClickListener) {
        // The field is written before the dirty bit is set, so the next executeBindings, which
        // reads the field after taking the flags, sees the new listener.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers with the same id 3 before scheduling the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed inside the lock. A setter that runs during this bind then
        // sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so all three adapters wrap the same listener even if the field
        // changes mid-bind.
        com.rennovan.activity.AllApplicationActivity.OnClickListener onClickListener = mOnClickListener;
        android.view.View.OnClickListener onClickListenerTvOnEtClearClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener onClickListenerOnBackClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener onClickListenerTvTitleRightStrOnclickAndroidViewViewOnClickListener = null;

        // After construction the flags are 0x2; if setOnClickListener runs before the first bind
        // they become 0x3, and later calls make them 0x1. Each of these values matches the mask.
        if ((dirtyFlags & 0x3L) != 0) {
                // listener wrappers are only created once a listener is set
                if (onClickListener != null) {
                    // Each adapter is created on first use and then reused. setValue stores the
                    // listener and returns the adapter itself, never null here because the
                    // listener was checked.
                    onClickListenerTvTitleRightStrOnclickAndroidViewViewOnClickListener = (mOnClickListenerTvTitleRightStrOnclickAndroidViewViewOnClickListener == null ? (mOnClickListenerTvTitleRightStrOnclickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mOnClickListenerTvTitleRightStrOnclickAndroidViewViewOnClickListener).setValue(onClickListener);
                    onClickListenerOnBackClickAndroidViewViewOnClickListener = (mOnClickListenerOnBackClickAndroidViewViewOnClickListener == null ? (mOnClickListenerOnBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mOnClickListenerOnBackClickAndroidViewViewOnClickListener).setValue(onClickListener);
                    onClickListenerTvOnEtClearClickAndroidViewViewOnClickListener = (mOnClickListenerTvOnEtClearClickAndroidViewViewOnClickListener == null ? (mOnClickListenerTvOnEtClearClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mOnClickListenerTvOnEtClearClickAndroidViewViewOnClickListener).setValue(onClickListener);
                }
        }
        // Also runs when the listener is null; the locals then stay null and the three views have
        // their click handlers removed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivDeleteSearchMyApp.setOnClickListener(onClickListenerTvOnEtClearClickAndroidViewViewOnClickListener);
            this.layoutBack.setOnClickListener(onClickListenerOnBackClickAndroidViewViewOnClickListener);
            this.tvTitleRightStr.setOnClickListener(onClickListenerTvTitleRightStrOnclickAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.rennovan.activity.AllApplicationActivity.OnClickListener value;
        public OnClickListenerImpl setValue(com.rennovan.activity.AllApplicationActivity.OnClickListener value) {
            this.value = value;
            // Returning null for a null listener makes the caller install no handler rather than
            // one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.tvTitleRightStrOnclick(arg0);
        }
    }
    /**
     * Installed on layoutBack, forwarding to onBackClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.rennovan.activity.AllApplicationActivity.OnClickListener value;
        public OnClickListenerImpl1 setValue(com.rennovan.activity.AllApplicationActivity.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackClick(arg0);
        }
    }
    /**
     * Installed on ivDeleteSearchMyApp, forwarding to tvOnEtClearClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.rennovan.activity.AllApplicationActivity.OnClickListener value;
        public OnClickListenerImpl2 setValue(com.rennovan.activity.AllApplicationActivity.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.tvOnEtClearClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
