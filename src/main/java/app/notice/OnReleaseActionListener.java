package app.notice;

/**
 * Told by SwipeDrawerLayout when an edge panel opens or closes on release. The layout calls no
 * methods on it (it only checks that one is set), so it has none.
 */
public interface OnReleaseActionListener {
}
