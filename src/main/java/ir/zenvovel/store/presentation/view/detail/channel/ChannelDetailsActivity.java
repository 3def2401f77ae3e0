/*
 * Shows the channel details layout and sets up Hilt-style injection for this screen. The
 * constructor registers an ActivityInjector that runs once a context is available. onCreate runs
 * injectOnCreate before setting the content view, and onDestroy clears the saved-state holder's
 * owner. The component manager is created on first use and serves generatedComponent. The
 * view-model factory wraps the default one through CommonHelpers.activityFactory.
 */
package ir.zenvovel.store.presentation.view.detail.channel;

import dagger.hilt.internal.GeneratedComponentManager;

import app.browse.BaseFragment;

import app.login.ActivityInjector;

import app.wrapper.ObjectBridge;

import app.component.ActivityComponentManager;

import app.common.CommonHelpers;

import ir.zenvovel.store.R;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public class ChannelDetailsActivity extends BaseFragment implements GeneratedComponentManager<Object> {

  public ChannelDetailsActivity() {
    addOnContextAvailableListener(new ActivityInjector(this, 4));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return CommonHelpers.activityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // This step also performs the base onCreate, so it must come before setContentView and must
    // not be repeated.
    injectOnCreate(savedInstanceState);
    setContentView(R.layout.activity_channel_details);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The holder stays null when the application is not a GeneratedComponentManager, since
    // injectOnCreate only assigns it then.
    if (lifecycleHolder != null) {
      lifecycleHolder.setOwner(null);
    }
  }
public ObjectBridge lifecycleHolder;

public volatile ActivityComponentManager componentManager;

public final Object componentLock = new Object();

public boolean injected = false;



@Override
public final Object generatedComponent() {
  return componentManager().generatedComponent();
}

/**
 * Creates the component manager on first use, with double-checked locking on componentLock.
 */
public final ActivityComponentManager componentManager() {
  if (componentManager == null) {
    // Because the field is volatile, the unlocked first check sees a fully built manager; the
    // second check stops two threads from each creating one.
    synchronized (componentLock) {
      if (componentManager == null) {
        componentManager = new ActivityComponentManager((Activity) this);
      }
    }
  }
  return componentManager;
}


/**
 * Runs the base onCreate, then, while the state holder is still empty, stores the activity's
 * view-model creation extras as its owner.
 */
public final void injectOnCreate(Bundle savedInstanceState) {

  super.onCreate(savedInstanceState);
  // Short-circuit evaluation skips componentManager() and leaves lifecycleHolder untouched for
  // other application types.
  if (getApplication() instanceof GeneratedComponentManager
      && (lifecycleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
    lifecycleHolder.setOwner(getDefaultViewModelCreationExtras());
  }
}
}
