package util;

import android.content.Context;

import com.ixvano.android.ocsplib.exception.OcspParameterException;

import java.io.IOException;
import java.net.HttpURLConnection;

import ocsp.OcspConnection;
import ocsp.OcspUtil;

/**
 * Connection check of a prepared request (MyDocomoTargetRecommendShownIntentService): connects it
 * behind the OCSP check, as api.ApiRequest connects its requests.
 */
public final class SdkUtils {
    private SdkUtils() {
    }

    /** True when the connection is made and the server certificate passed the OCSP check. */
    public static boolean checkConnection(Context context, HttpURLConnection connection) {
        try {
            OcspUtil.init(context);
            new OcspConnection(connection).connect();
            return true;
        } catch (OcspParameterException | IOException e) {
            return false;
        }
    }
}
