/*
 * Runs one of two a_2 calls on a stored view, passing the fragment's context as fetched at invoke
 * time rather than at construction.
 */
package app.payment.activation;

import android.support.v4.media.session.a_2;

import kotlin.Unit;
import callback.Callback;
import android.view.View;

/**
 * با context فرگمنت، عمل مربوط به target را اجرا میکند
 */
public final class ContextAction implements Callback {

    /**
     * Selects the call: 0 uses a_2.F, every other value uses a_2.e.
     */
    public final int thread1;
    /**
     * The view handed to whichever a_2 call runs, along with the fragment's context.
     */
    public final View SharedLibraryPreloadersVersionSource;
    public final OtpFragment fragment;

    public ContextAction(View target, OtpFragment fragment, int thread1) {
        this.thread1 = thread1;
        this.SharedLibraryPreloadersVersionSource = target;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (thread1) {
            case 0 -> {
                var context = fragment.requireContext();
                a_2.F(SharedLibraryPreloadersVersionSource, context);
                return Unit.INSTANCE;
            }
            default -> {
                var context = fragment.requireContext();
                a_2.e(SharedLibraryPreloadersVersionSource, context);
                return Unit.INSTANCE;
            }
        }
    }
}
