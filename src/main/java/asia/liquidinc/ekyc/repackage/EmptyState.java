/*
 * Fixed value object: valid is always false and count always 0.
 */
package asia.liquidinc.ekyc.repackage;

public final class EmptyState {
    public final boolean valid;
    public final int count;

    public EmptyState() {
        this.valid = false;
        this.count = 0;
    }
}
