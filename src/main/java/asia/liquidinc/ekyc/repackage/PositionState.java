package asia.liquidinc.ekyc.repackage;

/**
 * The read-position screen's state: its phase (coded from 1, see AuthStateStore.ordinal; 0 = not
 * set) and the position result waiting to be shown (null when none).
 */
public final class PositionState {
    /** A new screen starts in its first phase (index 0, the finder working). */
    public int phase = 1;
    public PositionInfo position;
}
