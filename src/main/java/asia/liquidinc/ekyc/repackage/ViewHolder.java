package asia.liquidinc.ekyc.repackage;

/**
 * Mutable holder with one field; holder stays null until something assigns it.
 */
public final class ViewHolder {
    public NameKey holder;

    public ViewHolder() {
    }
}
