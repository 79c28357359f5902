/*
 * Pairs key and value strings that start null, not empty.
 */
package jp.co.ixvano.mydocomo.model;

public final class ValuePair {
    public String key;
    public String value;
}
