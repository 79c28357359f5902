package asia.liquidinc.ekyc.repackage;

/**
 * The kind the signature call's decrypted koyuNoYmd code names. No code names a constant yet;
 * SignedRequestClient.mapResponse matches the code against these and leaves null when none
 * matches.
 */
public enum CardType {
    ;

    public final String code;

    CardType(String code) {
        this.code = code;
    }
}
