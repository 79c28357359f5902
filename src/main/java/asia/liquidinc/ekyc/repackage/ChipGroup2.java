/*
 * Four constants, GROUP1 to GROUP3 plus NONE, with ordinals 0 to 3.
 */
package asia.liquidinc.ekyc.repackage;

public enum ChipGroup2 {
    GROUP1,
    GROUP2,
    GROUP3,
    NONE;

}
