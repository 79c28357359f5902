package provided;

/**
 * A value handed out by a provider: an int that starts at the value given.
 */
public final class ProvidedValue {
    public int value;

    public ProvidedValue(int value) {
        this.value = value;
    }
}
