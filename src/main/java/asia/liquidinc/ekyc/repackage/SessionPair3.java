/*
 * Immutable pairing of session keys with the chip read request they belong to.
 */
package asia.liquidinc.ekyc.repackage;

public final class SessionPair3 {
    public final SessionKeys keys;
    public final ChipReadRequest result;

    public SessionPair3(SessionKeys sessionKeys, ChipReadRequest chipReadParams) {
        this.keys = sessionKeys;
        this.result = chipReadParams;
    }
}
