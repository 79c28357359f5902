package common;

/**
 * A physical service the account holds (the fiber line or the electricity contract), as the
 * subscriber-contract answer names it: the response field (name) and the status it has. The
 * contract store keeps one per service and the user data saves it as physicalname and
 * physicalstatus.
 */
public final class PhysicalServiceInfo {
    public final int kind;
    public String name;
    public String status;

    public PhysicalServiceInfo(int kind) {
        this.kind = kind;
    }
}
