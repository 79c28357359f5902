package asia.liquidinc.ekyc.repackage;

/**
 * A read request with a second my-number credential besides the signer PIN: the 4-digit card
 * info PIN (two PINs, the signed read) or the 12-digit my number (three, the extended read).
 */
public abstract class Pin2Spec extends PinRequestExtendedData {
    public Pin2Spec(PinContext owner) {
        super(owner);
    }

    public abstract MyNumberCardType getPin2Type();
}
