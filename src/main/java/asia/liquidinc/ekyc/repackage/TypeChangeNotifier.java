package asia.liquidinc.ekyc.repackage;

/**
 * Implemented by views that report a change of the selected credential type.
 */
public interface TypeChangeNotifier {
    void setTypeChangedListener(Acceptor typeChangedListener);
}
