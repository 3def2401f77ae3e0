package app.details;

/** The fragment InjectableFragmentC injects; no screen of the tree is built on it yet. */
public abstract class InjectedFragmentC extends InjectableFragmentC {
}
