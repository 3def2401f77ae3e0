/*
 * Suspend lambda that reacts to a focus flag. invoke unboxes the flag, builds a fresh copy holding
 * it through create, runs that copy's body at once and returns Unit. When the flag is true, the
 * body sets the fragment's rowsAdapter as its adapter and then calls blockDescendantFocus, which
 * lets the rows container take focus before its descendants again. A false flag changes nothing.
 */
package app.browse;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.compat2.CompatHelper;

public final class FocusSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean focused;
    public final CollectionBrowseFragment fragment;

    public FocusSuspendLambda(CollectionBrowseFragment fragment, Continuation continuation) {
        super( 2, continuation );
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FocusSuspendLambda focusLambda = new FocusSuspendLambda( fragment, continuation );
        // Unboxing throws if the argument is null.
        focusLambda.focused = (Boolean) obj;
        return focusLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        FocusSuspendLambda focusLambda = (FocusSuspendLambda) create( Boolean.valueOf( booleanValue ), (Continuation) obj2 );
        Unit unit = Unit.INSTANCE;
        // The body returns Unit without suspending, so its result can be dropped here.
        focusLambda.invokeSuspend( unit );
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        CompatHelper.throwIfFailure( obj );
        boolean booleanValue = focused;
        if (booleanValue) {
            CollectionBrowseFragment fragment = this.fragment;
            // The adapter is set before focus is reopened, so the rows exist when the container
            // can take focus.
            fragment.setAdapter( fragment.rowsAdapter );
            fragment.blockDescendantFocus();
        }
        return Unit.INSTANCE;
    }
}
