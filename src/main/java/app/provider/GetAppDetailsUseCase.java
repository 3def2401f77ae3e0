package app.provider;

import app.state.UiState;
import kotlinx.coroutines.flow.Flow;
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

    /** Asks the store repository for the app's details; the flow gives one UiState. */
    public Flow<UiState> invoke(int appId) {
        return dependency.getAppDetails(appId);
    }
}
