/*
 * Holds the component manager and provider it is given. Its d override passes
 * ComponentManagerEntryPoint.class and the component manager to an outside helper, treats the
 * result as a ComponentManagerProvider, and disposes of whatever that provider's lifecycleProvider
 * yields.
 */
package app.di;

import androidx.lifecycle.t0_2;
import app.installer.ComponentManagerProvider;
import app.retained.DisposableComponent;
import app.wrapper.ObjectBridge;

public final class ActivityRetainedViewModel extends t0_2 {

    public final ComponentManagerProvider componentManager;

    public final ObjectBridge componentProvider;

    public ActivityRetainedViewModel(ComponentManagerProvider componentManager, ObjectBridge componentProvider) {
        this.componentManager = componentManager;
        this.componentProvider = componentProvider;
    }

    // Passes the clear event on to the retained lifecycle of the component.
    @Override
    public final void d() {
        ((DisposableComponent) ((ComponentManagerProvider) (ComponentManagerEntryPoint) com.bumptech.glide.d_2.g(ComponentManagerEntryPoint.class, componentManager)).lifecycleProvider.get()).dispose();
    }
}
