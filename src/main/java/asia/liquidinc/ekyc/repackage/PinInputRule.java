package asia.liquidinc.ekyc.repackage;

import android.text.InputFilter;

import java.util.function.ToIntFunction;

/**
 * How a LiquidInputPinView takes its PIN: the value the view's XML attribute names it by, the hint,
 * the input filters, the mask mode it starts in, the input types with and without masking, and the
 * check of what was typed. No caller names a constant, so none are written here.
 */
public enum PinInputRule {
    ;

    /** The attribute value that selects this rule. */
    public final int value;
    public final int hint;
    public final InputFilter[] filters;
    public final MaskMode defaultMaskMode;
    public final int maskedInputType;
    public final int unmaskedInputType;
    /** Gives 0 for valid input, otherwise the string resource id of the error text. */
    public final ToIntFunction<String> check;

    PinInputRule(int value, int hint, InputFilter[] filters, MaskMode defaultMaskMode, int maskedInputType, int unmaskedInputType,
            ToIntFunction<String> check) {
        this.value = value;
        this.hint = hint;
        this.filters = filters;
        this.defaultMaskMode = defaultMaskMode;
        this.maskedInputType = maskedInputType;
        this.unmaskedInputType = unmaskedInputType;
        this.check = check;
    }

    /** 0 when the input is valid, otherwise the string resource id of the error text. */
    public final int validate(String input) {
        return check.applyAsInt(input);
    }
}
