package asia.liquidinc.ekyc.repackage;

/**
 * A read request that carries its first PIN: pin() names the PIN slot and pinKind() holds the
 * entered value, in the order ChipReadController.setPin takes them (ChipReadingFragment3.dispatchEvent).
 */
public abstract class PinRequest extends PinTypeSpec {
    public PinRequest(PinContext owner) {
        super(owner);
    }

    public abstract MyNumberCardType pin();

    public abstract String pinKind();
}
