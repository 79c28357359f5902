/*
 * Immutable value pairing a ResourceKind with a count and a label; note that the constructor takes
 * count before label.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResourceRef {
    public final ResourceKind resource;
    public final String label;
    public final int count;

    public ResourceRef(ResourceKind resource, int count, String label) {
        this.resource = resource;
        this.count = count;
        this.label = label;
    }
}
