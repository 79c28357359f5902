/*
 * Pairs a TaskRunner with the arguments sent to the main-thread handler; publishResult fills it
 * with a single result.
 */
package app.task2;

public final class TaskParams {
    public final TaskRunner task;
    public final Object[] args;
    public TaskParams(TaskRunner task,
               Object... args) {
        this.task = task;
        this.args = args;
    }
}
