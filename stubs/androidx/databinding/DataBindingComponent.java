// Stand-in for the unserved androidx.databinding:databinding-runtime: the per-app component that
// bindings receive; this app declares no binding-adapter instances, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
