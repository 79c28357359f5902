/*
 * Wraps a single string: equality and hash follow the text, and toString returns the text
 * unchanged, so a Label prints as its raw value; hashCode needs text to be non-null.
 */
package app.telemetry;

import kotlin.jvm.internal.Intrinsics;

public final class Label {
    public final String text;

    public Label(String text) {
        this.text = text;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Label)) {
            return false;
        }
        Label other = (Label) obj;
        if (!Intrinsics.areEqual(this.text, other.text)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.text.hashCode();
    }

    public String toString() {
        return this.text;
    }
}
