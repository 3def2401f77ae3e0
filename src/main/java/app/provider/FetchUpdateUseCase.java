/*
 * Holds the injected PaymentTransaction and defines no operations that use it.
 */
package app.provider;

import repository.PaymentTransaction;

public final class FetchUpdateUseCase {

    public final PaymentTransaction dependency;


    /**
     * تابع سازنده
     */
    public FetchUpdateUseCase(PaymentTransaction provider) {
        this.dependency = provider;
    }
}
