/*
 * Immutable wrapper holding one String, which may be null.
 */
package asia.liquidinc.ekyc.repackage;

public final class StringValueHolder {
    public final String value;

    public StringValueHolder(String value) {
        this.value = value;
    }
}
