/*
 * Enumerates two scan modes, BASE and AHHH, with no extra data.
 */
package asia.liquidinc.ekyc.repackage;

public enum ScanMode {
    BASE,
    AHHH;
}
