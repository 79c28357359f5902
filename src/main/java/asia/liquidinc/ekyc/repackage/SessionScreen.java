package asia.liquidinc.ekyc.repackage;

/**
 * The screens the UX logs are taken on (SessionFacade.initialize): each one with the provider its
 * current (side, level) pair is read from.
 */
public abstract class SessionScreen {
    /** The automatic document capture: front, diagonal and back sides at steps 2, 6 and 10. */
    public static final StepProviderHolder DOCUMENT_VERIFICATION = new StepProviderHolder(PreviewSizeProvider.INSTANCE);
    /** The manual document capture: the same shared state and sides as the automatic one. */
    public static final StepProviderHolder DOCUMENT_MANUAL_VERIFICATION = new StepProviderHolder(PreviewSizeProvider.INSTANCE);
    /*
     * The face capture and the chip flow's back-side capture: the provider that maps face steps
     * (FaceFlowStep) and capture sides (CaptureStateProvider). Which screens it was written for is
     * read from its cases, not stated by the app; a reviewer may split them.
     */
    public static final StepProviderHolder FACE_VERIFICATION = new StepProviderHolder(CaptureStateProvider.INSTANCE);
    public static final StepProviderHolder CHIP_VERIFICATION_BACK_SIDE_CAPTURE = new StepProviderHolder(CaptureStateProvider.INSTANCE);
}
