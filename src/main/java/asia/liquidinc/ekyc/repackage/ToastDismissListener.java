package asia.liquidinc.ekyc.repackage;

/**
 * Told when a guidance toast has hidden itself.
 */
public interface ToastDismissListener {
    void onHidden();
}
