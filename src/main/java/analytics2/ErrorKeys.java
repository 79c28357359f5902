/*
 * Shared constant lists, each holding one response parameter name: "error", "id_error" or "code".
 */
package analytics2;

import java.util.Arrays;
import java.util.List;

public abstract class ErrorKeys {
    public static final List errorKeys;
    public static final List idErrorKeys;
    public static final List codeKeys;

    static {
        Arrays.asList("error", "token_type", "expires_in");
        errorKeys = Arrays.asList("error");
        idErrorKeys = Arrays.asList("id_error");
        codeKeys = Arrays.asList("code");
    }
}
