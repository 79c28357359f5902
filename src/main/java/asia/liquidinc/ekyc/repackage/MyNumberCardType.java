/*
 * Three My Number card credential kinds, named by the PIN or number each uses.
 */
package asia.liquidinc.ekyc.repackage;

public enum MyNumberCardType {
   MY_NUMBER_CARD_PIN1_DIGITAL_CERTIFICATE_FOR_SIGNATURE,
   MY_NUMBER_CARD_PIN4_CARD_INFO_INPUT_ASSISTANCE,
   MY_NUMBER_CARD_12DIGIT_MY_NUMBER;
}
