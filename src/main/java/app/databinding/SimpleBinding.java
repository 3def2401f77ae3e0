/*
 * Binding with no view fields that forwards its arguments to ViewDataBinding. It inflates the
 * fragment_payment_subscriptions_header layout with no parent and attachToRoot false.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;

public abstract class SimpleBinding extends androidx.databinding.ViewDataBinding {
    public SimpleBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static SimpleBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.fragment_payment_subscriptions_header, null, false, null);
    }
}
