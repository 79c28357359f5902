package asia.liquidinc.ekyc.repackage;

/**
 * The capture screen as its camera controller (InternalValue) sees it: onPreviewSizeChosen gets the preview
 * size the controller chose, onFinish is told once the camera is open. onFinish may throw
 * FlowException.
 */
public interface ChipListener {
    void onFinish() throws FlowException;

    void onPreviewSizeChosen(int width, int height);
}
