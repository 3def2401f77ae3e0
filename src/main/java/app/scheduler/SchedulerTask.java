package app.scheduler;

/**
 * تسک زمانبندی شده با زمان ثبت و کانتکست آن
 */
public abstract class SchedulerTask implements Runnable {

    /**
     * Both fields are public and non-final, so they can change after construction.
     */
    public long time;

    public TaskContext context;

    public SchedulerTask(long time, TaskContext context) {
        super();
        this.time = time;
        this.context = context;
    }
}
