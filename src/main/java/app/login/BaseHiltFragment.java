/*
 * Base for PhoneLoginFragment that gives it a HiltContextWrapper as its context and runs its
 * component lookup once. ensureComponentManager creates the wrapper on the first getContext() or
 * onAttach call and reuses it afterwards. Each onAttach overload then calls injectOnce, which
 * injected2 keeps to one run. The layout inflater is cloned around a new wrapper.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.payment.activation.NationalCodeFragment;

import app.di.HiltComponentManager;
import app.di.HiltContextWrapper;

import dagger.hilt.internal.Preconditions;

public abstract class BaseHiltFragment extends NationalCodeFragment {
	public HiltContextWrapper componentManager2;
	public boolean injected2;
	public boolean isContextValid;

	public BaseHiltFragment() {
		super();
		injected2 = false;
	}

	@Override
	public final Context getContext() {
		// Returns null only while the base context is null and isContextValid is false; after
		// that, the already built wrapper is returned.
		if (super.getContext() == null && ! isContextValid) return null;
		ensureComponentManager();
		return componentManager2;
	}

	public final void ensureComponentManager() {
		if (componentManager2 == null) {
			componentManager2 = new HiltContextWrapper(super.getContext(), this);
			isContextValid = com.bumptech.glide.e_2.p(super.getContext());
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		HiltContextWrapper contextWrapper = componentManager2;
		// Throws IllegalStateException with this message if the existing wrapper was built for
		// another activity than the one now attaching.
		Preconditions.checkState(contextWrapper == null || HiltComponentManager.unwrapContext(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureComponentManager();
		injectOnce();
	}


	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		ensureComponentManager();
		injectOnce();
	}

	@Override
	public final void injectOnce() {
		// The flag goes up before the lookup, so later attaches skip it; the cast makes any
		// subclass except PhoneLoginFragment throw ClassCastException.
		if (!injected2) {
			injected2 = true;
			((AuthOnboardingFragmentInjector) ((PhoneLoginFragment) this).generatedComponent()).getClass();
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater inflater = super.onGetLayoutInflater(bundle);
		// A new wrapper per call, built around the inflater rather than the fragment's own
		// context.
		return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
	}
}
