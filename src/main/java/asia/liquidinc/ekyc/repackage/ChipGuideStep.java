/*
 * Lists the chip reading guide steps in declaration order. Each step pairs a TrackingScreen with a
 * string resource id and a ResponseHandler built from that id. The PIN input step reuses the
 * guideline text. The three explanation steps share both the reading screen and the while-reading
 * text, so they differ only in name and ordinal.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.R;

public enum ChipGuideStep implements ChipBindable {

    CHIP_READING_GUIDELINE(
            TrackingScreen.PERMANENT_CARD_READING_GUIDELINE,
            R.string.instruction_message_reading_guideline),

    CHIP_PIN_INPUT(
            TrackingScreen.PERMANENT_CARD_PIN_INPUT,
            R.string.instruction_message_reading_guideline),

    CHIP_READING_EXPLANATION_FIRST(
            TrackingScreen.PERMANENT_CARD_READING_NOW,
            R.string.instruction_message_while_reading),

    CHIP_READING_EXPLANATION_SECOND(
            TrackingScreen.PERMANENT_CARD_READING_NOW,
            R.string.instruction_message_while_reading),

    CHIP_READING_EXPLANATION_THIRD(
            TrackingScreen.PERMANENT_CARD_READING_NOW,
            R.string.instruction_message_while_reading),

    CHIP_CAPTURE_GUIDELINE(
            TrackingScreen.PERMANENT_CAPTURE_GUIDELINE,
            R.string.button_move_capture);

    public final TrackingScreen screen;
    public final int textResId;
    /** The header shown with this step: its title. */
    public final ResponseHandler header;

    ChipGuideStep(TrackingScreen screen, int textResId) {
        this.screen = screen;
        this.textResId = textResId;
        // Each constant builds its own handler, even where the text ids are equal.
        this.header = new ResponseHandler(textResId);
    }
}
