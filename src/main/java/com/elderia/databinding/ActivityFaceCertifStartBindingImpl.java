/*
 * Binds the face certification start screen's views to a caller-supplied
 * FaceCertifStartActivity.OnClickListener by turning its onBackClick and onConfirmClick methods
 * into view click handlers. The constructor locates the views, clears their lookup tags and marks
 * everything dirty. setOnClickListener stores the listener, sets a dirty bit and requests a
 * rebind. executeBindings later takes the bits under the object's lock and attaches or clears the
 * two handlers. mDirtyFlags is the only state shared across these calls, and it is guarded by
 * synchronized(this).
 */
package com.elderia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elderia.R;

/**
 * Concrete binding for activity_face_certif_start. The back area calls onBackClick, the start
 * text calls onConfirmClick.
 */
public class ActivityFaceCertifStartBindingImpl extends ActivityFaceCertifStartBinding {

    /**
     * Null means mapBindings gets no include layouts to resolve, so every slot is filled with a
     * plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot index for views that carry no binding tag. Slot 3 (rlTitle) is
     * only handed to the base class and no binding acts on it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 2 are found by their android:tag; the views below by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitle, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mOnClickListenerOnBackClickAndroidViewViewOnClickListener;
    /**
     * Both wrapper fields start null. They are created on the first binding pass that has a
     * non-null listener and are then reused, so later passes only change the target they forward
     * to.
     */
    private OnClickListenerImpl1 mOnClickListenerOnConfirmClickAndroidViewViewOnClickListener;

    public ActivityFaceCertifStartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the highest index used is 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The slot order is 0 for the root LinearLayout, 1 for layoutBack, 2 for tvConfirm and 3 for
     * rlTitle. The 0 passed to super is the count of observed local fields, which fits
     * onFieldChange always returning false.
     */
    private ActivityFaceCertifStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The tags used to find the views are cleared, leaving setTag free for other use.
        this.layoutBack.setTag(null);
        this.tvConfirm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this call no pass would run until a setter is used. With it, the first pass runs
        // even when no listener is ever set, and both views then receive a null handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR, so a pending 0x1 is replaced by
                // 0x2. That is harmless because executeBindings tests both bits with the one 0x3
                // mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false and stores nothing. A value of the wrong type under id 3
        // fails the cast with a ClassCastException.
        boolean variableSet = true;
        // 3 is BR.OnClickListener
        if (3 == variableId) {
            setOnClickListener((com.rennovan.activity.FaceCertifStartActivity.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickListener(@Nullable com.rennovan.activity.FaceCertifStartActivity.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This notifies observers of this binding that the bindable property with id 3 changed.
        // The rebind itself is only scheduled by the next line.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A setter that runs during this pass
        // therefore sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rennovan.activity.FaceCertifStartActivity.OnClickListener onClickListener = mOnClickListener;
        android.view.View.OnClickListener onClickListenerOnBackClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener onClickListenerOnConfirmClickAndroidViewViewOnClickListener = null;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so both handlers
        // are built. After setOnClickListener the 0x1 bit also passes. Only a pass with no bits
        // set skips this block.
        if ((dirtyFlags & 0x3L) != 0) {
                // When the listener is null both locals stay null and the wrappers are left
                // untouched.
                if (onClickListener != null) {
                    // read onClickListener::onBackClick(android.view.View)
                    onClickListenerOnBackClickAndroidViewViewOnClickListener = (((mOnClickListenerOnBackClickAndroidViewViewOnClickListener == null) ? (mOnClickListenerOnBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mOnClickListenerOnBackClickAndroidViewViewOnClickListener).setValue(onClickListener));
                    // read onClickListener::onConfirmClick(android.view.View)
                    onClickListenerOnConfirmClickAndroidViewViewOnClickListener = (((mOnClickListenerOnConfirmClickAndroidViewViewOnClickListener == null) ? (mOnClickListenerOnConfirmClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mOnClickListenerOnConfirmClickAndroidViewViewOnClickListener).setValue(onClickListener));
                }
        }
        // This runs under the same mask, so a null local removes the view's existing handler
        // rather than leaving a stale one.
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutBack.setOnClickListener(onClickListenerOnBackClickAndroidViewViewOnClickListener);
            this.tvConfirm.setOnClickListener(onClickListenerOnConfirmClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.rennovan.activity.FaceCertifStartActivity.OnClickListener value;
        public OnClickListenerImpl setValue(com.rennovan.activity.FaceCertifStartActivity.OnClickListener value) {
            this.value = value;
            // Returning null for a null value would let the result go straight to
            // setOnClickListener to clear a handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever a view holds this wrapper, because executeBindings
            // attaches a wrapper only after setValue received a non-null listener.
            this.value.onBackClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.rennovan.activity.FaceCertifStartActivity.OnClickListener value;
        public OnClickListenerImpl1 setValue(com.rennovan.activity.FaceCertifStartActivity.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This path relies on the same non-null guarantee, and it forwards the click to
            // onConfirmClick.
            this.value.onConfirmClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
