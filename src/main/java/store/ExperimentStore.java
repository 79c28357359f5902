package store;

import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.DigestCalculator;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * SHA-1 digest calculator for OCSP certificate ids: the bytes written to the buffer are hashed
 * with the given digest.
 */
public final class ExperimentStore implements DigestCalculator {
    public ByteArrayOutputStream buffer;

    public MessageDigest digest;

    @Override
    public AlgorithmIdentifier getAlgorithmIdentifier() {
        return new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1);
    }

    @Override
    public OutputStream getOutputStream() {
        return buffer;
    }

    @Override
    public byte[] getDigest() {
        byte[] result = digest.digest(buffer.toByteArray());
        buffer.reset();
        return result;
    }
}
