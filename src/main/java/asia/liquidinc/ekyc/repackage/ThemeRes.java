/*
 * Holds one shared ColorResource built from a fixed resource id.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class ThemeRes {
  public static final ColorResource colorRes = new ColorResource(2131099877);
}
