package app.browse;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.v0_2;

import hilt.GeneratedComponentOwner;
import hiltinternal.HiltComponentManager;
import hiltinternal.HiltContextWrapper;
import preconditions.PaymentState;
import viewmodels.ViewModelFactories;

/**
 * Adds Hilt injection to the browse fragments.
 */
public abstract class HiltBrowseFragment extends BrowseRowFragment implements GeneratedComponentOwner {
    public volatile HiltComponentManager componentManager;
    /** Guards the creation of {@link #componentManager}. */
    public final Object componentLock = new Object();
    public boolean isCompatMode;

    public HiltContextWrapper hiltContext;

    public boolean injected = false;

    @Override
    public void M(Activity activity) {
        super.M(activity);
        // A retained fragment reattached to a new activity would keep the old wrapper, so that
        // case fails fast here.
        PaymentState.checkState(
                hiltContext == null || HiltComponentManager.findActivity(hiltContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureHiltContext();
        injectIfNeeded();
    }

    @Override
    public void N(Context context) {
        super.N(context);
        ensureHiltContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater T(Bundle savedInstanceState) {
        LayoutInflater inflater = super.T(savedInstanceState);
        // Inflated views get a Hilt-aware context bound to this fragment.
        return inflater.cloneInContext(new HiltContextWrapper(inflater, /* baseFragment= */ this));
    }

    @Override
    public Context q() {
        // Without a base context, the wrapper is only returned when the flag is set.
        if (super.q() == null && !isCompatMode) {
            // Returning null here matches the base class when detached, unless compat mode keeps
            // the wrapper available.
            return null;
        }
        ensureHiltContext();
        return hiltContext;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking; it relies on the field being volatile so other threads see a
        // fully built manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new HiltComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final v0_2 h() {
        return ViewModelFactories.fragmentFactory(this, super.h());
    }

    public final void ensureHiltContext() {
        if (hiltContext == null) {
            // The wrapper is created once and keeps the first base context even after a later
            // attach.
            Context ctx = super.q();
            hiltContext = new HiltContextWrapper(ctx, /* fragment= */ this);
            isCompatMode = com.bumptech.glide.e_2.p(super.q());
        }
    }

    public void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so a throw during injection is not retried on the next attach.
            injected = true;
            CollectionBrowseFragmentInjector generatedInjector = (CollectionBrowseFragmentInjector) generatedComponent();
            // The cast throws ClassCastException for any subclass other than
            // CollectionBrowseFragment.
            CollectionBrowseFragment castedFragment = (CollectionBrowseFragment) this;
            generatedInjector.getClass();
        }
    }

}
