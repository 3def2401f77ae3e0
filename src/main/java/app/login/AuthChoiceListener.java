/*
 * Click handler for the onboarding screen's two choices, picked by variant: 0 swaps in
 * PhoneLoginFragment and logs "login", and any other value opens MainActivity, finishes the
 * current activity and logs "skip".
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ir.zenvovel.store.ui.activities.MainActivity;

public final class AuthChoiceListener implements android.view.View.OnClickListener {
    public final int variant;
    public final AuthOnboardingFragment host;

    public AuthChoiceListener(AuthOnboardingFragment authFragment, int variant) {
        this.variant = variant;
        this.host = authFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.variant) {
            case 0: {
                final FragmentManager fragmentManager = this.host.getParentFragmentManager();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(2131361943, new PhoneLoginFragment(), null);
                // A freshly built fragment has no tag, so the back stack entry gets a null name;
                // pressing back pops the transaction and restores the replaced fragment.
                transaction.addToBackStack(new AuthOnboardingFragment().getTag());
                transaction.commit();
                AuthOnboardingFragment.logOnboardingClick("login");
                return;
            }
            default: {
                final Fragment host2 = this.host;
                final Context context = host2.requireContext();
                host2.startActivity(new Intent(context, MainActivity.class));
                // Finishing right after startActivity removes the onboarding activity, so back
                // from MainActivity does not return to it.
                host2.requireActivity().finish();
                AuthOnboardingFragment.logOnboardingClick("skip");
                return;
            }
        }
    }
}
