package asia.liquidinc.ekyc.repackage;

/**
 * The face of the card a capture step scores and tracks.
 */
public enum CardFace {
    BACK
}
