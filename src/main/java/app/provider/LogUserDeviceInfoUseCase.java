package app.provider;

import app.state.UiState;
import device.info.DeviceInfo;
import kotlinx.coroutines.flow.Flow;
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

    /** Sends the device's info through the store repository; the flow gives one UiState. */
    public Flow<UiState> invoke(DeviceInfo deviceInfo) {
        return dependency.logUserDeviceInfo(deviceInfo);
    }
}
