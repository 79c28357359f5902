package asia.liquidinc.ekyc.repackage;

/**
 * The view a tap was made on, by its id in the tap log.
 */
public final class TapTarget {
    public final String id;

    public TapTarget(String id) {
        this.id = id;
    }
}
