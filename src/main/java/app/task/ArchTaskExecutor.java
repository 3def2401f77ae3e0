/*
 * Lazily created, process-wide singleton owning a DefaultTaskExecutor, plus a static
 * ExecutorWrapper in mode 0 that sends work to that executor's pool.
 */
package app.task;

public final class ArchTaskExecutor {
    public static volatile ArchTaskExecutor instance;
    public static final ExecutorWrapper ioThreadExecutor = new ExecutorWrapper(0);
    public final DefaultTaskExecutor defaultExecutor = new DefaultTaskExecutor();

    public static ArchTaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ArchTaskExecutor.class) {
            // The second check under the lock keeps two racing callers from creating two
            // instances; volatile lets the fast path skip the lock.
            if (instance == null) {
                instance = new ArchTaskExecutor();
            }
        }
        return instance;
    }
}
