/*
 * Lists the error screens, each pairing five Android resource ids: title, message, action, extra
 * and icon. Screens read the ids by field name, so the order of constructor arguments must match
 * the field order.
 */
package asia.liquidinc.ekyc.repackage;

public enum ErrorMessage {
    /**
     * The first nine entries share the title, action and icon ids and have extraRes 0; only
     * messageRes differs among them.
     */
    FRONT_AND_DIAGONAL_NOT_MATCH(
            2131822010,
            2131822009,
            2131822498,
            0,
            2131231619),
    NO_FACE_DETECTED(
            2131822010,
            2131822568,
            2131822498,
            0,
            2131231619),
    DOCUMENT_QUALITY_CLOSE(
            2131822010,
            2131822576,
            2131822498,
            0,
            2131231619),
    DOCUMENT_QUALITY_CROPPED(
            2131822010,
            2131822577,
            2131822498,
            0,
            2131231619),
    DOCUMENT_QUALITY_SMALL(
            2131822010,
            2131822581,
            2131822498,
            0,
            2131231619),
    DOCUMENT_QUALITY_OCCLUDED(
            2131822010,
            2131822580,
            2131822498,
            0,
            2131231619),
    DOCUMENT_QUALITY_MANY_DOCUMENTS(
            2131822010,
            2131822579,
            2131822498,
            0,
            2131231619),
    DOCUMENT_QUALITY_LOW_QUALITY(
            2131822010,
            2131822578,
            2131822498,
            0,
            2131231619),
    DOCUMENT_QUALITY_UNDEFINED(
            2131822010,
            2131822582,
            2131822498,
            0,
            2131231619),
    /**
     * This entry alone has its own title and action and a nonzero extraRes; its icon id matches
     * the others.
     */
    NETWORK_ERROR(
            2131822489,
            2131822488,
            2131822499,
            2131822374,
            2131231619);

    public final int titleRes;
    public final int messageRes;
    public final int actionRes;
    /**
     * This is 0 for every entry except NETWORK_ERROR, and 0 is Android's null resource id.
     */
    public final int extraRes;
    public final int iconRes;

    ErrorMessage(int titleRes, int messageRes, int actionRes, int extraRes, int iconRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.actionRes = actionRes;
        this.extraRes = extraRes;
        this.iconRes = iconRes;
    }
}
