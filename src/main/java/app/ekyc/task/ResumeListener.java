package app.ekyc.task;

/**
 * Told each time the fragment it is registered with resumes.
 */
public interface ResumeListener {

    void onResumed();
}
