/*
 * Reacts to a flow's current ReadRequest in a fixed order. It runs the flow's timer, acts on the
 * status ordinal, acts on the request's response, applies and notifies the request on the
 * ScreenState, and finally finishes the flow when the request can advance.
 */
package asia.liquidinc.ekyc.repackage;

public final class ScreenStateTask
implements Task {
    public final ScreenState state;

    public ScreenStateTask(ScreenState screenState) {
        this.state = screenState;
    }

    @Override
    public final void execute() {
        FlowContext flowContext = this.state.flow;
        ReadRequest readRequest = flowContext.holder.state.request;
        // The timer task runs on every execution, before any status handling.
        flowContext.timer.execute();
        ScreenState screenState = this.state;
        screenState.getClass();
        // Status ordinal 3 runs the pending task. Ordinal 4 resets the sync retry count and
        // schedules a ResetTask after 3000 ms. Ordinal 6 dispatches ChipResult.OK. Any other
        // ordinal does nothing here.
        int status = AuthStateStore.ordinal(readRequest.statusCode);
        if (status != 3) {
            if (status != 4) {
                if (status == 6) {
                    screenState.dispatcher.dispatch(ChipResult.OK);
                }
            } else {
                SyncRequestContext syncRequestContext = screenState.flow.sync;
                syncRequestContext.logger.state.retryCount = 0;
                syncRequestContext.uiScheduler.schedule(new ResetTask(syncRequestContext), 3000L);
            }
        } else {
            screenState.flow.pendingTask.execute();
        }
        screenState = this.state;
        screenState.getClass();
        ReadResponse response = readRequest.getResponse();
        if (response != null) {
            if (response.isDone()) {
                screenState.flow.uiTask.execute();
            }
            if (response.needsDelayedRefresh()) {
                // restart the pending refresh after a short delay
                ScreenController controller = (ScreenController) screenState.screen;
                // Removing the callback before posting keeps only one refresh pending, restarted
                // 400 ms from now.
                controller.handler.removeCallbacks(controller.refreshTask);
                controller.handler.postDelayed(controller.refreshTask, 400L);
            }
        }
        this.state.applyRequest(readRequest);
        this.state.notifyRequest(readRequest);
        // Only a request without a stepC outcome can finish the flow. With a response, that
        // response must report it is ready to advance; without one, the status ordinal must be 1
        // or 4.
        if (readRequest.stepC == null) {
            ReadResponse nextResponse = readRequest.getResponse();
            if (nextResponse != null) {
                if (!nextResponse.isReadyToAdvance()) {
                    return;
                }
            } else {
                int nextStatus = AuthStateStore.ordinal(readRequest.statusCode);
                if (nextStatus != 1 && nextStatus != 4) {
                    return;
                }
            }
            this.state.finishFlow();
        }
    }
}
