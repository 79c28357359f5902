/*
 * Maps the integer steps 1 to 13 of the chip-reading and capture flow to their names. Any other
 * step maps to the four-character string "null", not to a null reference.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class ScreenStates {
   public static final boolean isChipReadingExplanationSecond(int step) {
      // Step 7 is the step that stepName calls CHIP_READING_EXPLANATION_SECOND.
      return step == 7;
   }

   public static String stepName(int step) {
      switch(step) {
      case 1:
         return "START";
      case 2:
         return "CHIP_READING_GUIDELINE";
      case 3:
         return "CHIP_PIN_INPUT";
      case 4:
         return "CHIP_INPUT_1ST_CREDENTIAL";
      case 5:
         return "CHIP_INPUT_2ND_CREDENTIAL";
      case 6:
         return "CHIP_READING_EXPLANATION_FIRST";
      case 7:
         return "CHIP_READING_EXPLANATION_SECOND";
      case 8:
         return "CHIP_READING_EXPLANATION_THIRD";
      case 9:
         return "SEND_CHIP_DATA";
      case 10:
         return "CAPTURE_GUIDELINE";
      case 11:
         return "CAPTURE_DURING";
      case 12:
         return "REVIEW_CAPTURED_IMAGE";
      case 13:
         return "END";
      default:
         return "null";
      }
   }
}
