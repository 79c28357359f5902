/*
 * Background task that POSTs a JSON body to a URL over a connection from HttpsConnections. It
 * returns the HTTP status code, or 0 when any Exception is thrown; Errors are rethrown. The writer
 * is closed before the status is read, and the connection is always disconnected in finally.
 */
package analytics2;

import android.net.Uri;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;

import app.task2.TaskRunner;
import net.evnodor.HttpsConnections;

public final class PostJsonTask
        extends TaskRunner {
    public final String urlString;

    public final String body;

    public PostJsonTask(String url, String body) {
        AuthUtils.currentMethodName();
        this.urlString = url;
        this.body = body;
    }

    @Override
    public final Object doInBackground(Object[] args) {

        AuthUtils.currentMethodName();
        try {
            HttpURLConnection conn = HttpsConnections.openHttpsConnection(Uri.parse(urlString));
            try {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                // OutputStreamWriter without a charset encodes the body with the platform default
                // charset.
                OutputStreamWriter pw = new OutputStreamWriter(conn.getOutputStream());
                try {
                    pw.write(body);
                    pw.flush();
                } finally {
                    pw.close();
                }
                // Reading the response code sends the request and waits for the server's status
                // line.
                return conn.getResponseCode();
            } finally {
                conn.disconnect();
            }
        } catch (Exception ex) {
            String message = AuthUtils.lastMessage;
        } catch (Throwable t) {
            String message = AuthUtils.lastMessage;
            throw t;
        }
        // Reached only after an Exception, so 0 means no status was received.
        return 0;

    }
}
