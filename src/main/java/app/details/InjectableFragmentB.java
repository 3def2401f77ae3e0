/*
 * Injected base for InjectedFragmentB on BaseSupportFragment, following the same steps as
 * InjectableFragmentA but with FragmentBEntryPoint. The first attach wraps the host context,
 * builds the component manager on demand and marks the fragment injected. From then on getContext,
 * each inflater and the default view-model factory all go through the wrapper or the component.
 */
package app.details;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseSupportFragment;
import app.common.CommonHelpers;
import app.di.HiltComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import app.di.HiltContextWrapper;

public abstract class InjectableFragmentB extends BaseSupportFragment implements GeneratedComponentManager<Object> {
    public HiltContextWrapper contextWrapper;
    public boolean keepDetachedContext;
    public volatile HiltComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public final void initComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new HiltContextWrapper(super.getContext(), this);
            // Computed once from the raw context by com.bumptech.glide.e_2.p. It decides whether
            // getContext may still return the wrapper after the raw context becomes null.
            this.keepDetachedContext = com.bumptech.glide.e_2.p(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper contextWrapper = this.contextWrapper;
        // This passes on first attach, when there is no wrapper yet. Reattaching to an activity
        // other than the wrapped one throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || HiltComponentManager.unwrapContext(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // The shared flag keeps injection to one pass, even though onAttach(Context) in the
        // superclass calls this onAttach(Activity) overload when there is a host activity.
        if (!this.injected) {
            this.injected = true;
            FragmentBEntryPoint entryPoint = (FragmentBEntryPoint) generatedComponent();
            InjectedFragmentB fragment = (InjectedFragmentB) this;
            // Only a type and null check on the component, and no fields are set from it.
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            FragmentBEntryPoint entryPoint = (FragmentBEntryPoint) generatedComponent();
            InjectedFragmentB fragment = (InjectedFragmentB) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is made on each call, so every inflater is bound to this fragment.
        return onGetLayoutInflater.cloneInContext(new HiltContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation. The unlocked read is cheap after setup, and the locked re-check
        // allows only one manager to be built.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new HiltComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return CommonHelpers.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // With no raw context and keepDetachedContext false, callers get null.
        if (super.getContext() == null && !this.keepDetachedContext) {
            return null;
        }
        initComponentContext();
        return this.contextWrapper;
    }
}
