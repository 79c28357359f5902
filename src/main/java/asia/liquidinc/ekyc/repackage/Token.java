/*
 * Marker interface with no methods, so implementing it adds no behavior.
 */
package asia.liquidinc.ekyc.repackage;

public interface Token {

}
