package asia.liquidinc.ekyc.repackage;

/**
 * A read-position result: which event it was (detected, remembered, first or later timeout).
 */
public final class PositionInfo {
    public final PositionEvent kind;

    public PositionInfo(PositionEvent kind) {
        this.kind = kind;
    }
}
