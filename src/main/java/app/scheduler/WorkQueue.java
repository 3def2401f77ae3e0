package app.scheduler;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * صف حلقوی تسک‌ها با ظرفیت 128
 */
public final class WorkQueue {
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(WorkQueue.class, Object.class, "lastScheduledTask");
    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "producerIndex");
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "consumerIndex");
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "blockingTasksInBuffer");
    public final AtomicReferenceArray buffer;
    private volatile Object lastScheduledTask;
    private volatile int producerIndex;
    private volatile int consumerIndex;
    private volatile int blockingTasksInBuffer;

    /**
     * Creates a new queue with a buffer of 128 slots.
     */
    public WorkQueue() {
        this.buffer = new AtomicReferenceArray(128);
    }

    /**
     * Tries adding a task to the buffer, returns original task if there is no space.
     */
    public final SchedulerTask offerTask(SchedulerTask task) {
        AtomicIntegerFieldUpdater producerIndexUpdater = WorkQueue.producerIndexUpdater;
        // Full at 127 tasks, one short of the 128 slots; the subtraction stays correct after int
        // overflow.
        if (producerIndexUpdater.get(this) - consumerIndexUpdater.get(this) == 127) return task;
        // Counted before the slot is written, so the count can briefly exceed the blocking tasks
        // actually stored.
        if (task.context.taskMode == 1) blockingTasksInBufferUpdater.incrementAndGet(this);
        // Example: producerIndex 130 maps to slot 130 & 127 = 2.
        int index = producerIndexUpdater.get(this) & 0x7F;
        // wait until the consumer has cleared the slot
        while (buffer.get(index) != null) {
            Thread.yield();
        }
        // producerIndex moves only after this store, so a consumer never claims an index whose
        // slot was not yet written.
        buffer.lazySet(index, task);
        producerIndexUpdater.incrementAndGet(this);
        return null;
    }

    /**
     * Takes the next task from the buffer, or returns null if the buffer is empty.
     */
    public final SchedulerTask pollTask() {
        for (; ; ) {
            int tail = consumerIndexUpdater.get(this);
            int head = producerIndexUpdater.get(this);
            // Equal indices mean the buffer is empty.
            if (tail - head == 0) return null;
            int index = tail & 0x7F;
            // Losing the race to another consumer retries with fresh indices.
            if (!consumerIndexUpdater.compareAndSet(this, tail, tail + 1)) continue;
            SchedulerTask value = (SchedulerTask) buffer.getAndSet(index, null);
            // A slot already emptied by pollTaskOfKind reads null; its index is consumed anyway,
            // so the loop moves on.
            if (value == null) continue;
            if (value.context.taskMode == 1) blockingTasksInBufferUpdater.decrementAndGet(this);
            return value;
        }
    }

    /**
     * Takes the task at the given index only if its blocking mode equals {@code ir}.
     */
    public final SchedulerTask pollTaskOfKind(int offset, boolean ir) {
        // Does not move consumerIndex; pollTask later skips the emptied slot.
        int index = offset & 0x7F;

        SchedulerTask value = (SchedulerTask) (buffer.get(index));
        if (value == null || (value.context.taskMode == 1) != ir) return null;
        for (; ; ) {
            if (this.buffer.compareAndSet(index, value, null)) {
                // Only blocking tasks are counted, matching the mode check above.
                if (ir) blockingTasksInBufferUpdater.decrementAndGet(this);
                return value;
            }
            // Retries only while the slot still holds the same task; any change means another
            // taker got it.
            if (this.buffer.get(index) != value) return null;
        }
    }
}
