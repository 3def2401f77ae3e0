/*
 * Runs a block as a SchedulerTask, keeping its creation time and TaskContext.
 */
package app.scheduler;

import coroutine.CoroutineLauncher;

/**
 * A task that runs the given block with its submission time and context.
 */
public final class BlockingTask  extends SchedulerTask {

    public final Runnable block;

    public BlockingTask(Runnable block, long creationTime, TaskContext taskContext) {
        super(creationTime, taskContext);
        this.block = block;
    }

    @Override
    public final void run() {
        try {
            this.block.run();
        } finally {
            // Sits in finally, so it runs whether or not the block throws.
            context.getClass();
        }
    }

     @Override
     public final String toString() {
         // Builds Task[<block's simple class name>@<hexAddress of block>, <time>, <context>], so a
         // Foo block created at time 42 gives Task[Foo@..., 42, ...].
         return "Task[" + this.block.getClass().getSimpleName() + '@' + CoroutineLauncher.hexAddress(this.block)
                        + ", " + this.time + ", " + this.context + ']';
     }
}
