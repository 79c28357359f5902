/*
 * A memberless interface; the chip input view holds its event sink by this type.
 */
package asia.liquidinc.ekyc.repackage;

public interface ProcessingMarker {}
