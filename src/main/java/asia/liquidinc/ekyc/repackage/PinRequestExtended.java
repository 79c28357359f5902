package asia.liquidinc.ekyc.repackage;

/**
 * A read request with a second PIN besides the first (ChipReadingFragment3.dispatchEvent sets both
 * before the read); the second PIN is read through PinRequestExtendedData.
 */
public abstract class PinRequestExtended extends PinRequest {
    public PinRequestExtended(PinContext owner) {
        super(owner);
    }
}
