/*
 * Stands in for the tag manager's network client (Play-services tag manager, not on the build):
 * opens one GET and hands back the body; a 404 is FileNotFoundException, any other status than
 * 200 DownloadException. close ends the connection (app.interp.WorkTask type 1).
 */
package libinternal.gmsanalytics;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkClient {
    public HttpURLConnection connection;

    public InputStream openStream(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setReadTimeout(20000);
        conn.setConnectTimeout(20000);
        connection = conn;
        int code = conn.getResponseCode();
        if (code == HttpURLConnection.HTTP_OK) {
            return conn.getInputStream();
        }
        if (code == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new FileNotFoundException("Bad response: " + code);
        }
        throw new DownloadException("Bad response: " + code);
    }

    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
