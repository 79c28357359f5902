package asia.liquidinc.ekyc.repackage;

/**
 * Hands the shared ResourceEngine to the face flows that show guidance (ResourcesHolder).
 */
public final class ResourcesProvider {
    public final ResourceEngine engine;

    public ResourcesProvider(ResourceEngine engine) {
        this.engine = engine;
    }
}
