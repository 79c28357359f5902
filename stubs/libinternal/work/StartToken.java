/*
 * Stands in for WorkManager 2.9's start-stop token (androidx.work.StartStopToken; the build has
 * WorkManager 2.7): the id of the work a start stands for.
 */
package libinternal.work;

public final class StartToken {
    public final String workSpecId;

    public StartToken(String workSpecId) {
        this.workSpecId = workSpecId;
    }
}
