package renderer;

import kotlin.reflect.KProperty;

/**
 * One renderer option: a value read and written through its property, as a delegated property
 * would be.
 */
public final class OptionProperty {
    public Object value;

    public OptionProperty(Object initialValue) {
        this.value = initialValue;
    }

    public Object getValue(Object thisRef, KProperty property) {
        return value;
    }
}
