/*
 * Immutable pairing of parsed response data with its integer response code.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResponseHeader {
    public final ResponseData header;
    public final int code;

    public ResponseHeader(ResponseData responseData, ErrorInfo errorInfo, int code) {
        this.header = responseData;
        this.code = code;
    }
}
