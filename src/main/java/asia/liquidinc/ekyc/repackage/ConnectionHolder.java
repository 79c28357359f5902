/*
 * Pairs an NFC card reader with an EmptyGuard client; both are fixed at construction.
 */
package asia.liquidinc.ekyc.repackage;

import nfccard.NfcCardReader;

public final class ConnectionHolder {
    public final EmptyGuard client;
    public final NfcCardReader config;

    public ConnectionHolder(NfcCardReader config, EmptyGuard client) {
        this.config = config;
        this.client = client;
    }
}
