package asia.liquidinc.ekyc.repackage;

/**
 * A chip read's progress that ResetController clears: a count and two held results. Open point:
 * nothing writes it yet, so the kinds of the two results are not known (kept as Object).
 */
public final class ChipProgress {
    public int count;
    public Object primary;
    public Object secondary;
}
