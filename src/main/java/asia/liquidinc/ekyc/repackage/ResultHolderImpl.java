package asia.liquidinc.ekyc.repackage;

/**
 * Held by FlowStatusReporter beside its report state; no caller reads it yet.
 */
public final class ResultHolderImpl {
}
