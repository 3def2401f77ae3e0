/*
 * Builds a switch table from WorkerState ordinals: PARKING 1, BLOCKING 2, CPU_ACQUIRED 3, DORMANT
 * 4, TERMINATED 5.
 */
package app.scheduler;

/**
 * نگاشت WorkerState برای switch
 */
public abstract class ThreadStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // With the declared order CPU_ACQUIRED, BLOCKING, PARKING, DORMANT, TERMINATED, the
        // finished array is {3, 2, 1, 4, 5}; every state is listed, so no slot stays 0.
        int[] mapping = new int[WorkerState.values().length];
        try {
            mapping[WorkerState.PARKING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WorkerState.BLOCKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WorkerState.CPU_ACQUIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WorkerState.DORMANT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WorkerState.TERMINATED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
