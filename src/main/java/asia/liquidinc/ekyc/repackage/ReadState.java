/*
 * Display data per chip-read state: title, message and icon resource ids plus a visibility value.
 */
package asia.liquidinc.ekyc.repackage;

public enum ReadState {
    /**
     * Only READ_START has visibility 0 and its own title. The other four share visibility 4 and
     * one title resource.
     */
    READ_START(2131820932, 2131820933, 2131231200, 0),
    READ_WAITING(2131822383, 2131820935, 2131231200, 4),
    READ_WAITING_2(2131822383, 2131820935, 2131231201, 4),
    READ_SUCCESS(2131822383, 2131820934, 2131231199, 4),
    READ_ERROR(2131822383, 2131820931, 2131231198, 4);

    public final int iconRes;
    public final int messageRes;
    public final int titleRes;
    public final int visibility;

    ReadState(int titleRes, int messageRes, int iconRes, int visibility) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.iconRes = iconRes;
        this.visibility = visibility;
    }
}
