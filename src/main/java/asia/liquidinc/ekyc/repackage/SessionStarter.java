/*
 * Logs the start of a session once per app state and then schedules the follow-up callback;
 * stopSession notifies the repository's capture lifecycle listener, if one is registered.
 */
package asia.liquidinc.ekyc.repackage;

import app.task.AccountSwitchCallback;

import java.util.ArrayList;

public final class SessionStarter implements ActionCallback {
    public final AppContext context;
    public final SessionRepository repository;
    public final ScreenArguments request;
    public final ProcessingMarker handler;
    public final CaptureCallback dispatcher;

    public SessionStarter(ScreenArguments screenArguments, ProcessingMarker processingMarker, SessionRepository sessionRepository, SchedulerImpl schedulerImpl, AppContext appContext) {
        this.request = screenArguments;
        this.handler = processingMarker;
        this.repository = sessionRepository;
        this.dispatcher = schedulerImpl;
        this.context = appContext;
    }

    @Override
    public final void onDone() {
        // The startLogged flag lives on the shared app state, so repeated onDone calls log and
        // dispatch only once.
        if (context.state.startLogged) {
            return;
        }
        ((LocalProcessingMarker) handler).log(new RequestPayload(SessionCodec.encode(request, "81").toString(), new ArrayList()));
        // Set only after logging succeeds, so a failure while logging leaves the start to be
        // logged again on the next call.
        context.state.startLogged = true;
        dispatcher.onEvent(new AccountSwitchCallback(26, this));
    }

    public final void stopSession() {
        final CaptureLifecycleListener captureLifecycleListener = repository.lifecycleListener;
        if (captureLifecycleListener != null) {
            captureLifecycleListener.onCaptureStart();
        }
    }
}
