/*
 * Holds two ints that Java serialization and Gson can both store.
 */
package jp.co.ixvano.mydocomo.model;

import java.io.Serializable;

public final class NumberPair implements Serializable {
    /**
     * Gson reads and writes these fields under the keys "a" and "b".
     */
    @com.google.gson.annotations.SerializedName("a")
    int first;

    @com.google.gson.annotations.SerializedName("b")
    int second;

    public final int getFirst() {
        return first;
    }

    public NumberPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

}
