/*
 * Serves as an abstract fragment base that routes its context through a HiltContextWrapper and
 * runs a one-time injection step. Both attach overrides, M with an Activity and N with a Context,
 * call the superclass first, then build the wrapper if it is absent, then inject. q hands out that
 * same wrapper, and T gives each inflater a fresh one.
 */
package app.payment.activation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.HiltComponentManager;
import app.di.HiltContextWrapper;
import precondition.Checks;

public abstract class ComponentActivity extends OtpFragment {
  /**
   * Set on the first injectFragment call, so later attaches skip the injection body.
   */
  public boolean injected = false;

  /**
   * اینجکت فقط یکبار
   */
  @Override
  public final void injectFragment() {
    if (!injected) {
      injected = true;
      ActivityComponent component = (ActivityComponent) d();
      // Throws ClassCastException unless the concrete subclass is OtpVerificationFragment.
      OtpVerificationFragment fragment = (OtpVerificationFragment) this;
      component.getClass();
    }
  }

  public HiltContextWrapper componentManager;

  public boolean hasBaseContext;

  /**
   * سازنده HiltContextWrapper
   */
  public final void initComponentManager2() {
    if (componentManager == null) {
      componentManager = new HiltContextWrapper(super.q(), this);
      hasBaseContext = com.bumptech.glide.e_2.p(super.q());
    }
  }

  @Override
  public final void M(final Activity activity) {
    super.M(activity);
    // Passes when no wrapper exists yet or the existing wrapper unwraps to this same activity, so
    // a second attach to another activity fails here.
    Checks.checkState(componentManager == null || HiltComponentManager.unwrapContext(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentManager2();
    injectFragment();
  }

  @Override
  public final void N(final Context context) {
    super.N(context);
    initComponentManager2();
    injectFragment();
  }

  @Override
  public final LayoutInflater T(Bundle savedInstanceState) {
    LayoutInflater inflater = super.T(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  @Override
  public final Context q() {
    if (super.q() == null && !hasBaseContext) {
      return null;
    }
    initComponentManager2();
    return componentManager;
  }
}
