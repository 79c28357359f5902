/*
 * Mutable holder whose public int field callers read and change directly.
 */
package card.model;

public final class IndexHolder {

    public int value;

}
