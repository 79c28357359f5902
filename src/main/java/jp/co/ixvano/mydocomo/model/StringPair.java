/*
 * Mutable pair of code and name strings; the fields are public, so the setters are optional.
 */
package jp.co.ixvano.mydocomo.model;

public final class StringPair {
    public String code;
    public String name;

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
