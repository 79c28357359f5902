package asia.liquidinc.ekyc.repackage;

/**
 * The capture's detection data, shared by the loaders, mappers and sensor reader.
 */
public final class DataStore {
}
