package asia.liquidinc.ekyc.repackage;

/** A chip reading screen whose events ChipEventListener reports: it gives the flow's event context. */
public interface ChipFlowOwner {
    ChipFlowContext getFlowContext();
}
