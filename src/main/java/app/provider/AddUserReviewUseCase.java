package app.provider;

import repository.PaymentTransaction;

public final class AddUserReviewUseCase {

    /**
     * Holds the only collaborator; the class defines no other state or behaviour.
     */
    public final PaymentTransaction dependency;

    /**
     * تابع سازنده
     */
    public AddUserReviewUseCase(PaymentTransaction provider) {
        dependency = provider;
    }
}
