package model;

/**
 * The ID-manager app's answer to the ID-state check: the ID state and its authentication state,
 * or an error code that says why they could not be read (they then keep their defaults).
 */
public final class AuthResult {
    public final int kind;
    public int errorCode;
    public int idState;
    public int authState;

    public AuthResult(int kind) {
        this.kind = kind;
    }
}
