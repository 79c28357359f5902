package jpki;

/**
 * What the JPKI result screen gets ("result_key", "rsv0_key"): the JPKI screen's result code and
 * the request's rsv0 parameter (the screen reports "mobile" as is, anything else as "pc").
 */
public final class AutoResultParam {
    public final int resultCode;
    public final String rsv0;

    public AutoResultParam(int resultCode, String rsv0) {
        this.resultCode = resultCode;
        this.rsv0 = rsv0;
    }
}
