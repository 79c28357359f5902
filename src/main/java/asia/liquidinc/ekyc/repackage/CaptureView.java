package asia.liquidinc.ekyc.repackage;

/**
 * The screen a capture presenter drives. The presenter reaches the screen's own methods by
 * casting it to the fragment that shows it.
 */
public interface CaptureView {
}
