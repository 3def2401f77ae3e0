package app.channel.details;

import app.common.LocaleProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.v0_2;

import app.base.BaseFragment;
import app.components.GeneratedComponentOwner;
import app.checks.PaymentState;
import app.hilt.HiltComponentManager;
import app.hilt.HiltContextWrapper;

/**
 * Lazily builds its component; injection runs once, guarded by injectedFlag, whichever onAttach
 * overload comes first.
 */
public abstract class BaseHiltFragment extends BaseFragment implements GeneratedComponentOwner {
    public volatile HiltComponentManager componentInstance;
    public final Object componentLock = new Object();
    public boolean injected;

    public BaseHiltFragment() {
        this.injectedFlag = false;
    }
    public boolean injectedFlag;
    public HiltContextWrapper componentManager;

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new HiltContextWrapper(super.getContext(), this);
            this.injected = com.bumptech.glide.e_2.p(super.getContext());
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final HiltContextWrapper wrapper = this.componentManager;
        // Rejects a second attach to a different activity, because the wrapper is bound to the
        // first context.
        PaymentState.check(wrapper == null || HiltComponentManager.unwrapActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentManager();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            // Casts check that the component and this fragment have the expected types; a mismatch
            // throws ClassCastException here.
            BaseEntryPoint entryPoint = (BaseEntryPoint) this.generatedComponent();
            DetailsFragment fragment = (DetailsFragment) this;
            // Only checks that the component exists.
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.ensureComponentManager();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            BaseEntryPoint entryPoint = (BaseEntryPoint) this.generatedComponent();
            DetailsFragment fragment = (DetailsFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a new wrapper so views inflated by this fragment see the
        // wrapped context.
        return layoutInflater.cloneInContext(new HiltContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking; componentInstance is volatile, so the second null check under
        // the lock creates only one manager.
        if (this.componentInstance == null) {
            Object componentLock = this.componentLock;
            synchronized (componentLock) {
                if (this.componentInstance == null) {
                    this.componentInstance = new HiltComponentManager(this);
                }
            }
        }
        return this.componentInstance.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless the flag taken from the first context says otherwise.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        this.ensureComponentManager();
        return this.componentManager;
    }


    @Override
    public final v0_2 getDefaultViewModelProviderFactory() {
        return LocaleProvider.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
