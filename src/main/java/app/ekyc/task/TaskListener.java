package app.ekyc.task;

/**
 * Told each time the activity it is registered with resumes.
 */
public interface TaskListener {

    void onResume();
}
