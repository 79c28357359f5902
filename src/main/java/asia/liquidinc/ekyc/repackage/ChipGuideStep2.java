/*
 * Enumerates the steps of the chip-reading guide. Each binds a TrackingScreen and a string
 * resource id, and builds a ResponseHandler from that id.
 */
package asia.liquidinc.ekyc.repackage;

public enum ChipGuideStep2 implements ChipBindable {
    CHIP_READING_GUIDELINE(TrackingScreen.DRIVER_LICENSE_READING_GUIDELINE, 2131820916),
    CHIP_PIN_INPUT(TrackingScreen.DRIVER_LICENSE_PIN_INPUT, 2131820916),
    /**
     * The three explanation steps share one screen and one text id; only their position in the
     * enum tells them apart.
     */
    CHIP_READING_EXPLANATION_FIRST(TrackingScreen.DRIVER_LICENSE_READING_NOW, 2131820936),
    CHIP_READING_EXPLANATION_SECOND(TrackingScreen.DRIVER_LICENSE_READING_NOW, 2131820936),
    CHIP_READING_EXPLANATION_THIRD(TrackingScreen.DRIVER_LICENSE_READING_NOW, 2131820936);
    public final TrackingScreen guideline;
    public final int textResId;
    /** The header shown with this step: its title. */
    public final ResponseHandler header;

    private ChipGuideStep2(TrackingScreen guideline, int textResId) {
        this.guideline = guideline;
        this.textResId = textResId;
        // Each constant builds its own ResponseHandler once, when the enum is initialised.
        this.header = new ResponseHandler(textResId);
    }
}
