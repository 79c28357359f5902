/*
 * Holds one ResourceEngine in a mutable static field shared by all callers.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class StaticHolder {
  public static ResourceEngine sharedEngine;
}
