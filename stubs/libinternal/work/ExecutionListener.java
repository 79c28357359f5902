/*
 * Stands in for WorkManager 2.9's ExecutionListener (2.7.1 on the build passes a plain work id):
 * told when a unit of work has finished and whether it must run again.
 */
package libinternal.work;

public interface ExecutionListener {
    void onJobExecuted(WorkGenerationalId id, boolean needsReschedule);
}
