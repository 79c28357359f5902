package asia.liquidinc.ekyc.repackage;

import androidx.fragment.app.Fragment;

/**
 * The state of the My Number card (portal app) screen that AppController.screenState holds: the
 * screen itself, the read's session (request, result reporter, reader, events), and where its work
 * is dispatched and scheduled. Shaped like ChipIdentificationPresenter (session = components).
 */
public final class MynaScreenState {
    /** The screen (the AppController) the state belongs to. */
    public final Fragment callback;
    /** The read's request, where its outcome goes, the reader and the read's events. */
    public final ChipReadingSession components;
    /** Where back-press steps go (its type is the callers' cast); scheduler: the screen's main-thread handler (DelayedUpdateTask posts on it). */
    public final Object dispatcher;
    public final android.os.Handler scheduler;
    /** The view the read's status is shown on, attached once the screen's views are bound. */
    public ChipReadingContract view;

    public MynaScreenState(Fragment callback, ChipReadingSession components, Object dispatcher, android.os.Handler scheduler) {
        this.callback = callback;
        this.components = components;
        this.dispatcher = dispatcher;
        this.scheduler = scheduler;
    }

    /** Shows the read at the status the request stands at (as ChipIdentificationPresenter.reload). */
    public final void updateView(ChipReadRequest request) {
        // The portal-app screen binds no reading view (none in the tree), so there is none to update.
        if (view != null) {
            view.setStatus(request.status);
        }
    }

    /** The read ended with an outcome: the session's failure event goes out (sent at most once). */
    public final void deliverResult(ChipReadRequest request) {
        components.failure.send();
    }

    /** The read no longer runs nor waits for the card. */
    public final void stopReading(ChipReadRequest request) {
        request.inProgress = false;
        request.waiting = false;
    }
}
