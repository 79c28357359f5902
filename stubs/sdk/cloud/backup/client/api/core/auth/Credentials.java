// Stand-in for the cloud backup SDK's credentials under the names CloudStorageService uses (the
// SDK can't be had): the owner code and the service key token.
package sdk.cloud.backup.client.api.core.auth;

public final class Credentials {
    public final String ownerApCode;
    public final String serviceKeyToken;

    public Credentials(String ownerApCode, String serviceKeyToken) {
        this.ownerApCode = ownerApCode;
        this.serviceKeyToken = serviceKeyToken;
    }
}
