/*
 * Creates a fragment's activity component at most once. generatedComponent uses double-checked
 * locking on a volatile field, and createComponent does the building. createComponent reads the
 * host activity, requires it to be a GeneratedComponentManager, and fetches a
 * PaymentCallbackHandler entry point from it. It then builds the component from that reference's
 * root and parent. The fragment must be attached before the first call. unwrapContext is an
 * independent static helper.
 */
package app.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import app.installer.ActivityComponent;
import app.installer.ActivityComponentRef;

public final class HiltComponentManager implements GeneratedComponentManager<Object> {

    /**
     * volatile, so a component published inside the lock is seen fully built by threads reading it
     * without the lock.
     */
    public volatile ActivityComponent component;

    public final Object lock;

    public final Fragment fragment;

    public HiltComponentManager(Fragment fragment) {
        this.lock = new Object();
        this.fragment = fragment;
    }

    // Walks up the wrapper chain until an Activity or a non-wrapper context is reached.
    public static final Context unwrapContext(Context context) {
        // Activity is itself a ContextWrapper, so the second test stops the walk there; a wrapper
        // around a wrapper around an activity returns the activity after two steps.
        while ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    public final ActivityComponent createComponent() {
        if (fragment.getActivity() == null) {
            throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
        }
        Preconditions.checkState(fragment.getActivity() instanceof GeneratedComponentManager, "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s", fragment.getActivity().getClass());
        var activityRef = (ActivityComponentRef) (PaymentCallbackHandler) EntryPoints.get(fragment.getActivity(), PaymentCallbackHandler.class);
        var parentRef = activityRef.parent;
        var builder = new ActivityComponent(activityRef.root, parentRef);
        return builder;
    }

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (lock) {
                // Checked again under the lock because another thread may have created the
                // component while this one waited.
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }
}
