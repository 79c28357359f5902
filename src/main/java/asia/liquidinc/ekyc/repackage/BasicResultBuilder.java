package asia.liquidinc.ekyc.repackage;

/**
 * The result VerificationStep starts the non-interactive identification (function 1), and any other card from: the empty mutable result fields the read fills in.
 * Open point: what sets this kind's start apart from the others is not known.
 */
public final class BasicResultBuilder implements ResultBuilder {
    @Override
    public final Object build() {
        return new ResultHolder3();
    }
}
