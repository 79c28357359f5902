/*
 * Immutable key-value pair whose toString shows the key in quotes and the value through its own
 * toString.
 */
package asia.liquidinc.ekyc.repackage;

public final class KpiPair {
    public final String key;
    public final Object value;

    public KpiPair(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final String toString() {
        return "KpiPair{key='" + this.key + '\'' + ", value=" + this.value + '}';
    }
}
