package internal.app.core.common.util;

/**
 * The country code (MCC) the maintenance settings force for the roaming checks: "440" (domestic)
 * or another code (abroad); empty means the network's own code is used. Open point: the readers of
 * this override are not in the tree.
 */
public final class CarrierState {
    public static String mcc = "";

    private CarrierState() {
    }
}
