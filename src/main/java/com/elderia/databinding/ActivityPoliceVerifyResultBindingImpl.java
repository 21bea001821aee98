/*
 * Builds the concrete binding for the verification-result layout. The public constructor walks the
 * inflated tree once with mapBindings and fills a five-slot array, which the private constructor
 * casts into the base class's view fields. The layout has no variables or observed fields, so
 * setVariable and onFieldChange always return false and executeBindings only clears the flags.
 * mDirtyFlags, guarded by synchronized(this), is the only mutable state: invalidateAll sets it and
 * requestRebind schedules the pass that clears it.
 */
package com.elderia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elderia.R;

/**
 * Concrete binding for activity_police_verify_result. Nothing is bound; the views are set by the
 * activity.
 */
public class ActivityPoliceVerifyResultBindingImpl extends ActivityPoliceVerifyResultBinding {

    /**
     * Null because the layout has no include tags, so mapBindings binds nothing from included
     * files.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 0 are found by their android:tag; the views below by id.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the bindings[] indexes read in the private constructor.
        // iv_verify_succ maps to slot 1, which is read back as bindings[1] for ivVerifySucc.
        sViewsWithIds.put(R.id.iv_verify_succ, 1);
        sViewsWithIds.put(R.id.tv_status, 2);
        sViewsWithIds.put(R.id.tv_disc, 3);
        sViewsWithIds.put(R.id.tv_str_verify_descri, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPoliceVerifyResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the highest index used is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPoliceVerifyResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields. tvDisc comes from slot 3 and tvStatus from slot 2, because the
        // arguments follow the base constructor's parameter order and not the id order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The tags used to find the views are cleared, leaving setTag free for other use.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that one pass runs even though this layout binds nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag in the mapping below.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings sets the flags to 0; the initial
            // all-ones value also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This layout declares no variables.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the same lock as invalidateAll, so a concurrent
        // invalidate either happens before the reset or leaves a new nonzero value and a new
        // rebind request.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
