package asia.liquidinc.ekyc.repackage;

/**
 * Starts one request for each emitter it receives through onEvent.
 */
public interface Listener2 {
    void onEvent(ResultEmitter event);
}
