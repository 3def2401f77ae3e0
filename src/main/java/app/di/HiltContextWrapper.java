/*
 * Wraps a fragment's context so that layout inflation uses an inflater cloned into this wrapper,
 * while every other system service comes from the base context. Both constructors register a
 * ContextObserver on the fragment's lifecycle. The inflater-based constructor also keeps the given
 * inflater as the source for the clone.
 */
package app.di;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.observer.ContextObserver;

public final class HiltContextWrapper extends ContextWrapper {

    public LayoutInflater clonedInflater;

    public LayoutInflater baseInflater;

    public HiltContextWrapper(Context base, Fragment fragment) {
        super(base);
        final ContextObserver ctx;
        // Registers a ContextObserver for this wrapper on the fragment's lifecycle.
        ctx = new ContextObserver(this, 4);
        fragment.getLifecycle().addObserver(ctx);
    }

    public HiltContextWrapper(LayoutInflater base, Fragment fragment) {
        super(base.getContext());
        final ContextObserver ctx;
        ctx = new ContextObserver(this, 4);
        baseInflater = base;
        fragment.getLifecycle().addObserver(ctx);
    }

    // Hands out a layout inflater cloned into this context.
    @Override
    public final Object getSystemService(String str) {
        // Any service name other than layout_inflater goes straight to the base context.
        if (!"layout_inflater".equals(str)) {
            return getBaseContext().getSystemService(str);
        }
        // The clone is made once and reused; with no inflater given at construction, the base
        // context's inflater is fetched first.
        if (clonedInflater == null) {
            if (baseInflater == null) {
                baseInflater = (LayoutInflater) getBaseContext().getSystemService("layout_inflater");
            }
            // Cloning into this wrapper makes inflated views receive this wrapper as their
            // context.
            clonedInflater = baseInflater.cloneInContext(this);
        }
        return clonedInflater;
    }
}
