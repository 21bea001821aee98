/*
 * Wires the registration layout to a RegisterActivity.OnClickListener. setClickListener stores the
 * listener, sets dirty bit 0x1 and requests a rebind. executeBindings then wraps the listener in
 * three small View.OnClickListener adapters, one per target method, and installs them on the
 * send-code, agreement and next text views. The adapters are created once and reused; later passes
 * only change their target. mapBindings fills nine slots, four by tag and five by id, and
 * mDirtyFlags, read and cleared under synchronized(this), uses 0x1 for the listener and 0x2 for
 * invalidateAll.
 */
package com.elderia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elderia.R;

/**
 * Concrete binding for activity_register. The send-code text, the agreement link and the next
 * button call the three ClickListener methods.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 3 are found by their android:tag; the views below by id.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the bindings[] index read in the private constructor; for
        // example, et_login_phone goes to slot 5 and becomes etLoginPhone.
        sViewsWithIds.put(R.id.tv_content_title, 4);
        sViewsWithIds.put(R.id.et_login_phone, 5);
        sViewsWithIds.put(R.id.et_login_pw, 6);
        sViewsWithIds.put(R.id.layout_agreement, 7);
        sViewsWithIds.put(R.id.checkbox_agreement, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mClickListenerOnSendSmsCodeClickAndroidViewViewOnClickListener;
    /**
     * Together with the field above, these adapters are created lazily in executeBindings and
     * kept, so a new listener only changes their target through setValue.
     */
    private OnClickListenerImpl1 mClickListenerOnAgreementClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mClickListenerDoRegisterListenerAndroidViewViewOnClickListener;

    /**
     * Nine slots because index 8, checkbox_agreement, is the highest one used.
     */
    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the highest index used is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The tagged slots 1 to 3 are the clickable text views. tvNext is slot 3 and tvAgreement
        // slot 2, because the base constructor's parameter order differs from the slot order.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The tags used to find the views are cleared, leaving setTag free for other use.
        this.tvAgreement.setTag(null);
        this.tvNext.setTag(null);
        this.tvSendSmsCodeRegister.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass runs even without a listener and then installs null click handlers on the
        // three text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2; executeBindings tests the mask 0x3, so this alone makes the next
                // pass apply the listeners again.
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
        // Any id other than 2 returns false and changes nothing, so callers can offer variables
        // this layout does not declare.
        boolean variableSet = true;
        // 2 is BR.ClickListener
        if (2 == variableId) {
            // A value that is not a RegisterActivity.OnClickListener throws ClassCastException
            // here.
            setClickListener((com.rennovan.activity.RegisterActivity.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable com.rennovan.activity.RegisterActivity.OnClickListener ClickListener) {
        // The field is stored first, then bit 0x1 is set under the lock. notifyPropertyChanged(2)
        // informs observers of the bindable property, and requestRebind schedules executeBindings.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Read and cleared atomically, so a setClickListener that arrives after this point sets
        // 0x1 again and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so all three adapters in this pass get the same listener.
        com.rennovan.activity.RegisterActivity.OnClickListener clickListener = mClickListener;
        android.view.View.OnClickListener clickListenerOnSendSmsCodeClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener clickListenerOnAgreementClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener clickListenerDoRegisterListenerAndroidViewViewOnClickListener = null;

        // 0x3 covers both the listener bit and the invalidate bit. Example: after only
        // setClickListener the flags are 0x1, and 0x1 & 0x3 is nonzero, so the adapters are
        // rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null listener the three locals stay null and no adapter is created.
                if (clickListener != null) {
                    // read clickListener::onSendSmsCodeClick(android.view.View)
                    clickListenerOnSendSmsCodeClickAndroidViewViewOnClickListener = (((mClickListenerOnSendSmsCodeClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnSendSmsCodeClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnSendSmsCodeClickAndroidViewViewOnClickListener).setValue(clickListener));
                    // read clickListener::onAgreementClick(android.view.View)
                    clickListenerOnAgreementClickAndroidViewViewOnClickListener = (((mClickListenerOnAgreementClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnAgreementClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mClickListenerOnAgreementClickAndroidViewViewOnClickListener).setValue(clickListener));
                    // read clickListener::doRegisterListener(android.view.View)
                    clickListenerDoRegisterListenerAndroidViewViewOnClickListener = (((mClickListenerDoRegisterListenerAndroidViewViewOnClickListener == null) ? (mClickListenerDoRegisterListenerAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mClickListenerDoRegisterListenerAndroidViewViewOnClickListener).setValue(clickListener));
                }
        }
        // The locals are applied even when they are null, so setting the listener to null removes
        // the handlers from all three views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvSendSmsCodeRegister.setOnClickListener(clickListenerOnSendSmsCodeClickAndroidViewViewOnClickListener);
            this.tvAgreement.setOnClickListener(clickListenerOnAgreementClickAndroidViewViewOnClickListener);
            this.tvNext.setOnClickListener(clickListenerDoRegisterListenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target of this adapter; replaced on each pass by setValue.
         */
        private com.rennovan.activity.RegisterActivity.OnClickListener value;
        public OnClickListenerImpl setValue(com.rennovan.activity.RegisterActivity.OnClickListener value) {
            this.value = value;
            // Returns null for a null target, so the caller installs no handler in place of an
            // adapter whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is never null here: executeBindings calls setValue only with a non-null
            // listener.
            this.value.onSendSmsCodeClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.rennovan.activity.RegisterActivity.OnClickListener value;
        /**
         * Same contract as OnClickListenerImpl.setValue: null in gives null out, and otherwise
         * this adapter is returned.
         */
        public OnClickListenerImpl1 setValue(com.rennovan.activity.RegisterActivity.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on tvAgreement, so a tap on the agreement text reaches onAgreementClick
            // with that view.
            this.value.onAgreementClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.rennovan.activity.RegisterActivity.OnClickListener value;
        /**
         * Same null-in, null-out rule as the other two adapters.
         */
        public OnClickListenerImpl2 setValue(com.rennovan.activity.RegisterActivity.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on tvNext, so a tap there reaches doRegisterListener with that view.
            this.value.doRegisterListener(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
