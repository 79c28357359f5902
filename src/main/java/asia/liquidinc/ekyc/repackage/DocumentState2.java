/*
 * Holds two mutable strings alongside a FlowStatus that is fixed at construction.
 */
package asia.liquidinc.ekyc.repackage;

public final class DocumentState2 {
    public final FlowStatus source;

    public String primary;
    public String secondary;

    public DocumentState2(FlowStatus source) { this.source = source; }
}
