/*
 * Stands in for WorkManager 2.9's WorkerWrapper (its fields are private and 2.7.1 on the build
 * has no WorkSpec generation): the running form of one WorkSpec, as Processor keeps it.
 */
package libinternal.work;

public final class WorkerWrapper {
    public final WorkSpec workSpec;

    public WorkerWrapper(WorkSpec workSpec) {
        this.workSpec = workSpec;
    }
}
