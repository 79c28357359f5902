package idservice;

/** Transaction numbers of the OIDC service start here. */
public final class OidcServiceStub {
    public static final int transactionBase = android.os.IBinder.FIRST_CALL_TRANSACTION;

    private OidcServiceStub() {
    }
}
