/*
 * Stands in for the tag manager's download failure (Play-services tag manager, not on the build):
 * the server answered with a status other than 200 or 404.
 */
package libinternal.gmsanalytics;

import java.io.IOException;

public class DownloadException extends IOException {
    public DownloadException(String message) {
        super(message);
    }
}
