package app.provider;

import app.state.UiState;
import kotlinx.coroutines.flow.Flow;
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

    /** Reports the failed install through the store repository; the flow gives one UiState. */
    public Flow<UiState> invoke(int appId, int versionCode, String errorDetails) {
        return dependency.reportAppInstallationFailure(appId, versionCode, errorDetails);
    }
}
