package asia.liquidinc.ekyc.repackage;

/**
 * The residence card number as typed in its three parts: the leading letters, the digits and the
 * trailing letters. getValue joins them in that order.
 */
public final class ResidenceCardNumberInput extends CardInput {
    public final String prefix;
    public final String infix;
    public final String suffix;

    public ResidenceCardNumberInput(String prefix, String infix, String suffix) {
        this.prefix = prefix;
        this.infix = infix;
        this.suffix = suffix;
    }

    @Override
    public String getValue() {
        return prefix + infix + suffix;
    }
}
