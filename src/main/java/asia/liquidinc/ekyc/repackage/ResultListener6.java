package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface; it adds no members to BaseListener.
 */
public interface ResultListener6 extends BaseListener {
}
