/*
 * Owns one ResultData, created with the holder and never replaced.
 */
package asia.liquidinc.ekyc.repackage;

public final class StoreHolder {
    public final ResultData store;

    public StoreHolder() {
        this.store = new ResultData();
    }

}
