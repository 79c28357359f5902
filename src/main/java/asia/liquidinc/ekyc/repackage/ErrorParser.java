package asia.liquidinc.ekyc.repackage;

/**
 * Reads a refused call's error body: its reason code, the message template and the period it
 * names (PhotoProcessor.mapException). Throws ApiError when the body cannot be read.
 */
public interface ErrorParser {
    ErrorDetail parse(String body) throws ApiError;
}
