package app.details;

/** The fragment InjectableFragmentB injects; no screen of the tree is built on it yet. */
public abstract class InjectedFragmentB extends InjectableFragmentB {
}
