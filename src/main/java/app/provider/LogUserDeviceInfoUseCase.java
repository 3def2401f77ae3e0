package app.provider;

import repository.PaymentTransaction;

public final class LogUserDeviceInfoUseCase {

    /**
     * Holds the only collaborator; the class defines no other state or behaviour.
     */
    public final PaymentTransaction dependency;

    /**
     * تابع سازنده
     */
    public LogUserDeviceInfoUseCase(PaymentTransaction provider) {
        dependency = provider;
    }
}
