/*
 * Immutable pairing of an integer index with a float value.
 */
package app.notice;

public final class IndexedValue {
    public final float value;
    public final int index;

    public IndexedValue(int index, float value) {
        this.value = value;
        this.index = index;
    }
}
