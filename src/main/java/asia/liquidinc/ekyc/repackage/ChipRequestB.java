package asia.liquidinc.ekyc.repackage;

/**
 * A step of the he My Number card reading screen. Its callers switch on ordinal() by position
 * (ChipMyNumberInputView: 0 the guideline, 1 and 2 the data entry, 3 the twelve-digit entry, 4 to
 * 6 the explanation) but name no step, so each step carries its position as a code instead of
 * being an enum constant.
 */
public final class ChipRequestB implements ChipBindable {
    private final int code;
    /** The label of the input view's next button at this step. */
    public final int buttonTextId;
    /** The header shown with this step (its title; the step's creator supplies it). */
    public final ResponseHandler header;

    ChipRequestB(int code, int buttonTextId, ResponseHandler header) {
        this.code = code;
        this.buttonTextId = buttonTextId;
        this.header = header;
    }

    /** The position the callers' switches use. */
    public int ordinal() {
        return code;
    }
}
