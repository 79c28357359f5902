package asia.liquidinc.ekyc.repackage;

/**
 * One face photo upload as RetryTask reads it: the photo kind and its upload state, an enum held
 * as an int (AuthStateStore); RetryTask uploads again the kinds in state 3. What sets the states,
 * and the other values, are not in the tree (open).
 */
public final class UploadEntry {
    public final ImageStep kind;
    public int state;

    public UploadEntry(ImageStep kind, int state) {
        this.kind = kind;
        this.state = state;
    }
}
