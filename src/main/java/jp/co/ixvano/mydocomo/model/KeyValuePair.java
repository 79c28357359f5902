/*
 * Pairs a key string with a value string, both starting empty.
 */
package jp.co.ixvano.mydocomo.model;

public final class KeyValuePair {
    public String key = "";
    public String value = "";
}
