/*
 * Turns camera callbacks into the document capture screen's progress. onFrame runs once per frame:
 * it reads the capture state held in chipRecorder.appContext.state, posts guide, hint, side and
 * face-frame updates to the DocumentCaptureFragment's UI thread, then on step 11 runs the shutter,
 * crop, score, side and session parts of CaptureComponents in that order, and finally handles the
 * phase and advances the state. onSuccess, onFailure and onCancel end the capture through
 * finishWith, which records a status code and dispatches a finish event. cancelCapture and phase
 * ordinal 6 instead hand a ChipResult to the callback and set finished, after which frames stop at
 * the early return.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public final class CapturePresenter implements CaptureConfig, StatusCallback {
    public final PermissionChecker config;
    /**
     * Every part onFrame touches is reached through this bundle, so it must come from the long
     * CaptureComponents constructor; the three-argument form leaves these parts null.
     */
    public final CaptureComponents controller;
    public CaptureView view;
    /**
     * Receives the final ChipResult: CANCEL from cancelCapture, and OK once the phase ordinal
     * reaches 6.
     */
    public ChipRouteListener callback;
    public final SchedulerImpl executor = ProcessingThreads.getImageProcessingThread(3);
    public final EmptyGuard logger = ScopeFactory.create();
    /**
     * Each log call casts this to LocalProcessingMarker, so any other ProcessingMarker here makes
     * those calls throw ClassCastException.
     */
    public final ProcessingMarker reporter;
    /**
     * Set just before callback.onResult, so a frame arriving during or after the callback returns
     * early, though only after the sensor step. Nothing in this class clears it again.
     */
    public boolean finished = false;
    /** The screen's layout as its layout listeners measure it (set on the executor thread). */
    public int viewWidth;
    public int viewHeight;
    public int headerBottom;
    public int frameHeight;
    public IntRect guideBounds;
    public IntRect scanBounds;

    /**
     * Ends the capture without a result: it records status 1 when the user cancelled and 5
     * otherwise, then reports ChipResult.CANCEL. For example, cancelCapture(false) records 5.
     */
    public final void cancelCapture(boolean cancelledByUser) {
        int statusCode = cancelledByUser ? 1 : 5;
        this.controller.overlayController.record(statusCode);
        ChipResult chipResult = ChipResult.CANCEL;
        this.finished = true;
        this.callback.onResult(chipResult);
    }

    /**
     * Logs the camera error's name with the exception and ends with FAILED, whatever the error
     * type.
     */
    @Override
    public final void onFailure(int errorType, Exception exception) {
        EmptyGuard logger = this.logger;
        Objects.toString(exception);
        logger.getClass();
        ProcessingMarker processingMarker = this.reporter;
        String errorName = CameraError.nameOf(errorType);
        ((LocalProcessingMarker) processingMarker).log(errorName, exception);
        finishWith(ResultStatus.FAILED);
    }

    /**
     * Logs the event name with an empty detail, then picks the outcome from
     * AuthStateStore.ordinal(eventType): ordinals 0, 1 and 2 give COMPLETED and any other gives
     * FAILED, so an ordinal of 3 ends the capture as failed.
     */
    @Override
    public final void onSuccess(int eventType) {
        this.logger.getClass();
        ProcessingMarker processingMarker = this.reporter;
        String eventName = CameraError.nameOf(eventType);
        ((LocalProcessingMarker) processingMarker).log(eventName, "");
        ResultStatus defaultStatus = ResultStatus.DEFAULT;
        int eventOrdinal = AuthStateStore.ordinal(eventType);
        finishWith(eventOrdinal != 0 && eventOrdinal != 1 && eventOrdinal != 2 ? ResultStatus.FAILED : ResultStatus.COMPLETED);
    }

    /**
     * Records the status code and dispatches the finish event. It then marks any pending error
     * handled so onFrame will not dispatch it a second time.
     */
    public final void finishWith(ResultStatus resultStatus) {
        this.controller.overlayController.record(resultStatus.code);
        DocumentCaptureFragment documentCaptureFragment = (DocumentCaptureFragment) this.view;
        documentCaptureFragment.getClass();
        ResultDispatcher.dispatchFinish(documentCaptureFragment, new FinishEvent(resultStatus));
        // Only an error pending at this moment is marked; one set after this call is still
        // dispatched by a later onFrame.
        PendingError pendingError = documentCaptureFragment.presenter.controller.chipRecorder.appContext.state.pendingError;
        if (pendingError != null) {
            pendingError.handled = true;
        }
    }

    @Override
    public final void onFrame(CameraFrame frame) {
        // This step runs before the finished check. While a sensor session exists, every frame,
        // even one after the capture ends, cancels its timer and records a SensorEvent built from
        // null and 0.
        SensorLogger sensorLogger = SessionFacade.session;
        if (sensorLogger != null) {
            SensorEvent sensorEvent = new SensorEvent(null, 0);
            sensorLogger.cancelTimer();
            sensorLogger.record(sensorEvent);
        }
        if (this.finished) {
            return;
        }
        InternalValue internalValue = ((DocumentCaptureFragment) this.view).captureController;
        // The busy flag is set under the capture controller's own monitor, so code synchronizing
        // on that object sees it.
        synchronized (internalValue) {
            internalValue.busy = true;
        }
        CallbackArgs applicantData = this.controller.chipRecorder.appContext.state;
        HeaderGuide defaultGuide = HeaderGuide.DEFAULT;
        int detectionStatus = applicantData.detection.status;
        ChipCardKind chipCardKind = applicantData.cardKind;
        HeaderGuide headerGuide;
        // The header guide changes only when the raw detection status is 5. Card kind ordinal 2
        // gives LICENSE_BACK, ordinal 19 gives RESIDENCE_BACK, and any other kind leaves the
        // header untouched.
        if (detectionStatus == 5) {
            int kindOrdinal = chipCardKind.ordinal();
            if (kindOrdinal == 2) {
                headerGuide = HeaderGuide.LICENSE_BACK;
            } else if (kindOrdinal == 19) {
                headerGuide = HeaderGuide.RESIDENCE_BACK;
            } else {
                headerGuide = null;
            }
        } else {
            headerGuide = null;
        }
        if (headerGuide != null) {
            DocumentCaptureFragment documentCaptureFragment = (DocumentCaptureFragment) this.view;
            ProgressTracker progressTracker = documentCaptureFragment.progressTracker;
            // The fragment's single ProgressTracker is filled in and then posted. When the
            // fragment has no activity, the fields are still overwritten but nothing runs.
            progressTracker.view = documentCaptureFragment.headerView;
            progressTracker.guide = headerGuide;
            Activity activity = documentCaptureFragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(progressTracker);
            }
        }
        // The flip state follows AuthStateStore.ordinal of the status, not the raw value: 4 or 7
        // give BACK_OFF, 8 gives BACK_ON, 10 gives BACK_SUCCESS, and anything else posts nothing.
        // Card kind ordinal 2 uses CardFlipState, 19 uses ResidenceCardFlipState, and other kinds
        // skip this step.
        int cardOrdinal = applicantData.cardKind.ordinal();
        if (cardOrdinal != 2) {
            if (cardOrdinal == 19) {
                ResidenceCardFlipState initialState = ResidenceCardFlipState.FRONT_OFF;
                int statusOrdinal = AuthStateStore.ordinal(applicantData.detection.status);
                ResidenceCardFlipState flipState;
                if (statusOrdinal != 4) {
                    if (statusOrdinal == 10) {
                        flipState = ResidenceCardFlipState.BACK_SUCCESS;
                    } else if (statusOrdinal != 7) {
                        if (statusOrdinal != 8) {
                            flipState = null;
                        } else {
                            flipState = ResidenceCardFlipState.BACK_ON;
                        }
                    } else {
                        flipState = ResidenceCardFlipState.BACK_OFF;
                    }
                } else {
                    flipState = ResidenceCardFlipState.BACK_OFF;
                }
                if (flipState != null) {
                    DocumentCaptureFragment documentCaptureFragment = (DocumentCaptureFragment) this.view;
                    CaptureFlags captureFlags = documentCaptureFragment.captureFlags;
                    // CaptureFlags is one shared runnable, so the front, back and card fields are
                    // cleared and only the residence state is left set before posting.
                    captureFlags.view = documentCaptureFragment.guideView;
                    captureFlags.frontGuide = null;
                    captureFlags.backGuide = null;
                    captureFlags.cardFlipState = null;
                    captureFlags.residenceFlipState = flipState;
                    Activity activity = documentCaptureFragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(captureFlags);
                    }
                }
            }
        } else {
            CardFlipState initialState = CardFlipState.FRONT_OFF;
            int statusOrdinal = AuthStateStore.ordinal(applicantData.detection.status);
            CardFlipState flipState;
            if (statusOrdinal != 4) {
                if (statusOrdinal == 10) {
                    flipState = CardFlipState.BACK_SUCCESS;
                } else if (statusOrdinal != 7) {
                    if (statusOrdinal != 8) {
                        flipState = null;
                    } else {
                        flipState = CardFlipState.BACK_ON;
                    }
                } else {
                    flipState = CardFlipState.BACK_OFF;
                }
            } else {
                flipState = CardFlipState.BACK_OFF;
            }
            if (flipState != null) {
                DocumentCaptureFragment documentCaptureFragment = (DocumentCaptureFragment) this.view;
                CaptureFlags captureFlags = documentCaptureFragment.captureFlags;
                // Mirrors the residence branch: only cardFlipState is left set on the shared
                // runnable.
                captureFlags.view = documentCaptureFragment.guideView;
                captureFlags.frontGuide = null;
                captureFlags.backGuide = null;
                captureFlags.cardFlipState = flipState;
                captureFlags.residenceFlipState = null;
                Activity activity = documentCaptureFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(captureFlags);
                }
            }
        }
        DocumentSide defaultSide = DocumentSide.DRIVER_LICENSE_FRONT;
        DocumentSide documentSide;
        // Raw status 5 posts RESIDENCE_CARD_BACK as the side for every card kind; other statuses
        // post no side update.
        if (applicantData.detection.status == 5) {
            documentSide = DocumentSide.RESIDENCE_CARD_BACK;
        } else {
            documentSide = null;
        }
        if (documentSide != null) {
            DocumentCaptureFragment documentCaptureFragment = (DocumentCaptureFragment) this.view;
            documentCaptureFragment.getClass();
            DocumentSideUpdate sideUpdate = new DocumentSideUpdate(documentCaptureFragment, documentSide);
            FragmentActivity activity = documentCaptureFragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new UiTaskRunnable(sideUpdate, activity));
            }
        }
        IntRect faceRegion = this.controller.screenTransition.cardSideController.current().faceRegion;
        // The face frame is drawn only when the current card bounds carry a face region and the
        // raw status is 4. The region is turned into a RectF for the view.
        if (faceRegion != null && applicantData.detection.status == 4) {
            CaptureView captureView = this.view;
            RectF faceRect = faceRegion.toRectF();
            DocumentCaptureFragment documentCaptureFragment = (DocumentCaptureFragment) captureView;
            documentCaptureFragment.getClass();
            OverlayShowRunnable faceFrameUpdate = new OverlayShowRunnable(documentCaptureFragment, faceRect);
            Activity activity = documentCaptureFragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(faceFrameUpdate);
            }
        }
        // Step 0 does nothing here. Step 12 stops the capture for review: the session is closed,
        // the controller marked stopped, its capture thread and processing scheduler cancelled,
        // and the pending bitmap shown on the review screen.
        int currentStep = applicantData.currentStep();
        if (currentStep != 0) {
            if (currentStep == 12) {
                InternalValue stoppedController = ((DocumentCaptureFragment) this.view).captureController;
                stoppedController.closeSession();
                stoppedController.stopped = true;
                stoppedController.captureThread.onCancel();
                stoppedController.processingScheduler.onCancel();
                CaptureView captureView = this.view;
                Bitmap capturedBitmap = this.controller.chipRecorder.appContext.state.pendingBitmap;
                ((DocumentCaptureFragment) captureView).showReviewScreen(capturedBitmap);
            } else if (applicantData.restartRequested) {
                ((DocumentCaptureFragment) this.view).startPreview();
                // The flag is cleared after startPreview, so a requested restart happens on one
                // frame only.
                applicantData.restartRequested = false;
            }
        }
        // A pending error is dispatched once, and only while the state is not suspended. A
        // recoverable type becomes a ChipErrorType and a recoverable-error event. Without one, the
        // ResultStatus from the state gets the error's title and message and a finish event is
        // sent. Either way handled is set, so later frames skip it.
        if (!applicantData.suspended) {
            PendingError pendingError = applicantData.pendingError;
            if (pendingError != null && !pendingError.handled) {
                ChipErrorType recoverableError = pendingError.recoverableType != null ? ChipErrorType.valueOf(pendingError.recoverableType) : null;
                if (recoverableError != null) {
                    DocumentCaptureFragment documentCaptureFragment = (DocumentCaptureFragment) this.view;
                    documentCaptureFragment.getClass();
                    ResultDispatcher.dispatchRecoverableError(documentCaptureFragment, new FragmentLauncher2(recoverableError));
                    documentCaptureFragment.presenter.controller.chipRecorder.appContext.state.pendingError.handled = true;
                } else {
                    ResultStatus resultStatus = ResultStatus.from(applicantData);
                    String title = pendingError.title;
                    String message = pendingError.message;
                    resultStatus.title = title;
                    resultStatus.message = message;
                    DocumentCaptureFragment documentCaptureFragment = (DocumentCaptureFragment) this.view;
                    documentCaptureFragment.getClass();
                    ResultDispatcher.dispatchFinish(documentCaptureFragment, new FinishEvent(resultStatus));
                    documentCaptureFragment.presenter.controller.chipRecorder.appContext.state.pendingError.handled = true;
                }
            }
        }
        CaptureHint defaultHint = CaptureHint.REQUEST_POSITION_ADJUSTMENT;
        DetectionState detection = applicantData.detection;
        int hintStatus = detection.status;
        int reason = detection.reason;
        // Status 8 with reason 6 gives HAS_LIGHTINGS, 5 gives TOO_DARK, 7 gives BLURRED, and any
        // other reason gives REQUEST_POSITION_ADJUSTMENT. Any status other than 8 gives GONE. For
        // example, status 8 with reason 5 shows TOO_DARK. A hint is posted on every unfinished
        // frame.
        CaptureHint captureHint = hintStatus == 8
                ? reason == 6 ? CaptureHint.HAS_LIGHTINGS
                : reason == 5 ? CaptureHint.TOO_DARK : reason == 7 ? CaptureHint.BLURRED : CaptureHint.REQUEST_POSITION_ADJUSTMENT : CaptureHint.GONE;
        DocumentCaptureFragment captureFragment = (DocumentCaptureFragment) this.view;
        TextUpdater hintUpdater = captureFragment.textUpdater;
        hintUpdater.textView = captureFragment.hintView;
        hintUpdater.model = captureHint;
        Activity activity = captureFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(hintUpdater);
        }
        // Step 11 is the active capture step. The parts below run in this order on each such
        // frame, and resultFlow is incremented at the end.
        if (applicantData.currentStep() == 11) {
            RequestBuilder requestBuilder = this.controller.chipRequestBuilder;
            CallbackArgs policyApplicant = requestBuilder.appContext.state;
            Integer delay;
            // A shutter delay is computed only when auto capture is on, progress is ready, the
            // state is 11 and the raw detection status is 2. Disabled shutter settings give no
            // delay.
            if (policyApplicant.autoCaptureEnabled && (policyApplicant.progress.isReady() && (policyApplicant.state == 11 && policyApplicant.detection.status == 2))) {
                requestBuilder.guard.getClass();
                ShutterSettings shutterSettings = requestBuilder.requestHolder.current();
                if (!shutterSettings.isDisabled()) {
                    requestBuilder.guard.getClass();
                    int delayValue = shutterSettings.minDelay;
                    // With a random delay, a gap between maxDelay and minDelay under 20 gives no
                    // countdown. Otherwise the delay is minDelay plus Random.nextInt(gap), so min
                    // 500 and max 1500 give a value from 500 to 1499. Requiring a gap of at least
                    // 20 also keeps the bound given to nextInt positive.
                    if (policyApplicant.randomShutterDelay) {
                        int maxDelay = shutterSettings.maxDelay;
                        int range = maxDelay - delayValue;
                        if (range < 20) {
                            requestBuilder.guard.getClass();
                            delay = null;
                        } else {
                            requestBuilder.processor.getClass();
                            if (maxDelay >= delayValue) {
                                delayValue += new Random().nextInt(range);
                            }
                            requestBuilder.guard.getClass();
                            requestBuilder.guard.getClass();
                            requestBuilder.guard.getClass();
                            delay = delayValue;
                        }
                    } else {
                        // Without a random delay, the fixed delay from the current settings is
                        // used as is.
                        delayValue = requestBuilder.requestHolder.current().fixedDelay;
                        requestBuilder.guard.getClass();
                        delay = delayValue;
                    }
                } else {
                    requestBuilder.guard.getClass();
                    delay = null;
                }
            } else {
                delay = null;
            }
            // The countdown is posted only when a delay was chosen and the fragment still has an
            // activity.
            if (delay != null) {
                CaptureView captureView = this.view;
                int delayMs = delay;
                DocumentCaptureFragment documentCaptureFragment = (DocumentCaptureFragment) captureView;
                documentCaptureFragment.getClass();
                ShutterCountdown countdown = new ShutterCountdown(documentCaptureFragment, delayMs);
                Activity countdownActivity = documentCaptureFragment.getActivity();
                if (countdownActivity != null) {
                    countdownActivity.runOnUiThread(countdown);
                }
            }
            ChipDataLoader dataLoader = this.controller.chipDataLoader;
            // Cropping runs only while detection is capturing. The crop scale maps card bounds
            // into bitmap pixels: a 1920 px wide frame with frameWidth 960 gives 2.0.
            if (dataLoader.appContext.state.detection.isCapturing()) {
                BitmapProcessor imageProcessor = dataLoader.bitmapProcessor;
                FrameImage frameImage = imageProcessor.decode(frame);
                imageProcessor.normalize(frameImage);
                CardBounds cardBounds = dataLoader.cardSideController.current();
                float cropScale = frameImage.bitmap.getWidth() / (cardBounds.frameWidth * 1.0F);
                IntRect cardRegion = cardBounds.cardRegion;
                // Without a card region, nothing is cropped or stored, and the crop result from an
                // earlier frame stays in the holder.
                if (cardRegion != null) {
                    FrameImage croppedImage = dataLoader.bitmapProcessor.crop(frameImage, cropScale, cardRegion);
                    DataStore croppedImages = dataLoader.dataStore;
                    Bitmap croppedBitmap = croppedImage.bitmap;
                    croppedImages.croppedImage.set(croppedBitmap, 0);
                    dataLoader.timeSource.getClass();
                    // Scales the cropped card down to a 300 px wide thumbnail
                    float thumbnailScale = 300 / (croppedImage.bitmap.getWidth() * 1.0F);
                    // For example, a 600 px wide crop gives a thumbnail scale of 0.5.
                    FrameImage thumbnailImage = dataLoader.bitmapProcessor.scale(croppedImage, thumbnailScale);
                    DataStore thumbnailImages = dataLoader.dataStore;
                    Bitmap thumbnailBitmap = thumbnailImage.bitmap;
                    thumbnailImages.thumbnail.set(thumbnailBitmap, 0);
                    ContainerHolder resultHolder = dataLoader.containerHolder;
                    IntRect croppedCardRegion = cardBounds.cardRegion;
                    IntRect croppedFaceRegion = cardBounds.faceRegion;
                    // The holder's existing CropResult is updated field by field rather than
                    // replaced, so anything holding a reference to it sees the newest crop.
                    CropResult cropResult = resultHolder.result;
                    cropResult.cropped = croppedImage;
                    cropResult.thumbnail = thumbnailImage;
                    cropResult.cardRegion = croppedCardRegion;
                    cropResult.faceRegion = croppedFaceRegion;
                    cropResult.cropScale = cropScale;
                    cropResult.thumbnailScale = thumbnailScale;
                }
            }
            FrameAnalyzer frameAnalyzer = this.controller.frameAnalyzer;
            // The back face is scored from the holder's latest crop result, and the score is
            // stored on the detection state.
            if (frameAnalyzer.appContext.state.detection.isCapturing()) {
                CardFace cardFace = CardFace.BACK;
                CropResult latestResult = frameAnalyzer.containerHolder.result;
                CardPositionAnalyzer positionAnalyzer = frameAnalyzer.analyzer;
                frameAnalyzer.timeSource.getClass();
                int score = positionAnalyzer.score(cardFace, latestResult);
                frameAnalyzer.appContext.state.detection.setScore(score);
            }
            SideSelector sideSelector = this.controller.sideSelector;
            // Raw status 11 marks the current card side as completed.
            if (sideSelector.appContext.state.detection.status == 11) {
                sideSelector.cardSideController.setCompleted(true);
            }
            SessionCoordinator sessionCoordinator = this.controller.sessionCoordinator;
            DetectionState state = sessionCoordinator.appContext.state.detection;
            sessionCoordinator.timeSource.getClass();
            // Session steps follow AuthStateStore.ordinal of the status. Ordinal 4 logs the
            // session id with suffix 73 on every such frame. Ordinal 7 moves a stable detection to
            // raw status 9 and logs suffix 75 once, clearing notifyPending. Ordinal 8 sets status
            // 8 while unstable, and 10 once it is stable with at least 3 retries.
            int stateOrdinal = AuthStateStore.ordinal(state.status);
            if (stateOrdinal != 4) {
                if (stateOrdinal != 10) {
                    if (stateOrdinal != 7) {
                        if (stateOrdinal == 8) {
                            if (!state.isStable()) {
                                state.status = 8;
                            } else if (state.retryCount >= 3) {
                                state.status = 10;
                            }
                        }
                    } else if (state.isStable()) {
                        state.status = 9;
                        if (state.notifyPending) {
                            state.notifyPending = false;
                            ProcessingMarker eventReporter = sessionCoordinator.marker;
                            String eventText = sessionCoordinator.appContext.state.sessionId + "75";
                            ArrayList list = new ArrayList<>();
                            String text = eventText.toString();
                            RequestPayload logEvent = new RequestPayload(text, list);
                            ((LocalProcessingMarker) eventReporter).log(logEvent);
                        }
                    }
                } else {
                    // On ordinal 10, while the back face is pending, the chip reader plays, the
                    // face is marked done and suffix 76 is logged. Otherwise, if the sides still
                    // contain the back face, it is removed and the detection is reset.
                    CardFace backFace = CardFace.BACK;
                    if (sessionCoordinator.deviceInfo.isPending(backFace)) {
                        sessionCoordinator.chipReader.play();
                        sessionCoordinator.deviceInfo.markDone(backFace);
                        ProcessingMarker eventReporter = sessionCoordinator.marker;
                        String eventText = sessionCoordinator.appContext.state.sessionId + "76";
                        ArrayList list = new ArrayList<>();
                        String text = eventText.toString();
                        RequestPayload logEvent = new RequestPayload(text, list);
                        ((LocalProcessingMarker) eventReporter).log(logEvent);
                    } else if (sessionCoordinator.deviceInfo.contains(backFace)) {
                        sessionCoordinator.deviceInfo.sides.remove(backFace);
                        sessionCoordinator.appContext.state.detection.reset();
                    }
                }
            } else {
                ProcessingMarker eventReporter = sessionCoordinator.marker;
                String eventText = sessionCoordinator.appContext.state.sessionId + "73";
                ArrayList list = new ArrayList<>();
                String text = eventText.toString();
                RequestPayload logEvent = new RequestPayload(text, list);
                ((LocalProcessingMarker) eventReporter).log(logEvent);
            }
            this.controller.resultFlow.increment();
        }
        // Phase ordinal 3 shows the preview error and lets the capture source handle it. Ordinal 4
        // hands over to capturePhase. Ordinal 6 finishes with ChipResult.OK. Other phases do
        // nothing here.
        int phaseOrdinal = AuthStateStore.ordinal(applicantData.phase);
        if (phaseOrdinal != 3) {
            if (phaseOrdinal != 4) {
                if (phaseOrdinal == 6) {
                    ((DocumentCaptureFragment) this.view).showLoadingOverlay();
                    // Stops the sensor rounds (SessionFacade.pause's body), then uploads what was logged.
                    SessionFacade.pause();
                    SensorLogger currentLogger = SessionFacade.session;
                    if (currentLogger != null) {
                        currentLogger.uploadAsync();
                    }
                    ChipResult chipResult = ChipResult.OK;
                    this.finished = true;
                    this.callback.onResult(chipResult);
                }
            } else {
                this.controller.capturePhase.handle();
            }
        } else {
            ((DocumentCaptureFragment) this.view).showPreviewError();
            this.controller.captureSource.handle();
        }
        CallbackRelay stepAdvancer = this.controller.callbackRelay;
        CallbackArgs advancerApplicant = stepAdvancer.appContext.state;
        // The state advances only when there is no pending error at all, so an error already
        // marked handled still blocks it, and only when progress is ready. Phase ordinals 3 to 6
        // advance directly; phase 2 advances only when the state's ordinal is 10 or 12.
        if (advancerApplicant.pendingError == null && advancerApplicant.progress.isReady()) {
            int advancePhase = AuthStateStore.ordinal(advancerApplicant.phase);
            if (advancePhase != 2) {
                if (advancePhase == 3 || advancePhase == 4 || advancePhase == 5 || advancePhase == 6) {
                    stepAdvancer.appContext.state.advance();
                }
            } else {
                int stageOrdinal = AuthStateStore.ordinal(advancerApplicant.state);
                if (stageOrdinal == 10 || stageOrdinal == 12) {
                    stepAdvancer.appContext.state.advance();
                }
            }
        }
        this.view.getClass();
        // The rotation is updated last, on every frame that got past the finished check.
        DocumentCaptureFragment.updateRotation((DocumentCaptureFragment) this.view);
    }

    /**
     * The components and reporter are kept as given; nothing is started here.
     */
    public CapturePresenter(PermissionChecker captureOptions, CaptureComponents feeItem, ProcessingMarker processingMarker) {
        this.config = captureOptions;
        this.controller = feeItem;
        this.reporter = processingMarker;
    }

    /**
     * Always logs the name for error type 4 with the native error code as detail, then ends with
     * FAILED.
     */
    @Override
    public final void onCancel(int nativeErrorCode) {
        this.logger.getClass();
        ProcessingMarker processingMarker = this.reporter;
        String errorName = CameraError.nameOf(4);
        String detail = MessageFormatter.format("nativeErrorCode: ", nativeErrorCode);
        ((LocalProcessingMarker) processingMarker).log(errorName, detail);
        finishWith(ResultStatus.FAILED);
    }
}
