package asia.liquidinc.ekyc.repackage;

/**
 * A screen flow's status value (an error or outcome type) as the status reporters take it.
 */
public interface FlowStatus {
}
