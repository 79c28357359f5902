package asia.liquidinc.ekyc.repackage;

/**
 * The second PIN of an extended read request: secondPin() names its slot and secondPinKind()
 * holds the value, in ChipReadController.setPin's order.
 */
public abstract class PinRequestExtendedData extends PinRequestExtended {
    public PinRequestExtendedData(PinContext owner) {
        super(owner);
    }

    public abstract MyNumberCardType secondPin();

    public abstract String secondPinKind();
}
