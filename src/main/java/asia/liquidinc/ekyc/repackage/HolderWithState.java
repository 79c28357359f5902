package asia.liquidinc.ekyc.repackage;

public final class HolderWithState {
    /**
     * Public and mutable. getState returns whatever was last assigned, which may be null.
     */
    public ViewState state;

    public final ViewState getState() {
        return state;
    }
}
