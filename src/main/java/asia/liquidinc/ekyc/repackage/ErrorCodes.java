package asia.liquidinc.ekyc.repackage;

import java.io.IOException;

/**
 * Turns the HTTP status of a refused eKYC API call into the exception the SDK reports, the same
 * way the terms API reads its statuses (TermsApi): 401 ends the session, 503 is a coded error whose
 * reason and message the caller fills from the body, 400 is an invalid request; any other status is
 * a transport failure.
 */
public abstract class ErrorCodes {
    public static Exception toException(int statusCode) {
        if (statusCode == 401) {
            return new ChipException2();
        }
        if (statusCode == 503) {
            return new CodedException();
        }
        if (statusCode == 400) {
            return new InvalidRequestException(null);
        }
        return new IOException("HTTP " + statusCode);
    }
}
