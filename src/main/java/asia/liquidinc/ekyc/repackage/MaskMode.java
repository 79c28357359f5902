/*
 * Two constants, MASKED and UNMASKED, with ordinals 0 and 1.
 */
package asia.liquidinc.ekyc.repackage;

public enum MaskMode {
    MASKED,
    UNMASKED;

}
