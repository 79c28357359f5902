/*
 * Supplies a Size2 value on demand through a single provide call.
 */
package asia.liquidinc.ekyc.repackage;

public interface ResultProvider {

  Size2 provide();
}
