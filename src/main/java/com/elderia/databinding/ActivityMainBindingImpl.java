/*
 * Builds the main screen binding by locating the root and the FrameLayout, then binding the
 * included bottom bar into its own child binding. It has no variables or bindings of its own.
 * Invalidation, pending checks and execution are all passed through to the child. mDirtyFlags only
 * records that a pass was requested.
 */
package com.elderia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elderia.R;

/**
 * Concrete binding for activity_main. Slot 1 holds the binding of the included bottom tab bar,
 * slot 2 the fragment container.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The FrameLayout is found by id. That is why the constructor clears no tag on it.
        sViewsWithIds.put(R.id.framelayout_main, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // bindIncludes runs while the argument to this() is evaluated, before the base
        // constructor. Slot 1 therefore already holds the child binding when the final
        // bottonBarMain field is assigned.
        this(bindingComponent, root, bindIncludes(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are 0 for the root LinearLayout, 1 for the child binding and 2 for the
        // FrameLayout. The array size of 3 passed above covers these indices.
        super(bindingComponent, root, 0
            , (com.elderia.databinding.LayoutBottomBarMainBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The runtime's IncludedLayouts carries no include slots, so the included bottom bar
     * (layout_bottom_bar_main, include id botton_bar_main) is bound here into slot 1.
     */
    private static Object[] bindIncludes(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This overwrites slot 1 with the binding produced by LayoutBottomBarMainBinding.bind for
        // the view whose id is botton_bar_main.
        bindings[1] = LayoutBottomBarMainBinding.bind(root.findViewById(R.id.botton_bar_main), bindingComponent);
        return bindings;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so a full invalidation of the screen also refreshes the
        // bottom bar's bindings.
        bottonBarMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending while the child has pending work, even when its own flags
        // are zero.
        return bottonBarMain.hasPendingBindings();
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The parent binds nothing itself, so a pass on it only flushes the child's pending
        // bindings.
        bottonBarMain.executePendingBindings();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
