/*
 * Advances a chip-read flow from its current ReadRequest in four stages that run in fixed order.
 * It runs the store's timer, acts on the status ordinal, and acts on the response by running the
 * UI task, setting a timeout and queueing an upload. It then applies and notifies the result and
 * restarts the session when the request can advance. The upload parameters come from the store's
 * token, the request's label value and, when the settings' flags require it, an available face
 * photo hash. The connection type decides whether a single or a dual upload is queued.
 */
package asia.liquidinc.ekyc.repackage;

import android.util.Pair;

public final class StateTransitionHandler
implements Task {
    public final FlowHolder session;

    public StateTransitionHandler(FlowHolder flowHolder) {
        this.session = flowHolder;
    }

    @Override
    public final void execute() {
        FlowStore store = this.session.store;
        ReadRequest readRequest = store.holder.state.request;
        store.timer.execute();
        FlowHolder flowHolder = this.session;
        flowHolder.getClass();
        // Ordinal 3 finishes the dispatcher and runs cleanup. Ordinal 4 resets the sync retry
        // count and schedules a ResetTask after 3000 ms. Ordinal 6 dispatches ChipResult.OK.
        int status = AuthStateStore.ordinal(readRequest.statusCode);
        if (status != 3) {
            if (status != 4) {
                if (status == 6) {
                    flowHolder.resultSink.dispatch(ChipResult.OK);
                }
            } else {
                SyncRequestContext syncRequestContext = flowHolder.store.sync;
                syncRequestContext.logger.state.retryCount = 0;
                syncRequestContext.uiScheduler.schedule(new ResetTask(syncRequestContext), 3000L);
            }
        } else {
            flowHolder.dispatcher.finish();
            flowHolder.store.cleanup.execute();
        }
        flowHolder = this.session;
        flowHolder.getClass();
        ReadResponse response = readRequest.getResponse();
        if (response != null) {
            if (response.isDone()) {
                flowHolder.store.uiTask.execute();
            }
            if (response.needsDelayedRefresh()) {
                SessionPair2 sessionPair = flowHolder.store.sessionPair;
                TagListener tagListener = sessionPair.request;
                ConnectionType connectionType = sessionPair.state.holder.getType();
                tagListener.getClass();
                // timeout in milliseconds depends on the connection type
                int timeout;
                // Ordinal 0 gives 15000 ms and ordinal 1 gives 25000 ms; any other ordinal, or a
                // null type, falls back to 180000 ms. For example, a type with ordinal 1 sets a
                // 25-second timeout.
                if (connectionType != null) {
                    int ordinal = connectionType.ordinal();
                    if (ordinal == 0) {
                        timeout = 15000;
                    } else if (ordinal == 1) {
                        timeout = 25000;
                    } else {
                        timeout = 180000;
                    }
                } else {
                    timeout = 180000;
                }
                flowHolder.dispatcher.setTimeout(timeout);
            }
            // No upload is queued while the request is retrying, and one is queued only when the
            // response asks for it.
            if (!readRequest.retrying && response.shouldUpload()) {
                ChipPayloadBuilder builder = flowHolder.store.builder;
                ReadRequest current = builder.holder.request;
                StepOutcome stepC = current.stepC;
                UploadTask uploadTask = null;
                // The check uses the builder's current request, and nothing is built once that
                // request has a stepC outcome.
                if (stepC == null) {
                    int flags = builder.settings.getFlags();
                    ConnectionType type = builder.settings.getType();
                    String token = builder.config.token.value;
                    LabelInfo label = current.label;
                    String data;
                    if (label == null) {
                        data = null;
                    } else {
                        data = label.value;
                    }
                    Pair first = current.first;
                    Pair second = current.second;
                    RequestParams params = new RequestParams();
                    // A null token or label value leaves its key out of the parameters instead of
                    // storing a null.
                    if (token != null) {
                        params.values.put("token", token);
                    }
                    if (data != null) {
                        params.values.put("data", data);
                    }
                    // The hash is added only if the flags require it and the current hash exists
                    // and is marked available.
                    if (FacePhotoFlags.requiresFaceHash(flags)) {
                        FacePhotoHash faceHash = builder.faceHashSource.current;
                        String hash;
                        if (faceHash != null && faceHash.available) {
                            hash = faceHash.value;
                        } else {
                            hash = null;
                        }
                        if (hash != null) {
                            params.values.put("face_front_photo_hash", hash);
                        }
                    }
                    // Ordinal 0 needs the first pair for a single upload, and ordinal 1 needs both
                    // pairs for a dual upload. Any other type, or a missing pair, leaves
                    // uploadTask null.
                    int ordinal = type.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1 && first != null && second != null) {
                            uploadTask = new DualUploadTask(params, first, second);
                        }
                    } else if (first != null) {
                        uploadTask = new UploadTask(params, first);
                    }
                }
                // Only a task that was actually built is queued on the dispatcher.
                if (uploadTask != null) {
                    flowHolder.dispatcher.enqueue(uploadTask);
                }
            }
        }
        this.session.applyResult(readRequest);
        this.session.notifyDone(readRequest);
        // Same rule as for finishing: a request with no stepC restarts the session when its
        // response is ready to advance or, with no response, when the status ordinal is 1 or 4.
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
            this.session.restart();
        }
    }
}
