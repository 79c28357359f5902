/*
 * Marker interface with no methods.
 */
package asia.liquidinc.ekyc.repackage;

public interface Marker {
}
