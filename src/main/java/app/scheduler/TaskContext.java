package app.scheduler;

/**
 * Context of a task; taskMode 1 marks a blocking task.
 */
public class TaskContext {
    /**
     * WorkQueue compares this with 1 to keep its blocking-task count.
     */
    public final int taskMode;

    public TaskContext(int taskMode) {
        super();
        this.taskMode = taskMode;
    }
}
