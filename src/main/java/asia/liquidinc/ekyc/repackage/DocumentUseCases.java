/*
 * Groups the sixteen use cases of the document capture in final fields set once by the
 * constructor, which DocumentVerificationPresenter reads as useCases. The presenter reaches the
 * shared state through stateUseCase's store, both to report a status and to clear a pending UI
 * task.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The document capture's steps its presenter runs.
 */
public final class DocumentUseCases {
    public final CaptureStartUseCase startUseCase;
    /**
     * Its store is where handleStatus reports a status and where runTask clears the pending uiTask
     * before showing it.
     */
    public final StateUseCase stateUseCase;
    public final GuideUseCase guideUseCase;
    public final HintUseCase hintUseCase;
    public final TimeoutUseCase timeoutUseCase;
    public final ResultUseCase resultUseCase;
    public final ImageUseCase imageUseCase;
    public final ReleaseUseCase releaseUseCase;
    public final QualityUseCase qualityUseCase;
    /**
     * finishCapture runs this before releaseUseCase so results are cleared before resources go;
     * handleStatus skips it and only releases.
     */
    public final ResultClearUseCase resultClearUseCase;
    public final ResultSaveUseCase resultSaveUseCase;
    public final UploadUseCase uploadUseCase;
    public final StepLogUseCase stepLogUseCase;
    /**
     * Typed ApiRequestDispatcher despite its name; ErrorCode's NO_API_INFO marks this dispatcher
     * finding no session credentials when the document is to be declared.
     */
    public final ApiRequestDispatcher previewUseCase;
    public final TimingUseCase timingUseCase;
    public final ReviewChoiceUseCase reviewChoiceUseCase;

    public DocumentUseCases(CaptureStartUseCase startUseCase, StateUseCase stateUseCase, GuideUseCase guideUseCase, HintUseCase hintUseCase, TimeoutUseCase timeoutUseCase, ResultUseCase resultUseCase, ImageUseCase imageUseCase, ReleaseUseCase releaseUseCase, QualityUseCase qualityUseCase, ResultClearUseCase resultClearUseCase, ResultSaveUseCase resultSaveUseCase, UploadUseCase uploadUseCase, StepLogUseCase stepLogUseCase, ApiRequestDispatcher previewUseCase, TimingUseCase timingUseCase, ReviewChoiceUseCase reviewChoiceUseCase) {
        this.startUseCase = startUseCase;
        this.stateUseCase = stateUseCase;
        this.guideUseCase = guideUseCase;
        this.hintUseCase = hintUseCase;
        this.timeoutUseCase = timeoutUseCase;
        this.resultUseCase = resultUseCase;
        this.imageUseCase = imageUseCase;
        this.releaseUseCase = releaseUseCase;
        this.qualityUseCase = qualityUseCase;
        this.resultClearUseCase = resultClearUseCase;
        this.resultSaveUseCase = resultSaveUseCase;
        this.uploadUseCase = uploadUseCase;
        this.stepLogUseCase = stepLogUseCase;
        this.previewUseCase = previewUseCase;
        this.timingUseCase = timingUseCase;
        this.reviewChoiceUseCase = reviewChoiceUseCase;
    }
}
