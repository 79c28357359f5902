/*
 * Read states, each carrying a fixed int resource ID in layoutId.
 */
package asia.liquidinc.ekyc.repackage;

public enum ReadStatus {
    READY(2131558730),
    READING(2131558729),
    SUCCESS(2131558731),
    FAILURE(2131558728);

    public final int layoutId;

    ReadStatus(int layoutId) {
        this.layoutId = layoutId;
    }
}
