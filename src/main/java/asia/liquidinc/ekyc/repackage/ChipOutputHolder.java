package asia.liquidinc.ekyc.repackage;

/**
 * The OutputHolder that holds the fields ChipSuccessResultTask writes. Open point: the result it
 * builds from them (reset/cancel/isSuccessful/build) is not known from the tree; a subclass
 * supplies it.
 */
public abstract class ChipOutputHolder implements OutputHolder {
    public OutputFields output = new OutputFields();
}
