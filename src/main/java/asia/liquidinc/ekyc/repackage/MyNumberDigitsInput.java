package asia.liquidinc.ekyc.repackage;

/**
 * The twelve-digit My Number as typed; getValue gives the digits unchanged.
 */
public final class MyNumberDigitsInput extends CardInput {
    public final String digits;

    public MyNumberDigitsInput(String digits) {
        this.digits = digits;
    }

    @Override
    public String getValue() {
        return digits;
    }
}
