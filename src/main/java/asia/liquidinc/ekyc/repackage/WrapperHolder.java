/*
 * Holds one FlowStatusReporter in a final field, with no behaviour of its own.
 */
package asia.liquidinc.ekyc.repackage;

public final class WrapperHolder {
    public final FlowStatusReporter inner;

    public WrapperHolder(FlowStatusReporter reporter) {
        this.inner = reporter;
    }
}
