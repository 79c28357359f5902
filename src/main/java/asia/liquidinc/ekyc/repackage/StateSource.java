package asia.liquidinc.ekyc.repackage;

/**
 * What ChipMyNumberInputView is given as its my-number input listener; it reaches the screen
 * through the implementing holder.
 */
public interface StateSource {
}
