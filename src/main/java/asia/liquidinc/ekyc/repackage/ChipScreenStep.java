/*
 * Enum of six chip-reading screen steps, each pairing a TrackingScreen with a title string
 * resource. At construction each constant also builds its own ResponseHandler from that resource.
 * The three explanation steps share the same screen and title and are told apart only by their
 * constant.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.R;

public enum ChipScreenStep implements ChipBindable {
    CHIP_READING_GUIDELINE(
            TrackingScreen.RESIDENCE_CARD_READING_GUIDELINE,
            R.string.ekyc_sdk_residence_card_reading_title
    ),
    CHIP_PIN_INPUT(
            TrackingScreen.RESIDENCE_CARD_PIN_INPUT,
            R.string.ekyc_sdk_residence_card_reading_title
    ),
    /**
     * This constant and the next two carry identical screen and title values; code that needs to
     * separate them must use the constant itself, not its fields.
     */
    CHIP_READING_EXPLANATION_FIRST(
            TrackingScreen.RESIDENCE_CARD_READING_NOW,
            R.string.ekyc_sdk_residence_card_reading_now
    ),
    CHIP_READING_EXPLANATION_SECOND(
            TrackingScreen.RESIDENCE_CARD_READING_NOW,
            R.string.ekyc_sdk_residence_card_reading_now
    ),
    CHIP_READING_EXPLANATION_THIRD(
            TrackingScreen.RESIDENCE_CARD_READING_NOW,
            R.string.ekyc_sdk_residence_card_reading_now
    ),
    CHIP_CAPTURE_GUIDELINE(
            TrackingScreen.RESIDENCE_CARD_CAPTURE_GUIDELINE,
            R.string.ekyc_sdk_residence_card_capture_title
    );

    public final TrackingScreen guideline;
    public final int titleResId;
    /** The header shown with this step: its title. */
    public final ResponseHandler header;

    /**
     * The header is derived from titleResId once, here, so each constant holds one fixed
     * ResponseHandler for its whole lifetime.
     */
    ChipScreenStep(TrackingScreen guideline, int titleResId) {
        this.guideline = guideline;
        this.titleResId = titleResId;
        this.header = new ResponseHandler(titleResId);
    }
}
