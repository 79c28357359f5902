package asia.liquidinc.ekyc.repackage;

/**
 * A view that receives the residence card number entered in the input dialog.
 */
public interface ResidenceInputView {
}
