/*
 * Holds a single ReadSource fixed at construction.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResultHolder2 {
    public final ReadSource source;

    public ResultHolder2(ReadSource readSource) {
        this.source = readSource;
    }
}
