package asia.liquidinc.ekyc.repackage;

/**
 * The view state a face flow's HolderWithState keeps; null until one is assigned.
 */
public final class ViewState {
}
