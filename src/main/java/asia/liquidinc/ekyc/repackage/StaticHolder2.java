/*
 * Holds one process-wide ProcessorHolder in a mutable static field.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class StaticHolder2 {
  public static ProcessorHolder instance;
}
