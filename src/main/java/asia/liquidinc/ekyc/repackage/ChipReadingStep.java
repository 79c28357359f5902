/*
 * Gives each chip-reading step the tracking screen it reports and a title id.
 */
package asia.liquidinc.ekyc.repackage;

public enum ChipReadingStep {
    CHIP_READING_GUIDELINE(TrackingScreen.MY_NUMBER_CARD_READING_GUIDELINE, 2131822461),
    CHIP_PIN_INPUT(TrackingScreen.MY_NUMBER_CARD_PIN_INPUT, 2131822461),
    CHIP_SELECT_CREDENTIAL(TrackingScreen.MY_NUMBER_CARD_SELECT_CREDENTIAL, 2131822461),
    CHIP_INPUT_1ST_CREDENTIAL(TrackingScreen.MY_NUMBER_CARD_INPUT_1ST_CREDENTIAL, 2131822461),
    CHIP_INPUT_2ND_CREDENTIAL(TrackingScreen.MY_NUMBER_CARD_INPUT_2ND_CREDENTIAL, 2131822461),
    /**
     * The three explanation steps report the same screen and title, so neither field tells them
     * apart. The five steps above share one other title id.
     */
    CHIP_READING_EXPLANATION_FIRST(TrackingScreen.MY_NUMBER_CARD_READING_NOW, 2131822395),
    CHIP_READING_EXPLANATION_SECOND(TrackingScreen.MY_NUMBER_CARD_READING_NOW, 2131822395),
    CHIP_READING_EXPLANATION_THIRD(TrackingScreen.MY_NUMBER_CARD_READING_NOW, 2131822395);

    public final TrackingScreen source;
    public final int titleId;

    ChipReadingStep(TrackingScreen source, int titleId) {
        this.source = source;
        this.titleId = titleId;
    }
}
