package app.signing;

import app.prinono.ObjectIdentifiers;
import app.dispatch2.TaggedCallback;

import asn1.Asn1Encodable;
import asn1.Asn1Integer;
import asn1.Asn1Null;
import asn1.Asn1Sequence;
import asn1.Bytes;
import asn1.TaggedObject;

import x509.AlgorithmIdentifier;

/**
 * Builds the PSS parameter sequence. All four fields must be set before encoding, because each one
 * is dereferenced by equals and a null field throws.
 */
public final class PssParameters extends Asn1Encodable {

    /**
     * DER leaves out fields equal to their DEFAULT, so these constants decide what gets encoded.
     * Changing one changes the output bytes for every field that matches it.
     */
    public static final AlgorithmIdentifier DEFAULT_HASH_ALGORITHM = new AlgorithmIdentifier(ObjectIdentifiers.oiwAlgorithms, Asn1Null.INSTANCE);
    public static final AlgorithmIdentifier DEFAULT_MASK_GEN_ALGORITHM = new AlgorithmIdentifier(Account.mgf1Algorithm, DEFAULT_HASH_ALGORITHM);
    public static final Asn1Integer DEFAULT_SALT_LENGTH = new Asn1Integer(20L);
    public static final Asn1Integer DEFAULT_TRAILER_FIELD = new Asn1Integer(1L);

    public AlgorithmIdentifier hashAlgorithm;
    public AlgorithmIdentifier maskGenAlgorithm;
    public Asn1Integer saltLength;
    public Asn1Integer trailerField;
    @Override
    public final Bytes toAsn1Object() {

        TaggedCallback v = new TaggedCallback(6);

        // Only values that differ from the defaults are written, each as an explicit tagged element
        if (!hashAlgorithm.equals(DEFAULT_HASH_ALGORITHM))
            v.addElement2(new TaggedObject(true, 0, hashAlgorithm));

        if (!maskGenAlgorithm.equals(DEFAULT_MASK_GEN_ALGORITHM))
            v.addElement2(new TaggedObject(true, 1, maskGenAlgorithm));

        if (!saltLength.equals(DEFAULT_SALT_LENGTH))
            v.addElement2(new TaggedObject(true, 2, saltLength));

        if (!trailerField.equals(DEFAULT_TRAILER_FIELD))
            v.addElement2(new TaggedObject(true, 3, trailerField));

        // When all four fields hold their defaults, the result is an empty sequence.
        return new Asn1Sequence(v,0);
    }
}
