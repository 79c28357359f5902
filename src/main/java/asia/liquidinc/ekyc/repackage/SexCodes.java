/*
 * Converts sex codes between a string form, an internal int code and the Sex enum. parseSexCode
 * maps "1", "2" and "9" to MALE, FEMALE and OTHERS, and maps anything else to UNKNOWN. A null
 * string throws NullPointerException from the string switch.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.chip.Sex;

public abstract class SexCodes {
  public static int parseSexCode(String newSex) {
    int result;
    switch (newSex) {
      case "1":
        result = SexCodes.MALE;
        break;
      case "2":
        result = SexCodes.FEMALE;
        break;
      case "9":
        result = SexCodes.OTHERS;
        break;
      default:
        result = UNKNOWN;
    }
    return result;
  }

  /**
   * These int codes are the values that parseSexCode returns and that toSex accepts.
   */
  private static final int UNKNOWN = 0;
  private static final int MALE = 1;
  private static final int FEMALE = 2;
  private static final int OTHERS = 3;

  public static Sex toSex(int sex) {
    // UNKNOWN gives null. Other codes go through AuthStateStore.ordinal, where 0 and 1 select male and
    // female.
    if (sex == UNKNOWN) return null;
    // Any ordinal other than 0 or 1 falls through to Sex.OTHERS.
    switch (AuthStateStore.ordinal(sex)) {
      case 0:
        return Sex.MALE;
      case 1:
        return Sex.FEMALE;
      default:
        return Sex.OTHERS;
    }
  }
}
