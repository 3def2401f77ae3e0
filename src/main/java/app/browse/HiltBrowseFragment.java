/*
 * Adds Hilt wiring to the browse fragment. On attach it builds one HiltContextWrapper around the
 * base context and injects at most once. The component manager is created lazily under
 * double-checked locking. getContext returns the wrapper, layout inflaters are cloned into a new
 * wrapper, and the default view-model factory passes through CommonHelpers.fragmentFactory.
 */
package app.browse;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.common.CommonHelpers;
import app.di.HiltComponentManager;
import app.di.HiltContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Adds Hilt injection to the browse fragments.
 */
public abstract class HiltBrowseFragment extends BrowseRowFragment implements GeneratedComponentManager<Object> {
    /**
     * volatile lets the unlocked first check in generatedComponent see a fully built manager made
     * by another thread.
     */
    public volatile HiltComponentManager componentManager;
    /** Guards the creation of {@link #componentManager}. */
    public final Object componentLock = new Object();
    public boolean isCompatMode;

    public HiltContextWrapper hiltContext;

    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Once the wrapper exists, a later attach must be to the same activity it wraps;
        // re-attaching to another activity fails this check.
        Preconditions.checkState(
                hiltContext == null || HiltComponentManager.unwrapContext(hiltContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureHiltContext();
        // The injected flag makes the second pass harmless when both onAttach overloads run for
        // one attach.
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureHiltContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new HiltContextWrapper(inflater, /* baseFragment= */ this));
    }

    @Override
    public Context getContext() {
        // Without a base context, the wrapper is only returned when the flag is set.
        if (super.getContext() == null && !isCompatMode) {
            return null;
        }
        // If called before attach, this builds the wrapper around whatever super.getContext
        // returns.
        ensureHiltContext();
        return hiltContext;
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock keeps two threads from each creating a manager.
                if (componentManager == null) {
                    componentManager = new HiltComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return CommonHelpers.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureHiltContext() {
        // Only the first call builds the wrapper, so isCompatMode is fixed from the base context
        // seen then.
        if (hiltContext == null) {
            Context ctx = super.getContext();
            hiltContext = new HiltContextWrapper(ctx, /* fragment= */ this);
            isCompatMode = com.bumptech.glide.e_2.p(super.getContext());
        }
    }

    public void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the injector is fetched, so a failure below is not retried on
            // the next attach.
            injected = true;
            CollectionBrowseFragmentInjector generatedInjector = (CollectionBrowseFragmentInjector) generatedComponent();
            CollectionBrowseFragment castedFragment = (CollectionBrowseFragment) this;
            // getClass on a null injector throws, which makes this line a null check.
            generatedInjector.getClass();
        }
    }

}
