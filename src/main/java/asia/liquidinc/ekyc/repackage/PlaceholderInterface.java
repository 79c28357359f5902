/*
 * Empty interface that declares no methods or constants.
 */
package asia.liquidinc.ekyc.repackage;

public interface PlaceholderInterface {
}
