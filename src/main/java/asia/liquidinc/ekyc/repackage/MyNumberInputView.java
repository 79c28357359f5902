package asia.liquidinc.ekyc.repackage;

/**
 * A view that receives the my-number card collation values entered in the input dialog.
 */
public interface MyNumberInputView {
}
