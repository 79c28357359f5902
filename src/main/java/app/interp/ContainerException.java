package app.interp;

/**
 * A tag-manager container resource that can't be parsed.
 */
public class ContainerException extends Exception {
    public ContainerException(String message) {
        super(message);
    }
}
