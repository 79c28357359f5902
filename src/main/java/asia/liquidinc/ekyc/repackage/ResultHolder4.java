/*
 * Holds one Logger2 value in a final field set by the constructor.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResultHolder4 {

    public final Logger2 result;

    public ResultHolder4(final Logger2 result) {
        this.result = result;
    }
}
