package asia.liquidinc.ekyc.repackage;

/**
 * A chip screen's host that takes the flow's result (a ChipResult, null meaning cancelled) when
 * AppInitializer delivers it.
 */
public interface ResultListener4 {
    void onResultReceived(Object result);
}
