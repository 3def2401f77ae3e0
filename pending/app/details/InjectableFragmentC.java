package app.details;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.v0_2;

import app.base.BaseSupportFragment;
import app.common.CommonHelpers;
import app.support.FragmentChecks;

import inject.GeneratedComponentOwner;
import injectmanager.HiltComponentManager;
import injectmanager.HiltContextWrapper;

/**
 * Injection base for InjectedFragmentC, and the cast in M and N requires that subclass.
 */
public abstract class InjectableFragmentC extends BaseSupportFragment implements GeneratedComponentOwner {
    public HiltContextWrapper contextWrapper;
    public boolean keepDetachedContext;
    public volatile HiltComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public final void initComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new HiltContextWrapper(super.q(), this);
            this.keepDetachedContext = com.bumptech.glide.e_2.p(super.q());
        }
    }

    @Override
    public final void M(Activity activity) {
        super.M(activity);
        HiltContextWrapper contextWrapper = this.contextWrapper;
        // A second attach to a different activity fails here, because a retained fragment would
        // keep a stale wrapped context.
        FragmentChecks.checkState(contextWrapper == null || HiltComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // The injected flag makes injection run at most once across both attach overloads.
        if (!this.injected) {
            this.injected = true;
            ComponentEntryPoint entryPoint = (ComponentEntryPoint) component();
            InjectedFragmentC fragment = (InjectedFragmentC) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final void N(Context context) {
        super.N(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ComponentEntryPoint entryPoint = (ComponentEntryPoint) component();
            InjectedFragmentC fragment = (InjectedFragmentC) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater T(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.T(savedInstanceState);
        // Inflated views get the wrapped context, so injection resolves through this fragment.
        return onGetLayoutInflater.cloneInContext(new HiltContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object component() {
        // Double-checked lazy creation, which relies on componentManager being volatile.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new HiltComponentManager(this);
                }
            }
        }
        return this.componentManager.component();
    }

    @Override
    public final v0_2 h() {
        return CommonHelpers.fragmentFactory(this, super.h());
    }

    @Override
    public final Context q() {
        // When detached, null is returned unless keepDetachedContext was set, in which case the
        // old wrapper is still handed out.
        if (super.q() == null && !this.keepDetachedContext) {
            return null;
        }
        initComponentContext();
        return this.contextWrapper;
    }
}
