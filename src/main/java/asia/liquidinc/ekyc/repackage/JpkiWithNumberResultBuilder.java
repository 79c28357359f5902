package asia.liquidinc.ekyc.repackage;

/**
 * The result VerificationStep starts the portal-app signing (function 2) of a My Number card read with its number from: the empty mutable result fields the read fills in.
 * Open point: what sets this kind's start apart from the others is not known.
 */
public final class JpkiWithNumberResultBuilder implements ResultBuilder {
    @Override
    public final Object build() {
        return new ResultHolder3();
    }
}
