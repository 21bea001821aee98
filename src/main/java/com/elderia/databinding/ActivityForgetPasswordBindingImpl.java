/*
 * Connects the password reset screen's two show/hide icons and its confirm text to a
 * ForgetPasswordActivity.OnClickListener. The constructor fills six view slots, clears the tags on
 * the tagged views and marks everything dirty. setClickListener stores the listener, sets bit 0x1
 * and requests a rebind. executeBindings then attaches one reused wrapper per view that forwards
 * the click to the matching listener method, or removes all three handlers when the listener is
 * null.
 */
package com.elderia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elderia.R;

/**
 * Concrete binding for activity_forget_password. Each eye icon toggles its password field; the
 * confirm text calls doConfirmListener.
 */
public class ActivityForgetPasswordBindingImpl extends ActivityForgetPasswordBinding {

    /**
     * Null means the layout has no include layouts for mapBindings to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 3 are found by their android:tag; the views below by id.
        sViewsWithIds = new android.util.SparseIntArray();
        // The two EditTexts are found by id and have no binding tag, so the constructor leaves
        // their tags alone.
        sViewsWithIds.put(R.id.et_register_pw, 4);
        sViewsWithIds.put(R.id.et_register_pw_confirm, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mClickListenerOnChangePwStatusClickAndroidViewViewOnClickListener;
    /**
     * Each wrapper is created once, on the first pass with a non-null listener, and reused
     * afterwards. Only its target changes on later passes.
     */
    private OnClickListenerImpl1 mClickListenerOnChangePwConfirmStatusClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mClickListenerDoConfirmListenerAndroidViewViewOnClickListener;

    public ActivityForgetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the highest index used is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 1, 2 and 3 hold the password icon, the confirm icon and tvConfirm, all found by tag.
     * Slots 4 and 5 hold the two EditTexts found by id. Swapping the indices in this call would
     * fail the casts or wire the wrong views.
     */
    private ActivityForgetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The tags used to find the views are cleared, leaving setTag free for other use.
        this.ivRegisterPwConfirmStatus.setTag(null);
        this.ivRegisterPwStatus.setTag(null);
        this.tvConfirm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting dirty makes the first pass run even if setClickListener is never called. In
        // that case all three views get a null handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Any pending 0x1 bit is dropped, which is harmless
                // because both bits fall under the same 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result is true from construction or a setter call until executeBindings zeroes
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 2 is accepted, and other ids return false. A non-matching object under id 2
        // fails the cast.
        boolean variableSet = true;
        // 2 is BR.ClickListener
        if (2 == variableId) {
            setClickListener((com.rennovan.activity.ForgetPasswordActivity.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable com.rennovan.activity.ForgetPasswordActivity.OnClickListener ClickListener) {
        // The field is written before the flag is set. A pass that reads the flags afterwards then
        // also reads this value.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable property id 2 are told of the change, and the next line
        // schedules the view update.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter racing with this pass leaves
        // its own bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rennovan.activity.ForgetPasswordActivity.OnClickListener clickListener = mClickListener;
        android.view.View.OnClickListener clickListenerOnChangePwStatusClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener clickListenerOnChangePwConfirmStatusClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener clickListenerDoConfirmListenerAndroidViewViewOnClickListener = null;

        // Example: the constructor leaves 0x2, and 0x2 & 0x3 = 2, so the block runs.
        // setClickListener leaves 0x1, and 1 & 3 = 1, so it runs again.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null listener the three locals stay null and the wrappers are not
                // updated.
                if (clickListener != null) {
                    // read clickListener::onChangePwStatusClick(android.view.View)
                    clickListenerOnChangePwStatusClickAndroidViewViewOnClickListener = (((mClickListenerOnChangePwStatusClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnChangePwStatusClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnChangePwStatusClickAndroidViewViewOnClickListener).setValue(clickListener));
                    // read clickListener::onChangePwConfirmStatusClick(android.view.View)
                    clickListenerOnChangePwConfirmStatusClickAndroidViewViewOnClickListener = (((mClickListenerOnChangePwConfirmStatusClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnChangePwConfirmStatusClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mClickListenerOnChangePwConfirmStatusClickAndroidViewViewOnClickListener).setValue(clickListener));
                    // read clickListener::doConfirmListener(android.view.View)
                    clickListenerDoConfirmListenerAndroidViewViewOnClickListener = (((mClickListenerDoConfirmListenerAndroidViewViewOnClickListener == null) ? (mClickListenerDoConfirmListenerAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mClickListenerDoConfirmListenerAndroidViewViewOnClickListener).setValue(clickListener));
                }
        }
        // The same mask is used, so the three assignments run even with null locals, which strips
        // all three handlers together.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivRegisterPwStatus.setOnClickListener(clickListenerOnChangePwStatusClickAndroidViewViewOnClickListener);
            this.ivRegisterPwConfirmStatus.setOnClickListener(clickListenerOnChangePwConfirmStatusClickAndroidViewViewOnClickListener);
            this.tvConfirm.setOnClickListener(clickListenerDoConfirmListenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.rennovan.activity.ForgetPasswordActivity.OnClickListener value;
        public OnClickListenerImpl setValue(com.rennovan.activity.ForgetPasswordActivity.OnClickListener value) {
            this.value = value;
            // A null value yields null, so passing the result to setOnClickListener would clear
            // the handler instead of attaching a wrapper with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here because executeBindings attaches the wrapper only after
            // setValue received a non-null listener.
            this.value.onChangePwStatusClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.rennovan.activity.ForgetPasswordActivity.OnClickListener value;
        public OnClickListenerImpl1 setValue(com.rennovan.activity.ForgetPasswordActivity.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same guarantee as above: the wrapper is attached only with a non-null target. This
            // one forwards to onChangePwConfirmStatusClick.
            this.value.onChangePwConfirmStatusClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.rennovan.activity.ForgetPasswordActivity.OnClickListener value;
        public OnClickListenerImpl2 setValue(com.rennovan.activity.ForgetPasswordActivity.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This one forwards to doConfirmListener and is attached to tvConfirm by
            // executeBindings.
            this.value.doConfirmListener(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
