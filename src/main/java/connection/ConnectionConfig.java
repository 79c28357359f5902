package connection;

import android.content.Context;

import com.ixvano.android.ocsplib.exception.OcspParameterException;

import java.net.HttpURLConnection;

import ocsp.OcspConnection;
import ocsp.OcspUtil;

/**
 * How a push-server request connects (app.push.result.AppContext.sendRequest): connectMode is the
 * OcspConnection mode, -9999 for its plain connect().
 */
public final class ConnectionConfig {
    public int connectMode = -9999;

    /**
     * Puts the connection behind the OCSP check. When the library can't start, the connect then
     * fails as an unverified SSL peer.
     */
    public OcspConnection wrap(Context context, HttpURLConnection connection) {
        try {
            OcspUtil.init(context);
        } catch (OcspParameterException e) {
            e.getMessage();
        }
        return new OcspConnection(connection);
    }
}
