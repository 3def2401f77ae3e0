/*
 * Forwards coroutine work to the queue of the MainDispatcher singleton and tags every task with
 * the shared SchedulerStateHolder.blockingContext. dispatch and dispatchYield ignore the passed
 * context and differ only in the final flag, false versus true.
 */
package app.scheduler;

import app.coroutine2.Context2;
import coroutine.Dispatcher;

/**
 * تسک‌ها را با کانتکست مسدودکننده به dispatcher اصلی می‌سپارد
 */
public final class DefaultScheduler extends Dispatcher {
    /**
     * One shared instance; the class keeps no state of its own.
     */
    public static final DefaultScheduler instance = new DefaultScheduler();

    @Override
    public final void dispatch(Context2 context, Runnable block) {
        SchedulerDispatcher dispatcher = MainDispatcher.instance;
        TaskContext blockingContext = SchedulerStateHolder.blockingContext;
        dispatcher.queue.dispatch(block, blockingContext, false);
    }

    @Override
    public final void dispatchYield(Context2 context, Runnable block) {
        SchedulerDispatcher dispatcher = MainDispatcher.instance;
        TaskContext blockingContext = SchedulerStateHolder.blockingContext;
        dispatcher.queue.dispatch(block, blockingContext, true);
    }

}
