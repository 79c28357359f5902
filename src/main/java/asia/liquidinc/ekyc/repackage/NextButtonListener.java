package asia.liquidinc.ekyc.repackage;

/**
 * Told whether the screen's next button may be pressed.
 */
public interface NextButtonListener {
    void setNextEnabled(boolean enabled);
}
