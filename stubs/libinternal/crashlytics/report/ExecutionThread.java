/*
 * Stands in for firebase-crashlytics' report thread (Session.Event.Application.Execution.Thread):
 * a thread's name, importance and stack frames.
 */
package libinternal.crashlytics.report;

import java.util.List;

public final class ExecutionThread {
    public final String name;
    public final int importance;
    public final List<Frame> frames;

    public ExecutionThread(String name, int importance, List<Frame> frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
