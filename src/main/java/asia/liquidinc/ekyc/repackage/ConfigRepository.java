package asia.liquidinc.ekyc.repackage;

/**
 * The manual document capture's configuration, one per process (ConfigRepositoryHolder).
 */
public final class ConfigRepository {
}
