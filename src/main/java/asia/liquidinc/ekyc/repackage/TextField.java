/*
 * An immutable name and value pair for one text part of a multipart body.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * A multipart text part.
 */
public final class TextField {
    public final String name;
    public final String value;

    public TextField(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
