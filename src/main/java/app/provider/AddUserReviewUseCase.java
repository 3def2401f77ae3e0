package app.provider;

import app.state.UiState;
import kotlinx.coroutines.flow.Flow;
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

    /** Sends it through the store repository; the flow gives one UiState. */
    public Flow<UiState> invoke(int appId, int rating) {
        return dependency.addUserReview(appId, rating);
    }
}
