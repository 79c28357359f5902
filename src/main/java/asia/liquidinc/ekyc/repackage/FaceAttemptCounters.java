package asia.liquidinc.ekyc.repackage;

/**
 * The face capture's two attempt counters, each with its flag; the face screen resets all four
 * when capture starts over (FaceVerificationFragment.onWindowError). What the primary
 * and secondary attempts count is not stated by the app (open point).
 */
public final class FaceAttemptCounters {
    public int primaryCount;
    public boolean primaryFlag;
    public int secondaryCount;
    public boolean secondaryFlag;
}
