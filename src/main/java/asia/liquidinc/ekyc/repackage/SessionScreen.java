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
}
