/*
 * Holds a label, a value and a unit as three mutable strings, set directly through the public
 * fields or through the setters.
 */
package jp.co.ixvano.mydocomo.model;

public final class StepInfoHolder {
    /*
     * instance variables
     */
    public String label;

    public String value;

    public String unit;

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }
}
