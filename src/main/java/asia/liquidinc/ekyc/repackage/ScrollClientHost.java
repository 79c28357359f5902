package asia.liquidinc.ekyc.repackage;

/**
 * Implemented by views that ask their container to scroll.
 */
public interface ScrollClientHost {
    void setScrollClientListener(ScrollClientListener scrollClientListener);
}
