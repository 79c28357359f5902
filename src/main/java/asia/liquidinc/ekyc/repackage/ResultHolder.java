package asia.liquidinc.ekyc.repackage;

/**
 * Wraps one DetectionState, fixed at construction.
 */
public final class ResultHolder {
    public final DetectionState data;

    public ResultHolder(DetectionState data) {
        this.data = data;
    }
}
