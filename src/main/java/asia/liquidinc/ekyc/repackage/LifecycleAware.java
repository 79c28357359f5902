package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface of the face screen with no members; no caller uses one.
 */
public interface LifecycleAware {
}
