package asia.liquidinc.ekyc.repackage;

/**
 * The ChipCallback2 that holds the fields ChipSuccessResultTask writes. Open point: the result it
 * builds from them (reset/cancel/isSuccessful/build) is not known from the tree; a subclass
 * supplies it.
 */
public abstract class ChipOutputHolder implements ChipCallback2 {
    public OutputFields output = new OutputFields();
}
