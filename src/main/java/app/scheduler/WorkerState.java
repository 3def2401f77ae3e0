/*
 * Lists five worker states; ThreadStateMapping's table depends on their ordinal order.
 */
package app.scheduler;

public enum WorkerState {
    CPU_ACQUIRED,
    BLOCKING,
    PARKING,
    DORMANT,
    TERMINATED
}
