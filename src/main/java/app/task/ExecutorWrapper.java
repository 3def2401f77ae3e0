/*
 * Executor whose mode picks where a task runs. Mode 0 submits it to the shared DefaultTaskExecutor
 * pool, creating the ArchTaskExecutor singleton on first use; any other mode runs it directly on
 * the calling thread.
 */
package app.task;

import java.util.concurrent.Executor;

public final class ExecutorWrapper implements Executor {
    public final int mode;

    public ExecutorWrapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ArchTaskExecutor.getInstance().defaultExecutor.executor.execute(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
