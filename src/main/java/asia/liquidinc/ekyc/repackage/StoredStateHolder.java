/*
 * Holds one StoredState reference, fixed at construction.
 */
package asia.liquidinc.ekyc.repackage;

public final class StoredStateHolder {
    public final StoredState holder;

    public StoredStateHolder(StoredState storedState) {
        this.holder = storedState;
    }
}
