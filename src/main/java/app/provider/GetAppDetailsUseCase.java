package app.provider;

import repository.PaymentTransaction;

public final class GetAppDetailsUseCase {

    /**
     * Holds the only collaborator; the class defines no other state or behaviour.
     */
    public final PaymentTransaction dependency;

    /**
     * تابع سازنده
     */
    public GetAppDetailsUseCase(PaymentTransaction provider) {
        dependency = provider;
    }
}
