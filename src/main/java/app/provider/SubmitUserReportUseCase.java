package app.provider;

import repository.PaymentTransaction;

public final class SubmitUserReportUseCase {

    /**
     * Holds the only collaborator; the class defines no other state or behaviour.
     */
    public final PaymentTransaction dependency;

    /**
     * تابع سازنده
     */
    public SubmitUserReportUseCase(PaymentTransaction provider) {
        dependency = provider;
    }
}
