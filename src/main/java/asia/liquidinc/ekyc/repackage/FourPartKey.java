/*
 * Immutable four-part key whose toString joins the parts with underscores, with null parts stored
 * as "NA"; for example, (a, null, c, d) gives a_NA_c_d.
 */
package asia.liquidinc.ekyc.repackage;

public final class FourPartKey {
  public final String part1;
  public final String part2;
  public final String part3;
  public final String part4;
  public FourPartKey(String part1, String part2, String part3, String part4) {
    this.part1 = orNA(part1);
    this.part2 = orNA(part2);
    this.part3 = orNA(part3);
    this.part4 = orNA(part4);
  }
  public static String orNA(String value) { return value == null ? "NA" : value; }

  @Override
  public final String toString() {
    return part1 + "_" + part2 + "_" + part3 + "_" + part4;
  }
}
