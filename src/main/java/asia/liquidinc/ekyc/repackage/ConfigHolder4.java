/*
 * Holds one SdkConfig reference, set once at construction.
 */
package asia.liquidinc.ekyc.repackage;

public final class ConfigHolder4 {
    public final SdkConfig config;

    public ConfigHolder4(SdkConfig config) {
        this.config = config;
    }
}
