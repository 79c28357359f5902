package asia.liquidinc.ekyc.repackage;

/**
 * Holds the chip read request a wa reading flow works on.
 */
public final class ChipReadRequestSlot {
    public final ChipReadRequestHolder holder = new ChipReadRequestHolder();
}
