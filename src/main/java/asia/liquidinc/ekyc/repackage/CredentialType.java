package asia.liquidinc.ekyc.repackage;

/**
 * The second credential of a my-number card read. Declaration order fixes each constant's ordinal:
 * 0 is the 4-digit PIN, 1 the 12-digit my number. inputType is the card input the entered value
 * is stored under.
 */
public enum CredentialType {
    MY_NUMBER_CARD_PIN4_CARD_INFO_INPUT_ASSISTANCE(CardInputType.MY_NUMBER_CARD_PIN4_CARD_INFO_INPUT_ASSISTANCE),
    MY_NUMBER_CARD_12DIGIT_MY_NUMBER(CardInputType.MY_NUMBER_CARD_12DIGIT_MY_NUMBER);

    public final CardInputType inputType;

    CredentialType(CardInputType inputType) {
        this.inputType = inputType;
    }
}
