/*
 * Keeps the install info, app environment, product metadata and the manual capture's shared
 * StateStore, each set once by the constructor and final after that.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Collects the device and app information sent with the manual capture.
 */
public final class CollectDeviceInfoUseCase {
    public final InstallInfo installInfo;
    public final AppEnvironment environment;
    public final ProductMetadata productMetadata;
    public final StateStore store;

    /**
     * Takes its dependencies from the caller without checking any for null.
     */
    public CollectDeviceInfoUseCase(InstallInfo installInfo, AppEnvironment environment, ProductMetadata productMetadata, StateStore store) {
        this.installInfo = installInfo;
        this.environment = environment;
        this.productMetadata = productMetadata;
        this.store = store;
    }
}
