/*
 * A single Function1 serves two callbacks, picked by the id given at construction. Id 0 reacts to
 * a Boolean for a HomeFragment, and any other id reacts to a UiState for a RatingActivity; both
 * return Unit.
 */
package app.channel.details;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import ir.zenvovel.store.R;
import ir.zenvovel.store.presentation.view.rate.RatingActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.state.SuccessState;
import app.state.UiState;

public final /* synthetic */ class ActionHandler implements Function1<Object, Object> {
    public final /* synthetic */ int $id$;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ int f$1;

    /**
     * The first int is stored as f$1 (the position or rating), the second becomes the id, and the
     * Object is the fragment or activity.
     */
    public /* synthetic */ ActionHandler(int i, int i2, Object obj) {
        this.$id$ = i2;
        this.f$0 = obj;
        this.f$1 = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unitValue = Unit.INSTANCE;
        int i = this.f$1;
        Object obj2 = this.f$0;
        switch (this.$id$) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                HomeFragment homeFragment = (HomeFragment) obj2;
                // When false, the rows are rebound from rowsAdapter. When true, position f$1 is
                // selected and every observer LiveData in the view model is reset to false.
                if (!booleanValue) {
                    int i2 = HomeFragment.INITIAL_INDEX;
                    homeFragment.bindRows(homeFragment.rowsAdapter);
                } else {
                    int i2 = HomeFragment.INITIAL_INDEX;
                    homeFragment.setSelectedPosition(i);
                    for (MutableLiveData<Boolean> liveData : (ArrayList<MutableLiveData<Boolean>>) homeFragment.getViewModel().observers) {
                        liveData.setValue(Boolean.FALSE);
                    }
                }
                return unitValue;
            default:
                UiState uiState = (UiState) obj;
                int i3 = RatingActivity.DEFAULT_RATING_CODE;
                RatingActivity ratingActivity = (RatingActivity) obj2;
                // On success, rating f$1 goes back under "user_rating" with result -1
                // (Activity.RESULT_OK) and the activity finishes. Any other state only passes the
                // error string to c_2.x and leaves the activity open.
                if (uiState instanceof SuccessState) {
                    com.bumptech.glide.c_2.x(ratingActivity, R.string.msg_rating_send_successful);
                    Intent putExtra = new Intent().putExtra("user_rating", i);
                    ratingActivity.setResult(-1, putExtra);
                    ratingActivity.finish();
                } else {
                    com.bumptech.glide.c_2.x(ratingActivity, R.string.error_general);
                }
                return unitValue;
        }
    }
}
