package app.ekyc.task;

/**
 * A fragment that tells registered listeners when it resumes and reports whether it is resumed.
 */
public interface ListenerRegistry {

    boolean isActive();

    void addListener(ResumeListener listener);

    void removeListener(ResumeListener listener);
}
