/*
 * Immutable holder that pairs a chip configuration with the logger passed alongside it.
 */
package asia.liquidinc.ekyc.repackage;

public final class ConfigLoggerPair {
    public final ChipConfig config;
    public final Logger2 logger;

    public ConfigLoggerPair(ChipConfig chipConfig, Logger2 logger2) {
        this.config = chipConfig;
        this.logger = logger2;
    }
}
