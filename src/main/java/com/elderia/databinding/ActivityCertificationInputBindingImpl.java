/*
 * Wires three click targets of the certification input screen to one
 * CertificationInputActivity.OnClickListener. mapBindings finds the views once and fills a 15-slot
 * array, which is handed to the base class; after that only the listener variable changes. Setting
 * the listener raises dirty bit 0x1 and requests a rebind. executeBindings then takes and clears
 * the flags under the lock and, when bit 0x1 or 0x2 is set, points each view at a reusable wrapper
 * that forwards to the listener, or at null when the listener is null.
 */
package com.elderia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elderia.R;

/**
 * Concrete binding for activity_certification_input. The back area, the send-code text and the
 * confirm text call the three OnClickListener methods.
 */
public class ActivityCertificationInputBindingImpl extends ActivityCertificationInputBinding {

    /**
     * There are no included layouts, so nothing is bound through include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 3 are found by their android:tag; the views below by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitle, 4);
        sViewsWithIds.put(R.id.iv_title_back, 5);
        sViewsWithIds.put(R.id.tv_title_titleStr, 6);
        sViewsWithIds.put(R.id.tv_certification_name, 7);
        sViewsWithIds.put(R.id.et_certification_name, 8);
        sViewsWithIds.put(R.id.tv_certification_id_card, 9);
        sViewsWithIds.put(R.id.et_certification_id_card, 10);
        sViewsWithIds.put(R.id.tv_certification_phone_num, 11);
        sViewsWithIds.put(R.id.et_certification_phone_num, 12);
        sViewsWithIds.put(R.id.tv_certification_phone_code, 13);
        sViewsWithIds.put(R.id.et_certification_phone_code, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mOnClickListenerOnBackListenerAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mOnClickListenerOnSendSmsCodeListenerAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mOnClickListenerOnConfirmListenerAndroidViewViewOnClickListener;

    public ActivityCertificationInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the highest index used is 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds the views by slot, with index 0 the root LinearLayout; each cast below must
     * match the view type in the layout, or construction fails.
     */
    private ActivityCertificationInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // The tags used to find the views are cleared, leaving setTag free for other use.
        this.layoutBack.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvSendSmsCode.setTag(null);
        // The root LinearLayout is the only view this class keeps in a field of its own.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets flag 0x2 so the first binding pass installs listeners even if setOnClickListener is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending flags are replaced by the full-rebind
                // bit; 0x2 on its own still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is BR.OnClickListener
        if (3 == variableId) {
            // A value of any other type fails this cast with ClassCastException; null passes the
            // cast.
            setOnClickListener((com.rennovan.activity.CertificationInputActivity.OnClickListener) variable);
        }
        else {
            // Other variable ids are refused by returning false, so callers can tell that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickListener(@Nullable com.rennovan.activity.CertificationInputActivity.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // ORs the bit in, so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers that property 3 changed, then schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared in one locked step, so a setter that runs during this
            // pass marks its work for the next pass instead of having it lost.
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses a single listener.
        com.rennovan.activity.CertificationInputActivity.OnClickListener onClickListener = mOnClickListener;
        android.view.View.OnClickListener onClickListenerOnBackListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener onClickListenerOnSendSmsCodeListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener onClickListenerOnConfirmListenerAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // Each wrapper is created on first use and reused afterwards; setValue retargets
                // it and returns it. With a null listener the three locals stay null, so the views
                // below lose their click handlers.
                if (onClickListener != null) {
                    // read onClickListener::onBackListener(android.view.View)
                    onClickListenerOnBackListenerAndroidViewViewOnClickListener = (((mOnClickListenerOnBackListenerAndroidViewViewOnClickListener == null) ? (mOnClickListenerOnBackListenerAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mOnClickListenerOnBackListenerAndroidViewViewOnClickListener).setValue(onClickListener));
                    // read onClickListener::onSendSmsCodeListener(android.view.View)
                    onClickListenerOnSendSmsCodeListenerAndroidViewViewOnClickListener = (((mOnClickListenerOnSendSmsCodeListenerAndroidViewViewOnClickListener == null) ? (mOnClickListenerOnSendSmsCodeListenerAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mOnClickListenerOnSendSmsCodeListenerAndroidViewViewOnClickListener).setValue(onClickListener));
                    // read onClickListener::onConfirmListener(android.view.View)
                    onClickListenerOnConfirmListenerAndroidViewViewOnClickListener = (((mOnClickListenerOnConfirmListenerAndroidViewViewOnClickListener == null) ? (mOnClickListenerOnConfirmListenerAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mOnClickListenerOnConfirmListenerAndroidViewViewOnClickListener).setValue(onClickListener));
                }
        }
        // Uses the same test as above. For example, after setOnClickListener(l) the flags are 0x1,
        // and all three views get wrappers that forward to l.
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutBack.setOnClickListener(onClickListenerOnBackListenerAndroidViewViewOnClickListener);
            this.tvSendSmsCode.setOnClickListener(onClickListenerOnSendSmsCodeListenerAndroidViewViewOnClickListener);
            this.tvConfirm.setOnClickListener(onClickListenerOnConfirmListenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The listener this wrapper forwards to, replaced on each binding pass.
         */
        private com.rennovan.activity.CertificationInputActivity.OnClickListener value;
        public OnClickListenerImpl setValue(com.rennovan.activity.CertificationInputActivity.OnClickListener value) {
            this.value = value;
            // Returning null lets the caller pass a missing listener straight on to the view's
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this wrapper is attached to a view, because setValue
            // returns null instead of the wrapper when given null.
            this.value.onBackListener(arg0); 
        }
    }
    /**
     * Follows the same pattern as OnClickListenerImpl, forwarding clicks to onSendSmsCodeListener.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.rennovan.activity.CertificationInputActivity.OnClickListener value;
        public OnClickListenerImpl1 setValue(com.rennovan.activity.CertificationInputActivity.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSendSmsCodeListener(arg0); 
        }
    }
    /**
     * Follows the same pattern, forwarding clicks to onConfirmListener.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.rennovan.activity.CertificationInputActivity.OnClickListener value;
        public OnClickListenerImpl2 setValue(com.rennovan.activity.CertificationInputActivity.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onConfirmListener(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
