/*
 * Lists seven card input kinds as plain constants, with no fields or methods.
 */
package asia.liquidinc.ekyc.repackage;

public enum CardInputType {
    DRIVER_LICENSE_PIN1,
    DRIVER_LICENSE_PIN2,
    MY_NUMBER_CARD_COLLATION_NUMBER_B,
    MY_NUMBER_CARD_PIN4_CARD_INFO_INPUT_ASSISTANCE,
    MY_NUMBER_CARD_12DIGIT_MY_NUMBER,
    RESIDENCE_CARD,
    SPECIAL_PERMANENT_RESIDENT_CERTIFICATE;
}
