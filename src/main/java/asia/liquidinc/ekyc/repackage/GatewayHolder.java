package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide EkycClient slot, null until the face screen first attaches and fills it.
 */
public abstract class GatewayHolder {
    public static EkycClient instance;
}
