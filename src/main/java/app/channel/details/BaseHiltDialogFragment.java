/*
 * Base for a BrowseRowFragment screen that gets its Hilt component through a context wrapper built
 * once from the base context. getContext returns that wrapper. generatedComponent creates the
 * component manager under a lock on first use. Both onAttach overloads run a one-time entry-point
 * step, and the four BrowseRowFragment setup hooks are sealed here and routed to abstract methods.
 */
package app.channel.details;

import app.browse.BrowseRowFragment;

import app.common.CommonHelpers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.HiltComponentManager;
import app.di.HiltContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseHiltDialogFragment extends BrowseRowFragment implements GeneratedComponentManager<Object> {
  public HiltContextWrapper componentManager;
  public volatile HiltComponentManager componentInstance;
  public final Object componentLock = new Object();
  public boolean injected;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentManager();
    // injectedFlag makes this run once per instance even if both overloads fire. The casts throw
    // ClassCastException unless the component is a FragmentEntryPoint and the subclass is a
    // HomeFragment.
    if (!injectedFlag) {
      injectedFlag = true;
      FragmentEntryPoint entryPoint = (FragmentEntryPoint) generatedComponent();
      HomeFragment fragment = (HomeFragment) this;
      // Only checks that the component exists.
      entryPoint.getClass();
    }
  }

  /**
   * The wrapper is built only once, so later calls keep the first base context. injected stores
   * the result of com.bumptech.glide.e_2.p for that context, and getContext reads it.
   */
  public final void ensureComponentManager() {
    if (componentManager == null) {
      componentManager = new HiltContextWrapper(super.getContext(), this);
      injected = com.bumptech.glide.e_2.p(super.getContext());
    }
  }

  public boolean injectedFlag = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Only this overload rejects reattaching to a different activity, comparing it with the
    // context the existing wrapper unwraps to.
    Preconditions.checkState(
        componentManager == null
            || HiltComponentManager.unwrapContext(componentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureComponentManager();
    if (!injectedFlag) {
      injectedFlag = true;
      FragmentEntryPoint entryPoint = (FragmentEntryPoint) generatedComponent();
      HomeFragment fragment = (HomeFragment) this;
      entryPoint.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the second check under componentLock stops two threads from each building one.
    if (componentInstance == null) {
      synchronized (componentLock) {
        if (componentInstance == null) {
          componentInstance = new HiltComponentManager(this);
        }
      }
    }
    return componentInstance.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null only while there is no base context and injected is false.
    if (super.getContext() == null && !injected) {
      return null;
    }
    ensureComponentManager();
    return componentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return CommonHelpers.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Builds the rows (BrowseRowFragment's setupHeaders). */
  public abstract void setupRows();

  /** Starts loading (BrowseRowFragment's setupContent). */
  public abstract void onStartLoad();

  /** The auth state the screen is built for (BrowseRowFragment's authStatus). */
  public abstract int getLoginStatus();

  /** Sets the rows' listeners (BrowseRowFragment's setupListeners). */
  public abstract void setItemClickListener();

  @Override
  public final int authStatus() {
    return getLoginStatus();
  }

  @Override
  public final void setupHeaders() {
    setupRows();
  }

  @Override
  public final void setupContent() {
    onStartLoad();
  }

  @Override
  public final void setupListeners() {
    setItemClickListener();
  }

  @Override
  public void onDeferredResume() {
    initRows();
  }
}
