package signing;

/**
 * The signed blocks a signed card read returns besides the card data (SignedCardResult's
 * accompanying information), as the card gives them: the record, the signature block (its DF33
 * element is the signature), the block whose element is hashed and the payload block.
 * ChipReadController.buildResult takes them apart with TlvUtils.
 */
public final class SignatureData {
    public final byte[] record;
    public final byte[] signatureBlock;
    public final byte[] hashSource;
    public final byte[] payloadBlock;

    public SignatureData(byte[] record, byte[] signatureBlock, byte[] hashSource, byte[] payloadBlock) {
        this.record = record;
        this.signatureBlock = signatureBlock;
        this.hashSource = hashSource;
        this.payloadBlock = payloadBlock;
    }
}
