/*
 * Stands in for WorkManager 2.9's WorkSpec (the work-runtime on the build, 2.7.1, has no
 * generation): the id of a unit of work, the generation it runs under and its worker class.
 * app.util4.AppUtils.toRecord builds its generational id from it.
 */
package libinternal.work;

public final class WorkSpec {
    public final String id;
    /** Raised each time the work is updated; a stale run carries a lower one. */
    public final int version;
    public final String workerClassName;

    public WorkSpec(String id, int version, String workerClassName) {
        this.id = id;
        this.version = version;
        this.workerClassName = workerClassName;
    }
}
