package asia.liquidinc.ekyc.repackage;

/**
 * Gives the manual capture's flow from the shared state.
 */
public final class GetFlowUseCase {
    public final StateStore store;

    public GetFlowUseCase(StateStore store) {
        this.store = store;
    }
}
