// Stand-in for the AndroidX data binding runtime's DataBindingComponent: the app declares no binding
// adapters that need an instance, so it is an empty marker type.
package androidx.databinding;

public interface DataBindingComponent {
}
