/*
 * Creates one SingletonComponent on the first request and returns that same instance afterwards,
 * using double-checked locking over a volatile field. The context passed to the constructor is not
 * kept.
 */
package app.di;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManager;
import app.installer.SingletonComponent;

public final class LazyComponentHolder implements GeneratedComponentManager<Object> {

    public LazyComponentHolder(Context context) {
        this.lock = new Object();
    }

    public volatile SingletonComponent component;

    public final Object lock;

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = new SingletonComponent();
                }
            }
        }
        return this.component;
    }
}
