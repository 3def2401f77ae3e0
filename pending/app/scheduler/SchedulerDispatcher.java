/*
 * Hands each block to SchedulerCore.dispatchWithDefaults with this dispatcher's queue, which must
 * be set before use; dispatch passes false and 6, dispatchYield passes true and 2.
 */
package app.scheduler;

import app.coroutine2.Context2;
import coroutine.ExecutorDispatcher;

/**
 * تسک‌ها را به SchedulerCore می‌سپارد
 */
public abstract class SchedulerDispatcher extends ExecutorDispatcher {

    public SchedulerCore queue;

    @Override
    public final void dispatch(Context2 context, Runnable block) {
        SchedulerCore.dispatchWithDefaults(queue, block, false, 6);
    }

    @Override
    public final void dispatchYield(Context2 context, Runnable block) {
        SchedulerCore.dispatchWithDefaults(queue, block, true, 2);
    }
}
