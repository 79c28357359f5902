package event;

/**
 * Receives one value handed on to it.
 */
public interface Receiver {
    void receive(Object value);
}
