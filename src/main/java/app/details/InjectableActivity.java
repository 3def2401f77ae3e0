package app.details;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.v0_2;

import app.browse.BaseActivity;
import app.common.CommonHelpers;
import app.login.ActivityInjector;
import app.state.StateHolder;

import inject.GeneratedComponentOwner;
import injectmanager.ActivityComponentManager;

import ir.zenvovel.store.PaymentInitializationActivity;
import ir.zenvovel.store.presentation.view.detail.app.AppDetailsActivity;
import ir.zenvovel.store.presentation.view.install.InstantInstallActivity;
import ir.zenvovel.store.presentation.view.payment.PaymentActivity;

/**
 * Injection base for four activities. variant picks the concrete subclass, and each branch casts
 * this to it, so a mismatched variant throws in the constructor.
 */
public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentOwner {
    public volatile ActivityComponentManager componentManager;
    public StateHolder stateHolder;
    public final int variant;
    public final Object lock;
    public boolean injected;

    public InjectableActivity(int i) {
        this.variant = i;
        this.lock = new Object();
        this.injected = false;
        // Variant 0, and any value other than 1 to 3, is treated as AppDetailsActivity.
        switch (this.variant) {
            case 1:
                // The listener is registered in the constructor so it runs once a context becomes
                // available.
                u(new ActivityInjector((PaymentInitializationActivity) this, 3));
                break;
            case 2:
                u(new ActivityInjector((InstantInstallActivity) this, 5));
                break;
            case 3:
                u(new ActivityInjector((PaymentActivity) this, 6));
                break;
            default:
                u(new ActivityInjector((AppDetailsActivity) this, 1));
                break;
        }
    }

    @Override
    public final Object component() {
        // Every branch does the same thing, and the variant has no effect here.
        switch (this.variant) {
            case 0:
                return getComponentManager().component();
            case 1:
                return getComponentManager().component();
            case 2:
                return getComponentManager().component();
            default:
                return getComponentManager().component();
        }
    }

    @Override
    public final v0_2 h() {
        switch (this.variant) {
            case 0:
                return CommonHelpers.activityFactory(this, super.h());
            case 1:
                return CommonHelpers.activityFactory(this, super.h());
            case 2:
                return CommonHelpers.activityFactory(this, super.h());
            default:
                return CommonHelpers.activityFactory(this, super.h());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        switch (this.variant) {
            case 0: {
                // super.onCreate must run first so the application and intent are ready before the
                // state holder is read.
                super.onCreate(savedInstanceState);
                // State is wired only when the application hosts generated components. Otherwise
                // stateHolder stays null.
                if (getApplication() instanceof GeneratedComponentOwner) {
                    StateHolder holder = getComponentManager().getStateHolder();
                    this.stateHolder = holder;
                    // Extras are copied from i() only when the holder asks for them.
                    if (holder.needsExtras()) {
                        this.stateHolder.extras = i();
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentOwner) {
                    StateHolder holder = getComponentManager().getStateHolder();
                    this.stateHolder = holder;
                    if (holder.needsExtras()) {
                        this.stateHolder.extras = i();
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentOwner) {
                    StateHolder holder = getComponentManager().getStateHolder();
                    this.stateHolder = holder;
                    if (holder.needsExtras()) {
                        this.stateHolder.extras = i();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentOwner) {
                    StateHolder holder = getComponentManager().getStateHolder();
                    this.stateHolder = holder;
                    if (holder.needsExtras()) {
                        this.stateHolder.extras = i();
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
                // Clearing the extras drops this activity's reference from a holder that outlives
                // it. stateHolder can be null if onCreate skipped wiring.
                super.onDestroy();
                StateHolder holder = this.stateHolder;
                if (holder != null) {
                    holder.extras = null;
                    return;
                }
                return;
            }
            case 1: {
                super.onDestroy();
                StateHolder holder = this.stateHolder;
                if (holder != null) {
                    holder.extras = null;
                    return;
                }
                return;
            }
            case 2: {
                super.onDestroy();
                StateHolder holder = this.stateHolder;
                if (holder != null) {
                    holder.extras = null;
                    return;
                }
                return;
            }
            default: {
                super.onDestroy();
                StateHolder holder = this.stateHolder;
                if (holder != null) {
                    holder.extras = null;
                    return;
                }
                return;
            }
        }
    }

    /**
     * Lazily creates one manager per activity with double-checked locking. The field is volatile,
     * so other threads never see a partly built manager.
     */
    public final ActivityComponentManager getComponentManager() {
        switch (this.variant) {
            case 0:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ActivityComponentManager((Activity) this);
                        }
                    }
                }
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
