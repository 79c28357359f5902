/*
 * Four position events: detected, remembered, first timeout and later timeouts.
 */
package asia.liquidinc.ekyc.repackage;

public enum PositionEvent implements Describable {
    POSITION_DETECTED,
    POSITION_REMEMBERED,
    TIMEOUT_FIRST,
    TIMEOUT_SECOND_OR_LATER
}
