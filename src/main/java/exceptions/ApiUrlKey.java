package exceptions;

/**
 * Thrown by AppUtils.checkInstance when its argument is not the expected input type. The int it
 * is built with (0 there) is kept as given; its meaning is not known from the tree.
 */
public class ApiUrlKey extends IllegalArgumentException {
    public final int kind;

    public ApiUrlKey(int kind) {
        this.kind = kind;
    }
}
