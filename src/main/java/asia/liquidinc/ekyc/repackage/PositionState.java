package asia.liquidinc.ekyc.repackage;

/**
 * The read-position screen's state: its phase (coded from 1, see AuthStateStore.ordinal; 0 = not
 * set) and the position result waiting to be shown (null when none).
 */
public final class PositionState {
    public int phase;
    public PositionInfo position;
}
