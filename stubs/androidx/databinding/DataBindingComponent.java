// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served):
// the component type that generated bindings pass around. No binding adapters are used here.
package androidx.databinding;

public interface DataBindingComponent {
}
