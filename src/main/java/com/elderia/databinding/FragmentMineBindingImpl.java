/*
 * Turns a FragmentMine.ClickHandler into View click listeners for the fragment_mine layout. The
 * constructor collects the view tree into an 11-slot array, passes the typed views up and
 * schedules a first pass. setClickHandler sets a dirty bit and requests a rebind. executeBindings
 * takes and clears the bits and attaches three forwarding adapters to four views, with the
 * personal-click adapter used twice. mDirtyFlags is shared between setters and the pass, and every
 * method touching it does so inside synchronized(this).
 */
package com.elderia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elderia.R;

public class FragmentMineBindingImpl extends FragmentMineBinding  {

    @SuppressWarnings("unused")  private static final ViewDataBinding.IncludedLayouts sIncludes =
    null;
    /**
     * Slots 5 to 10 are views found by id. Slots 0 to 4 are the root and the four clickable views;
     * mapBindings fills them from view tags, so they are absent here.
     */
    @SuppressWarnings("unused") private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_head_view, 5 );
        sViewsWithIds.put(R.id.rlPersonalMine, 6);
        sViewsWithIds.put(R.id.tv_nick_mine, 7);
        sViewsWithIds.put(R.id.tv_describe_mine, 8 );
        sViewsWithIds.put(R.id.iv_more_head_mine_fragment, 9);
        sViewsWithIds.put(R.id.RecyclerView, 10 );
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    // listeners
    private OnClickListenerImpl mClickHandlerOnPersonalClickInMineAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mClickHandlerOnAuthenticationClickInMineAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mClickHandlerOnSettingClickInMineAndroidViewViewOnClickListener;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, one past the highest slot, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must fit the view in its slot, or construction throws ClassCastException. The 0
     * means no observable fields are watched, so onFieldChange always answers false.
     */
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (com.rennovan.weight.ItemViewInMineFragment) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags used to locate slots 0 to 4 once the array is built.
        this.headViewMineFragment.setTag(null);
        this.itemMineAuthentication.setTag(null);
        this.ivMineSetting.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Attaches this binding to the root view for later lookup, then queues the first pass so
        // listeners are set even without a handler.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2. A pending 0x1 is lost harmlessly because the pass tests 0x3:
     * flags 0x1 become 0x2, and 0x2 & 0x3 is 2, so all listeners are still applied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Stays true from construction until a binding pass clears every bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only id 4; other ids return false and change nothing. A non-null value of the wrong
     * type makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the variable id of clickHandler
        if (4 == variableId) {
            setClickHandler((com.rennovan.fragment.FragmentMine.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed and makes the next pass set null listeners on all four views. The change is
     * announced under property id 4 before the rebind is requested.
     */
    public void setClickHandler(@Nullable com.rennovan.fragment.FragmentMine.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen in one locked step, so a handler set during this pass raises a
        // new bit and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rennovan.fragment.FragmentMine.ClickHandler clickHandler = mClickHandler;
        android.view.View.OnClickListener clickHandlerOnPersonalClickInMineAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener clickHandlerOnAuthenticationClickInMineAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener clickHandlerOnSettingClickInMineAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The adapters are created on the first pass that has a handler and are reused
                // after that. setValue repoints each one at the current handler and, for a
                // non-null handler, returns the adapter. With no handler the locals stay null.
                if (clickHandler != null) {
                    // read clickHandler::onPersonalClickInMine(android.view.View)
                    clickHandlerOnPersonalClickInMineAndroidViewViewOnClickListener = (((mClickHandlerOnPersonalClickInMineAndroidViewViewOnClickListener == null) ? (mClickHandlerOnPersonalClickInMineAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickHandlerOnPersonalClickInMineAndroidViewViewOnClickListener).setValue(clickHandler));
                    // read clickHandler::onAuthenticationClickInMine(android.view.View)
                    clickHandlerOnAuthenticationClickInMineAndroidViewViewOnClickListener = (((mClickHandlerOnAuthenticationClickInMineAndroidViewViewOnClickListener == null) ? (mClickHandlerOnAuthenticationClickInMineAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mClickHandlerOnAuthenticationClickInMineAndroidViewViewOnClickListener).setValue(clickHandler));
                    // read clickHandler::onSettingClickInMine(android.view.View)
                    clickHandlerOnSettingClickInMineAndroidViewViewOnClickListener = (((mClickHandlerOnSettingClickInMineAndroidViewViewOnClickListener == null) ? (mClickHandlerOnSettingClickInMineAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mClickHandlerOnSettingClickInMineAndroidViewViewOnClickListener).setValue(clickHandler));
                }
        }
        // Runs even with null locals, which removes listeners left by a previous handler.
        if ((dirtyFlags & 0x3L) != 0) {

            this.headViewMineFragment.setOnClickListener(clickHandlerOnPersonalClickInMineAndroidViewViewOnClickListener);
            this.itemMineAuthentication.setOnClickListener(clickHandlerOnAuthenticationClickInMineAndroidViewViewOnClickListener);
            this.ivMineSetting.setOnClickListener(clickHandlerOnSettingClickInMineAndroidViewViewOnClickListener);
            // The RelativeLayout in slot 2 shares the personal adapter with the head image, so
            // both call onPersonalClickInMine.
            this.mboundView2.setOnClickListener(clickHandlerOnPersonalClickInMineAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.rennovan.fragment.FragmentMine.ClickHandler value;
        /**
         * Returns this for a non-null handler and null otherwise; executeBindings only calls it
         * with a non-null handler.
         */
        public OnClickListenerImpl setValue(com.rennovan.fragment.FragmentMine.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to onPersonalClickInMine of the handler last stored by
            // setValue.
            this.value.onPersonalClickInMine(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onAuthenticationClickInMine; attached to itemMineAuthentication.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.rennovan.fragment.FragmentMine.ClickHandler value;
        public OnClickListenerImpl1 setValue(com.rennovan.fragment.FragmentMine.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAuthenticationClickInMine(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onSettingClickInMine; attached to ivMineSetting.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.rennovan.fragment.FragmentMine.ClickHandler value;
        public OnClickListenerImpl2 setValue(com.rennovan.fragment.FragmentMine.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSettingClickInMine(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
