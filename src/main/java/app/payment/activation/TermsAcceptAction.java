/*
 * Drives a TermsPageFragment from a callback. Host 0 starts observing the terms page; any other
 * host starts observing SMS state and then logs an accept_terms event tagged terms_page.
 */
package app.payment.activation;

import kotlin.Unit;
import app.analytics.Logger2;
import callback.Callback;

public final class TermsAcceptAction implements Callback {

    public final int host;
    public final TermsPageFragment fragment;

    public TermsAcceptAction(TermsPageFragment fragment, int host) {
        this.host = host;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (host) {
            case 0 -> {
                fragment.observeTermsPage();
                return Unit.INSTANCE;
            }
            // Branch 1 and the default branch are identical, so the log fires for every non-zero
            // host, after observeSmsState returns.
            case 1 -> {
                fragment.observeSmsState();
                Logger2.logEvent("accept_terms", "terms_page");
                return Unit.INSTANCE;
            }
            default -> {
                fragment.observeSmsState();
                Logger2.logEvent("accept_terms", "terms_page");
                return Unit.INSTANCE;
            }
        }
    }
}
