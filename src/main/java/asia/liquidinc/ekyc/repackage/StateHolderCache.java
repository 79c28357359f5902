package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide StateHolder slot, null until the face screen first attaches and fills it.
 */
public abstract class StateHolderCache {
    public static StateHolder instance;
}
