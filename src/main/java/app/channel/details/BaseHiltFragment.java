/*
 * Gives a ReportGridFragment screen its Hilt component. A context wrapper built once from the base
 * context replaces getContext and backs the layout inflater. The component manager is created
 * lazily under componentLock. Both onAttach overloads run a one-time entry-point step guarded by
 * injectedFlag, and the view-model factory is wrapped through CommonHelpers.fragmentFactory.
 */
package app.channel.details;

import app.common.CommonHelpers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.details.ReportGridFragment;
import app.di.HiltComponentManager;
import app.di.HiltContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseHiltFragment extends ReportGridFragment implements GeneratedComponentManager<Object> {
    public volatile HiltComponentManager componentInstance;
    public final Object componentLock = new Object();
    public boolean injected;

    /**
     * injectedFlag starts false, so whichever onAttach overload runs first performs the
     * entry-point step.
     */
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
        // The first attach passes because the wrapper is still null; a later attach to a different
        // activity fails this check.
        Preconditions.checkState(wrapper == null || HiltComponentManager.unwrapContext(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentManager();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) this.generatedComponent();
            // This cast throws ClassCastException unless the concrete fragment is a
            // ChannelDetailsFragment2.
            ChannelDetailsFragment2 fragment = (ChannelDetailsFragment2) this;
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
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) this.generatedComponent();
            ChannelDetailsFragment2 fragment = (ChannelDetailsFragment2) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the clone see a HiltContextWrapper over this inflater rather than
        // the plain activity context.
        return layoutInflater.cloneInContext(new HiltContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The instance is checked once without the lock and again inside it, so concurrent first
        // calls build a single HiltComponentManager. The volatile field makes the published
        // instance visible to other threads.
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
        // Callers get the wrapper, not the base context. Null comes back only when there is no
        // base context and injected is false.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        this.ensureComponentManager();
        return this.componentManager;
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return CommonHelpers.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
