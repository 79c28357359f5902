package asia.liquidinc.ekyc.repackage;

/**
 * Adds no methods to ChipEventListener. It only narrows the listener type.
 */
public interface ChipReaderListener extends ChipEventListener {
}
