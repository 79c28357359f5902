package internal.app.base.core.ui;

/** Told when an update run over the accounts has finished (the old home's update listener). */
public interface UpdateProgressListener {
    void onFinished();
}
