/*
 * Builds a new ConfigData holding the same twenty-three field values as a Config, copied one field
 * at a time.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class ConfigCopier {
  /**
   * input must be non-null; a null Config throws NullPointerException on the first field read.
   */
  public static ConfigData copyConfig (Config input)
  {
    // Each assignment copies the value itself, so any reference-typed field ends up shared between
    // the input and the copy.
    ConfigData copiedObj = new ConfigData();
    copiedObj.first = input.first;
    copiedObj.second = input.second;
    copiedObj.third = input.third;
    copiedObj.fourth = input.fourth;
    copiedObj.fifth = input.fifth;
    copiedObj.sixth = input.sixth;
    copiedObj.seventh = input.seventh;
    copiedObj.eighth = input.eighth;
    copiedObj.ninth = input.ninth;
    copiedObj.tenth = input.tenth;
    copiedObj.eleventh = input.eleventh;
    copiedObj.twelfth = input.twelfth;
    copiedObj.thirteenth = input.thirteenth;
    copiedObj.fourteenth = input.fourteenth;
    copiedObj.fifteenth = input.fifteenth;
    copiedObj.sixteenth = input.sixteenth;
    copiedObj.seventeenth = input.seventeenth;
    copiedObj.eighteenth = input.eighteenth;
    copiedObj.nineteenth = input.nineteenth;
    copiedObj.twentieth = input.twentieth;
    copiedObj.twentyFirst = input.twentyFirst;
    copiedObj.twentySecond = input.twentySecond;
    copiedObj.twentyThird = input.twentyThird;

    return copiedObj ;
  }
}
