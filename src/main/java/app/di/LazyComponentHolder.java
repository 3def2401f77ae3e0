package app.di;

import app.components.GeneratedComponentOwner;
import factory.FragmentFactory;
import app.installer.PackageInstallHelper;
import app.installer.SingletonComponent;

public final class LazyComponentHolder implements GeneratedComponentOwner {

    /**
     * The context argument is not kept.
     */
    public LazyComponentHolder(PackageInstallHelper context) {
        this.lock = new Object();
    }

    /**
     * Volatile for double-checked locking, so a thread that reads non-null sees a fully built
     * component.
     */
    public volatile SingletonComponent component;

    public final Object lock;

    @Override
    public final Object generatedComponent() {
        // The lock is taken only while the component is unset, so exactly one component is ever
        // built.
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    var components = new io.sentry.hints.i_2(3);
                    var builders = new FragmentFactory(3);
                    var managers = new com.google.android.material.shape.e_2(4);
                    var factory = new io.sentry.hints.i_2(4);
                    this.component = new SingletonComponent(components, builders, managers, factory);
                }
            }
        }
        return this.component;
    }
}
