package asia.liquidinc.ekyc.repackage;

/**
 * Holds the chip read request a wa reading flow works on.
 */
public final class ChipReadRequestSlot {
    public final ChipReadRequestHolder holder = new ChipReadRequestHolder();

    /** Back to a fresh read: no error, no quit confirmed. */
    public final void restart() {
        holder.state.reset();
    }
}
