package asia.liquidinc.ekyc.repackage;

/**
 * Receives screen events one at a time through onEvent.
 */
public interface Listener2 {
    void onEvent(ScreenEvent event);
}
