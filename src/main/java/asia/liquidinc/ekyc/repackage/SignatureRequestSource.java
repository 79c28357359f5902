package asia.liquidinc.ekyc.repackage;

/**
 * Holds the signing request ApiRequestRunner submits for the JPKI signature item. Open point:
 * nothing in the app sets it yet; whoever wires the JPKI read supplies it.
 */
public final class SignatureRequestSource {
    public ReadRequest request;
}
