package asia.liquidinc.ekyc.repackage;

/**
 * The document capture component that StopDelegate stops once the capture title has faded out
 * (FadeOutRunnable). Open point: which of the capture's parts this is is not known; whoever builds
 * the CaptureComponents sets it.
 */
public interface CaptureReader {
    void stop();
}
