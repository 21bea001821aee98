// Stand-in for the AndroidX data binding runtime's DataBinderMapper: the app's
// <package>.DataBinderMapperImpl extends it and creates the binding for a layout's root view.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /**
     * Only this single-view lookup is declared; the library's mapper also maps view arrays and
     * layout tags.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
