package app.nfc.apdu;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;

/**
 * The data of the card's signature command: the DER DigestInfo (algorithm identifier and hash) of
 * the data to sign, hashed with the named algorithm.
 */
public final class DigestInfoCommand {
    public final String hashAlgorithm;
    public final byte[] data;

    public DigestInfoCommand(String hashAlgorithm, byte[] data) {
        this.hashAlgorithm = hashAlgorithm;
        this.data = data;
    }

    public byte[] toBytes() throws IOException {
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(new ASN1ObjectIdentifier(MyNumberCardUtil.getHashOid(hashAlgorithm)), DERNull.INSTANCE);
        return new DigestInfo(algorithm, MyNumberCardUtil.hash(data, hashAlgorithm)).getEncoded();
    }
}
