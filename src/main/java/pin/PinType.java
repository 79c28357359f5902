package pin;

/**
 * The card PINs a reader keeps until the next card touch: the four of the My Number card, the two
 * of the driver's licence and the residence card's.
 */
public enum PinType {
    MYNUMBERCARD_CARDPRINTINFO_PIN,
    MYNUMBERCARD_MYNUMBER_PIN,
    MYNUMBERCARD_SIGNER_PIN,
    MYNUMBERCARD_USERCERT_PIN,
    MYNUMBERCARD_PROMPTED_PII_PIN,
    DRIVERLICENSE_PIN1,
    DRIVERLICENSE_PIN2,
    RESIDENCECARD_PIN
}
