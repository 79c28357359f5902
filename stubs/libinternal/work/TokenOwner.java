/*
 * Stands in for WorkManager 2.9's constraint-change handler (private in androidx.work; the build
 * has WorkManager 2.7) as app.dispatch3.TaskRunner kind 1 uses it: the launcher it stops work with.
 */
package libinternal.work;

public final class TokenOwner {
    public final Object launcher;

    public TokenOwner(WorkLauncher launcher) {
        this.launcher = launcher;
    }
}
