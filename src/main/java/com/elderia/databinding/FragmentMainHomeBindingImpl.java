/*
 * Turns a FragmentMainHome.ClickLisntener into View click listeners for the fragment_main_home
 * layout. The constructor collects the view tree into a 17-slot array, hands the typed views to
 * the base class and schedules a first binding pass. Setting the handler marks a dirty bit and
 * asks for a rebind. executeBindings later takes and clears the bits and attaches three forwarding
 * adapters to four views. mDirtyFlags is the state shared between setters and the pass, and every
 * method that reads or writes it does so inside synchronized(this).
 */
package com.elderia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elderia.R;

public class FragmentMainHomeBindingImpl extends FragmentMainHomeBinding  {

    @SuppressWarnings("unused")  private static final ViewDataBinding.IncludedLayouts sIncludes =
    null;
    /**
     * Maps each view id to its slot in the bindings array, so slots 5 to 16 hold views reached by
     * id. Slots 0 to 4 are absent here; mapBindings fills them from view tags, which is why the
     * constructor then clears those tags.
     */
    @SuppressWarnings("unused") private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llViewMainFragment, 5 );
        sViewsWithIds.put(R.id.viewMainFragment, 6);
        sViewsWithIds.put(R.id.smartRefreshLayout_home, 7);
        sViewsWithIds.put(R.id.ScrollView, 8);
        sViewsWithIds.put(R.id.home_banner, 9);
        sViewsWithIds.put(R.id.ll_big_module_fragment_home, 10 );
        sViewsWithIds.put(R.id.viewTitleMyApp, 11);
        sViewsWithIds.put(R.id.tvTitleMyApp, 12 );
        sViewsWithIds.put(R.id.first_icon_recycler, 13 );
        sViewsWithIds.put(R.id.llNavigationBar, 14);
        sViewsWithIds.put(R.id.marqueeView, 15 );
        sViewsWithIds.put(R.id.recyclerview, 16 );
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    private OnClickListenerImpl mClickLisntenerOnEtSearchClickListenerAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mClickLisntenerOnScanClickListenerAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mClickLisntenerOnWeatherClickListenerAndroidViewViewOnClickListener;

    public FragmentMainHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size, one more than the highest slot, 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must fit the view in its slot, or construction throws ClassCastException. The 0
     * passed up means no observable fields are watched, matching onFieldChange, which always
     * returns false.
     */
    private FragmentMainHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[13]
            , (com.youth.banner.Banner) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (com.sunfusheng.marqueeview.MarqueeView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[11]
            );
        // Clears the tags that mapBindings used to find slots 0 to 4, leaving those tags free for
        // other code.
        this.etSearch.setTag(null);
        this.ivWeatherIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvWeather.setTag(null);
        // Links this binding to the root view so a later lookup from that view can find it.
        setRootTag(root);
        // Queues the first pass, so the listeners are set even if no handler is ever given.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it in, so a pending 0x1 bit is dropped. Nothing is lost
     * because executeBindings tests the mask 0x3: flags 0x1 become 0x2, and 0x2 & 0x3 is 2, so the
     * pass still reapplies every listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, from construction until a binding pass clears them.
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
     * Only id 1 is accepted; any other id changes nothing and returns false. A non-null value of
     * another type makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of clickLisntener
        if (1 == variableId) {
            setClickLisntener((com.rennovan.fragment.FragmentMainHome.ClickLisntener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed, and the next pass then sets null listeners on all four views.
     * notifyPropertyChanged(1) informs property callbacks registered on this binding, and
     * requestRebind asks for executeBindings to run later rather than at once.
     */
    public void setClickLisntener(@Nullable com.rennovan.fragment.FragmentMainHome.ClickLisntener ClickLisntener) {
        this.mClickLisntener = ClickLisntener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setter that runs during this pass
        // raises a fresh bit and gets another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rennovan.fragment.FragmentMainHome.ClickLisntener clickLisntener = mClickLisntener;
        android.view.View.OnClickListener clickLisntenerOnEtSearchClickListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener clickLisntenerOnScanClickListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener clickLisntenerOnWeatherClickListenerAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



            // With a null handler the three locals stay null. Otherwise each adapter is created on
            // the first pass and reused after that; setValue points it at the current handler and,
            // given a non-null one, returns the adapter itself.
            if (clickLisntener != null) {
                // read clickLisntener::onEtSearchClickListener(android.view.View)
                clickLisntenerOnEtSearchClickListenerAndroidViewViewOnClickListener = (((mClickLisntenerOnEtSearchClickListenerAndroidViewViewOnClickListener == null) ? (mClickLisntenerOnEtSearchClickListenerAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickLisntenerOnEtSearchClickListenerAndroidViewViewOnClickListener).setValue(clickLisntener));
                // read clickLisntener::onScanClickListener(android.view.View)
                clickLisntenerOnScanClickListenerAndroidViewViewOnClickListener = (((mClickLisntenerOnScanClickListenerAndroidViewViewOnClickListener == null) ? (mClickLisntenerOnScanClickListenerAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mClickLisntenerOnScanClickListenerAndroidViewViewOnClickListener).setValue(clickLisntener));
                // read clickLisntener::onWeatherClickListener(android.view.View)
                clickLisntenerOnWeatherClickListenerAndroidViewViewOnClickListener = (((mClickLisntenerOnWeatherClickListenerAndroidViewViewOnClickListener == null) ? (mClickLisntenerOnWeatherClickListenerAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mClickLisntenerOnWeatherClickListenerAndroidViewViewOnClickListener).setValue(clickLisntener));
            }
        }
        // Runs even when the locals are null, which removes listeners left by an earlier handler.
        if ((dirtyFlags & 0x3L) != 0) {

            this.etSearch.setOnClickListener(clickLisntenerOnEtSearchClickListenerAndroidViewViewOnClickListener);
            // The weather icon and the weather text share one adapter, so both call
            // onWeatherClickListener; mboundView4, kept only as a private field, gets the scan
            // adapter.
            this.ivWeatherIcon.setOnClickListener(clickLisntenerOnWeatherClickListenerAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(clickLisntenerOnScanClickListenerAndroidViewViewOnClickListener);
            this.tvWeather.setOnClickListener(clickLisntenerOnWeatherClickListenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.rennovan.fragment.FragmentMainHome.ClickLisntener value;
        /**
         * Returns this for a non-null handler and null otherwise; executeBindings only calls it
         * with a non-null handler, so there it always yields the adapter.
         */
        public OnClickListenerImpl setValue(com.rennovan.fragment.FragmentMainHome.ClickLisntener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view straight to onEtSearchClickListener of the handler last
            // stored by setValue.
            this.value.onEtSearchClickListener(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding to onScanClickListener; attached to
     * mboundView4.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.rennovan.fragment.FragmentMainHome.ClickLisntener value;
        public OnClickListenerImpl1 setValue(com.rennovan.fragment.FragmentMainHome.ClickLisntener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onScanClickListener(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onWeatherClickListener; attached to both ivWeatherIcon and
     * tvWeather.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.rennovan.fragment.FragmentMainHome.ClickLisntener value;
        public OnClickListenerImpl2 setValue(com.rennovan.fragment.FragmentMainHome.ClickLisntener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onWeatherClickListener(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickLisntener
        flag 1 (0x2L): null
    flag mapping end*/
}
