/*
 * Holds the suspended state of AutoUpdateWorker.doWork, with savedWorker, savedList and label
 * keeping its locals between suspensions; invokeSuspend stores the resumed result and calls doWork
 * again with this continuation.
 */
package app.browse;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ir.zenvovel.store.presentation.view.AutoUpdateWorker;

import java.util.ArrayList;

/**
 * Continuation of {@link AutoUpdateWorker#doWork}.
 */
public final class AutoUpdateContinuation extends ContinuationImpl {
    public AutoUpdateWorker savedWorker;
    public ArrayList savedList;
    public Object result;
    public int label;
    public final AutoUpdateWorker worker;

    public AutoUpdateContinuation(AutoUpdateWorker worker, ContinuationImpl completion) {
        super( completion );
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit leaves the lower bits of label, the stored state, unchanged.
        label |= Integer.MIN_VALUE;
        return worker.doWork( this );
    }
}
