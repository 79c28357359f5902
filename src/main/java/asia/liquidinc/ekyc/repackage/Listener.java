package asia.liquidinc.ekyc.repackage;

/**
 * Implemented by fragments that must see the chip read's result before their activity finishes.
 */
public interface Listener {
    void onEvent(ChipResult result);
}
