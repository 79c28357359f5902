package asia.liquidinc.ekyc.repackage;

/**
 * Chip reading steps in declaration order, so ordinals run from guideline 0 to third explanation
 * 4.
 */
public enum ChipReadingStep2 {
    CHIP_READING_GUIDELINE,
    CHIP_PIN_INPUT,
    CHIP_READING_EXPLANATION_FIRST,
    CHIP_READING_EXPLANATION_SECOND,
    CHIP_READING_EXPLANATION_THIRD;

    ChipReadingStep2() {
    }
}
