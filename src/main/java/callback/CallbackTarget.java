package callback;

/**
 * Takes the callback that results are handed to.
 */
public interface CallbackTarget {
    void setCallback(Object cb);
}
