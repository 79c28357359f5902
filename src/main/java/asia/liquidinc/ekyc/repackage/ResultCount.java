/*
 * Pairs a ResultKind with an int count in two final fields.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResultCount {
    public final ResultKind result;
    public final int count;

    public ResultCount(ResultKind resultKind, int i) {
        this.result = resultKind;
        this.count = i;
    }
}
