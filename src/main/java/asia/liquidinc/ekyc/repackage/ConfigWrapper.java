/*
 * Holds one SdkConfig reference, set once at construction.
 */
package asia.liquidinc.ekyc.repackage;

public final class ConfigWrapper {
    public final SdkConfig config;

    public ConfigWrapper(SdkConfig config) {
        this.config = config;
    }

}
