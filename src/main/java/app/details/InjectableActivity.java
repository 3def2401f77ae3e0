/*
 * Shared base for four injected activities, with variant naming the concrete one. The constructor
 * registers an ActivityInjector for that subclass, to run once a context is available.
 * getComponentManager creates one ActivityComponentManager on first use, and both
 * generatedComponent and onCreate go through it. onCreate takes the saved-state holder from that
 * manager only when the application is itself a component manager, and onDestroy clears the
 * holder's owner. Apart from the constructor, every method does the same work for every variant.
 */
package app.details;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.browse.BaseFragment;
import app.common.CommonHelpers;
import app.login.ActivityInjector;
import app.component.ActivityComponentManager;
import app.wrapper.ObjectBridge;

import dagger.hilt.internal.GeneratedComponentManager;

import ir.zenvovel.store.PaymentInitializationActivity;
import ir.zenvovel.store.presentation.view.detail.app.AppDetailsActivity;
import ir.zenvovel.store.presentation.view.install.InstantInstallActivity;
import ir.zenvovel.store.presentation.view.payment.PaymentActivity;

public abstract class InjectableActivity extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Marked volatile so that a manager written under the lock is seen fully built by threads that
     * read it without locking.
     */
    public volatile ActivityComponentManager componentManager;
    public ObjectBridge stateHolder;
    /**
     * Fixed at construction. The constructor casts this to the activity class the variant names,
     * so a subclass passing the wrong variant fails right there with ClassCastException.
     */
    public final int variant;
    /**
     * Guards only the creation of componentManager.
     */
    public final Object lock;
    public boolean injected;

    public InjectableActivity(int i) {
        this.variant = i;
        this.lock = new Object();
        this.injected = false;
        // Variants 1, 2 and 3 name PaymentInitializationActivity, InstantInstallActivity and
        // PaymentActivity. Variant 0 and any other value fall through to AppDetailsActivity.
        switch (this.variant) {
            case 1:
                // Registering here, in the constructor, puts the injector in place before the
                // activity receives its context.
                addOnContextAvailableListener(new ActivityInjector((PaymentInitializationActivity) this, 3));
                break;
            case 2:
                addOnContextAvailableListener(new ActivityInjector((InstantInstallActivity) this, 5));
                break;
            case 3:
                addOnContextAvailableListener(new ActivityInjector((PaymentActivity) this, 6));
                break;
            default:
                addOnContextAvailableListener(new ActivityInjector((AppDetailsActivity) this, 1));
                break;
        }
    }

    @Override
    public final Object generatedComponent() {
        // All branches are identical, so the component returned does not depend on the variant.
        switch (this.variant) {
            case 0:
                return getComponentManager().generatedComponent();
            case 1:
                return getComponentManager().generatedComponent();
            case 2:
                return getComponentManager().generatedComponent();
            default:
                return getComponentManager().generatedComponent();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.variant) {
            case 0:
                // The superclass factory is wrapped by CommonHelpers.activityFactory, and the
                // wrapper becomes the default factory for view models owned by this activity.
                return CommonHelpers.activityFactory(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return CommonHelpers.activityFactory(this, super.getDefaultViewModelProviderFactory());
            case 2:
                return CommonHelpers.activityFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return CommonHelpers.activityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        switch (this.variant) {
            case 0: {
                // super.onCreate runs before the holder is read.
                super.onCreate(savedInstanceState);
                // If the application is not a component manager, stateHolder stays null, which
                // onDestroy allows for.
                if (getApplication() instanceof GeneratedComponentManager) {
                    // This may be the call that first creates the component manager.
                    ObjectBridge holder = getComponentManager().getSavedStateHandleHolder();
                    this.stateHolder = holder;
                    // Extras are copied from the creation extras only when the holder asks for them.
                    if (holder.isInvalid()) {
                        this.stateHolder.setOwner(getDefaultViewModelCreationExtras());
                        return;
                    }
                    return;
                }
                return;
            }
            // Variant 1, variant 2 and the default branch repeat the variant 0 steps exactly.
            case 1: {
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    ObjectBridge holder = getComponentManager().getSavedStateHandleHolder();
                    this.stateHolder = holder;
                    if (holder.isInvalid()) {
                        this.stateHolder.setOwner(getDefaultViewModelCreationExtras());
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    ObjectBridge holder = getComponentManager().getSavedStateHandleHolder();
                    this.stateHolder = holder;
                    if (holder.isInvalid()) {
                        this.stateHolder.setOwner(getDefaultViewModelCreationExtras());
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    ObjectBridge holder = getComponentManager().getSavedStateHandleHolder();
                    this.stateHolder = holder;
                    if (holder.isInvalid()) {
                        this.stateHolder.setOwner(getDefaultViewModelCreationExtras());
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        switch (this.variant) {
            case 0: {
                // The superclass is destroyed first, and only then is the holder's owner cleared,
                // so the holder no longer refers to this activity's creation extras.
                super.onDestroy();
                ObjectBridge holder = this.stateHolder;
                // The null check covers an activity whose onCreate never set the holder.
                if (holder != null) {
                    holder.setOwner(null);
                    return;
                }
                return;
            }
            case 1: {
                super.onDestroy();
                ObjectBridge holder = this.stateHolder;
                if (holder != null) {
                    holder.setOwner(null);
                    return;
                }
                return;
            }
            case 2: {
                super.onDestroy();
                ObjectBridge holder = this.stateHolder;
                if (holder != null) {
                    holder.setOwner(null);
                    return;
                }
                return;
            }
            default: {
                super.onDestroy();
                ObjectBridge holder = this.stateHolder;
                if (holder != null) {
                    holder.setOwner(null);
                    return;
                }
                return;
            }
        }
    }

    public final ActivityComponentManager getComponentManager() {
        switch (this.variant) {
            case 0:
                // The first check, made without the lock, skips locking once the manager exists.
                // The second check, made inside the lock, stops two racing threads from each
                // creating a manager.
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ActivityComponentManager((Activity) this);
                        }
                    }
                }
                // Every later call returns this same manager.
                return this.componentManager;
            case 1:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ActivityComponentManager((Activity) this);
                        }
                    }
                }
                return this.componentManager;
            case 2:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ActivityComponentManager((Activity) this);
                        }
                    }
                }
                return this.componentManager;
            default:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ActivityComponentManager((Activity) this);
                        }
                    }
                }
                return this.componentManager;
        }
    }
}
