package app.provider;

import repository.PaymentTransaction;

public final class ReportAppInstallationFailureUseCase {

    /**
     * Holds the only collaborator; the class defines no other state or behaviour.
     */
    public final PaymentTransaction dependency;

    /**
     * تابع سازنده
     */
    public ReportAppInstallationFailureUseCase(PaymentTransaction provider) {
        this.dependency = provider;
    }
}
