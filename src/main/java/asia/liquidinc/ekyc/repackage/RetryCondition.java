package asia.liquidinc.ekyc.repackage;

/**
 * Decides whether a failed request is tried again: only a failure to reach the server or to
 * encrypt for it (CommunicationException) is; an error answer from the server is not. kind names
 * the request the condition was made for (2 text, 3 signature).
 */
public final class RetryCondition {
    public final int kind;

    public RetryCondition() {
        this(0);
    }

    public RetryCondition(int kind) {
        this.kind = kind;
    }

    public final boolean test(Throwable error) {
        return error instanceof CommunicationException;
    }
}
