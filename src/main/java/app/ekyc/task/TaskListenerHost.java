package app.ekyc.task;

/**
 * An activity that tells registered listeners when it resumes and reports whether it is resumed.
 */
public interface TaskListenerHost {

    boolean isActivityResumed();

    void addListener(TaskListener listener);

    void removeListener(TaskListener listener);
}
