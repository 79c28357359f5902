/*
 * Acts as an ActionCallback whose onDone sets two flags on the shared AppContext state,
 * startLogged and started. startLogged also serves as the guard, so the flags are written only on
 * the first call for a given state object. Because the flags live on context.state, the change is
 * seen by every other holder of the same AppContext.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Starts an online capture session; the online counterpart of SessionStarter.
 */
public final class OnlineSessionStarter implements ActionCallback {
    public final ScreenArguments request;
    public final EmptyGuard guard;
    public final ProcessingMarker handler;
    public final SessionRepository repository;
    public final SchedulerImpl networkScheduler;
    public final SchedulerImpl imageScheduler;
    public final AppContext context;
    public final ArgsHolder argsHolder;
    public final CardSideController cardSideController;
    public final ReaderConfig readerConfig;

    public OnlineSessionStarter(ScreenArguments request, EmptyGuard guard, ProcessingMarker handler, SessionRepository repository, SchedulerImpl networkScheduler, SchedulerImpl imageScheduler, AppContext context, ArgsHolder argsHolder, CardSideController cardSideController, ReaderConfig readerConfig) {
        this.request = request;
        this.guard = guard;
        this.handler = handler;
        this.repository = repository;
        this.networkScheduler = networkScheduler;
        this.imageScheduler = imageScheduler;
        this.context = context;
        this.argsHolder = argsHolder;
        this.cardSideController = cardSideController;
        this.readerConfig = readerConfig;
    }

    /**
     * Marks the session started once; repeat calls do nothing.
     */
    @Override
    public final void onDone() {
        // After the first call startLogged is true, so every later onDone returns here without
        // touching started.
        if (context.state.startLogged) {
            return;
        }
        // The guard flag is set together with started; neither is reset here, so the session stays
        // marked started.
        context.state.startLogged = true;
        context.state.started = true;
    }
}
