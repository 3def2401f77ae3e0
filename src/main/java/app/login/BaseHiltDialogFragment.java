/*
 * Base for OtpVerificationFragment that swaps its context for a HiltContextWrapper and runs its
 * component lookup once. ensureComponentManager builds the wrapper lazily on the first
 * getContext() or onAttach call and then keeps it. Both onAttach overloads call injectFragment,
 * which the injected3 flag limits to a single run. The layout inflater is cloned around a fresh
 * wrapper.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.payment.activation.OtpFragment;

import app.di.HiltComponentManager;
import app.di.HiltContextWrapper;

import dagger.hilt.internal.Preconditions;

public abstract class BaseHiltDialogFragment extends OtpFragment {
	public HiltContextWrapper componentManager3;
	public boolean injected3;
	public boolean isContextValid;

	public BaseHiltDialogFragment() {
		super();
		injected3 = false;
	}

	@Override
	public final Context getContext() {
		// Null only while there is no base context and isContextValid is still false; once it is
		// set, the existing wrapper is returned even without a base context.
		if (super.getContext() == null && ! isContextValid) return null;
		ensureComponentManager();
		return componentManager3;
	}

	public final void ensureComponentManager() {
		if (componentManager3 == null) {
			componentManager3 = new HiltContextWrapper(super.getContext(), this);
			isContextValid = com.bumptech.glide.e_2.p(super.getContext());
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		HiltContextWrapper contextWrapper = componentManager3;
		// checkState throws IllegalStateException with this message when a wrapper already exists
		// for a different activity.
		Preconditions.checkState(contextWrapper == null || HiltComponentManager.unwrapContext(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureComponentManager();
		injectFragment();
	}


	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		ensureComponentManager();
		injectFragment();
	}

	@Override
	public final void injectFragment() {
		// Set before the lookup so repeated attaches fetch the component once; the cast means any
		// subclass other than OtpVerificationFragment throws ClassCastException.
		if (!injected3) {
			injected3 = true;
			((AuthOnboardingFragmentInjector) ((OtpVerificationFragment) this).generatedComponent()).getClass();
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater inflater = super.onGetLayoutInflater(bundle);
		// Each call builds a new wrapper around the inflater, so views inflated through the clone
		// see that wrapper as their context.
		return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
	}
}
