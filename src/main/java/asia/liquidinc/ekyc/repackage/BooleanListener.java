/*
 * Callback for a boolean value; ListenerRegistry passes its visibility flag through it.
 */
package asia.liquidinc.ekyc.repackage;

public interface BooleanListener {
    void onChanged(boolean value);
}
