package idservice;

/** Transaction numbers of the custom service start here. */
public final class CustomServiceStub {
    public static final int transactionBase = android.os.IBinder.FIRST_CALL_TRANSACTION;

    private CustomServiceStub() {
    }
}
