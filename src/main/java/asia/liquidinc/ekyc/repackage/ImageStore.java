package asia.liquidinc.ekyc.repackage;

/**
 * Image store of the face flow.
 */
public final class ImageStore {
    public final FlowStatusReporter reporter;

    public ImageStore(FlowStatusReporter reporter) {
        this.reporter = reporter;
    }
}
