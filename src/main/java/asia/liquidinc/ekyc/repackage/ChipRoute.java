package asia.liquidinc.ekyc.repackage;

/**
 * The steps of the chip verification screen: reading the IC chip, then capturing the card.
 */
public enum ChipRoute {
    READ_CHIP,
    CAPTURE
}
