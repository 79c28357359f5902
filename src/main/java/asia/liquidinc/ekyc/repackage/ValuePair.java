package asia.liquidinc.ekyc.repackage;

/**
 * Two values held together. Both start as null; set replaces both at once, so holders of the
 * same instance see the new values.
 */
public final class ValuePair {
    public Object first;
    public Object second;

    public ValuePair() {
    }

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final void set(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
