package app.state;

/**
 * One string the auth screens keep across recreation (a state parameter or a receipt number),
 * with the kind its screen builds it with (6, 7, 10 for the password screens, 8 and 9 for the two
 * receipt screens).
 */
public final class ApiRequest {
    public final String value;
    public final int kind;

    public ApiRequest(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
