/*
 * Bundles the eight camera-side use cases into one object; each is stored once and, being final,
 * cannot be swapped later, so changing a step means building a new CaptureUseCases.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The document capture's camera-side steps its presenter runs.
 */
public final class CaptureUseCases {
    public final FrontCaptureUseCase frontCapture;
    public final BackCaptureUseCase backCapture;
    public final ThicknessCaptureUseCase thicknessCapture;
    public final DetectionUseCase detection;
    public final FocusUseCase focus;
    public final SendUseCase send;
    public final VerifyUseCase verify;
    public final ImageSaveUseCase imageSave;

    /**
     * Arguments are stored in the order given with no null check; since all eight parameter types
     * differ, passing two of them in the wrong order does not compile.
     */
    public CaptureUseCases(FrontCaptureUseCase frontCapture, BackCaptureUseCase backCapture, ThicknessCaptureUseCase thicknessCapture, DetectionUseCase detection, FocusUseCase focus, SendUseCase send, VerifyUseCase verify, ImageSaveUseCase imageSave) {
        this.frontCapture = frontCapture;
        this.backCapture = backCapture;
        this.thicknessCapture = thicknessCapture;
        this.detection = detection;
        this.focus = focus;
        this.send = send;
        this.verify = verify;
        this.imageSave = imageSave;
    }
}
