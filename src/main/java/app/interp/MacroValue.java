package app.interp;

/**
 * A property value of a container resource: a literal (string, number, boolean, or a list or map
 * of values), or a reference to the macro named macroName.
 */
public class MacroValue {
    public final Object value;
    public final String macroName;

    public MacroValue(Object value, String macroName) {
        this.value = value;
        this.macroName = macroName;
    }

    @Override
    public String toString() {
        return macroName != null ? "{{" + macroName + "}}" : String.valueOf(value);
    }
}
