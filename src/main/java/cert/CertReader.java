package cert;

import android.app.Activity;
import android.content.Intent;

import errors.ApiException;

import jp.co.pelvaza.en.ap.NinshoAgentClient;
import jp.co.pelvaza.en.ap.error.ENinshoAgentApException;
import jp.co.pelvaza.en.ap.mynapointerface.SetSpCertShomeishoInfoResultArgs;

/**
 * The screens' way to the e-Ninsho agent's signing activity with the signing certificate: start
 * opens it with the data to sign, handleResult hands its activity result to the screen's
 * receiver. The agent's own failures come back as ApiException with the agent's error code.
 */
public final class CertReader {

    /** The agent's return flag that brings the four basic items back with the result. */
    public static final int RETURN_BASIC_INFO = 1;

    private CertReader() {
    }

    /**
     * Opens the signing activity with data. The callers name no data type, so none is sent and
     * the agent's own check of it decides.
     */
    public static void start(Activity activity, byte[] data) throws ApiException {
        try {
            NinshoAgentClient.newInstance().setSpCertShomeishoInfo(activity, RETURN_BASIC_INFO, data, null);
        } catch (ENinshoAgentApException e) {
            throw new ApiException(e.getErrorCode(), null);
        }
    }

    public static void handleResult(int requestCode, int resultCode, Intent intent, SetSpCertShomeishoInfoResultArgs args)
            throws ApiException {
        try {
            NinshoAgentClient.newInstance().onSetSpCertShomeishoInfoResult(requestCode, resultCode, intent, args);
        } catch (ENinshoAgentApException e) {
            throw new ApiException(e.getErrorCode(), null);
        }
    }
}
