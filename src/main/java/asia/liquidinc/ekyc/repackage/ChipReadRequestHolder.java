package asia.liquidinc.ekyc.repackage;

/**
 * The current chip read request of a wa reading flow.
 */
public final class ChipReadRequestHolder {
    public final ChipReadRequest state = new ChipReadRequest();
}
