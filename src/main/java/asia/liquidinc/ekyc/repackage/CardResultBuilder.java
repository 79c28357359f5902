package asia.liquidinc.ekyc.repackage;

/**
 * The result VerificationStep starts the interactive ID-chip identification (function 0) of a My Number card from: the empty mutable result fields the read fills in.
 * Open point: what sets this kind's start apart from the others is not known.
 */
public final class CardResultBuilder implements ResultBuilder {
    @Override
    public final Object build() {
        return new ResultHolder3();
    }
}
