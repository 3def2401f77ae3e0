/*
 * Empty marker type that InjectableFragmentC casts its generated component to when it injects.
 */
package app.details;

public interface ComponentEntryPoint {}
