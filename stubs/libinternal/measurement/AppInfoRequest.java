/*
 * Stands in for the measurement library's app metadata of a request (Firebase measurement
 * internals): the app id and the request's consent string.
 */
package libinternal.measurement;

public final class AppInfoRequest {
    public final String appId;
    public final String consentSettings;

    public AppInfoRequest(String appId, String consentSettings) {
        this.appId = appId;
        this.consentSettings = consentSettings;
    }
}
