// Stand-in for the cloud backup SDK's configuration under the name CloudStorageService uses (the
// SDK can't be had): the mode it reads before a restore.
package sdk.cloud.backup.client.api.core.config;

public final class SdkConfig {
    public static final int MODE_PRODUCTION = 0;
    public static int mode = MODE_PRODUCTION;

    private SdkConfig() {
    }
}
