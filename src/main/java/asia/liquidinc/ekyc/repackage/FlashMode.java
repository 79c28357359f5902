/*
 * Lists flash modes, each pairing a resource id with a code from 0 to 4. FLASH_SHOW and FLASH_HIDE
 * share a resource id.
 */
package asia.liquidinc.ekyc.repackage;

public enum FlashMode {
    FLASH_SHOW(2130903052, 0),
    FLASH_CYAN(2130903050, 1),
    FLASH_BLACK(2130903049, 2),
    FLASH_RANDOM(2130903051, 3),
    FLASH_HIDE(2130903052, 4);

    public final int resourceId;
    public final int code;

    FlashMode(int resourceId, int code) {
        this.resourceId = resourceId;
        this.code = code;
    }
}
