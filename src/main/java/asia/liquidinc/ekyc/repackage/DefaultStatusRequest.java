/*
 * A StatusRequest fixed to the code "11" and the number 0.
 */
package asia.liquidinc.ekyc.repackage;

public final class DefaultStatusRequest extends StatusRequest {

    public DefaultStatusRequest(RequestArgs args) {
        super(args, "11", 0);
    }
}
