package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's settings, shared by its document and message flows (ConfigCache).
 */
public final class ConfigStore {
}
