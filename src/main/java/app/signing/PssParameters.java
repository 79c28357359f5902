/*
 * Encodes RSASSA-PSS parameters as a DER SEQUENCE, following the PKCS #1 rule that fields equal to
 * their defaults are left out. All four fields must be set before toASN1Primitive, which calls
 * equals on each.
 */
package app.signing;

import app.prinono.ObjectIdentifiers;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class PssParameters extends ASN1Object {

    /**
     * The defaults are the hash ObjectIdentifiers.oiwSha1 with NULL parameters, MGF1 over that
     * same hash, a salt length of 20 and trailer field 1.
     */
    public static final AlgorithmIdentifier DEFAULT_HASH_ALGORITHM = new AlgorithmIdentifier(ObjectIdentifiers.oiwSha1, DERNull.INSTANCE);
    public static final AlgorithmIdentifier DEFAULT_MASK_GEN_ALGORITHM = new AlgorithmIdentifier(PKCSObjectIdentifiers.id_mgf1, DEFAULT_HASH_ALGORITHM);
    public static final ASN1Integer DEFAULT_SALT_LENGTH = new ASN1Integer(20L);
    public static final ASN1Integer DEFAULT_TRAILER_FIELD = new ASN1Integer(1L);

    /**
     * A null in any of these fields makes encoding throw a NullPointerException.
     */
    public AlgorithmIdentifier hashAlgorithm;
    public AlgorithmIdentifier maskGenAlgorithm;
    public ASN1Integer saltLength;
    public ASN1Integer trailerField;
    @Override
    public final ASN1Primitive toASN1Primitive() {

        ASN1EncodableVector v = new ASN1EncodableVector();

        // Only values that differ from the defaults are written, each as an explicit tagged element
        if (!hashAlgorithm.equals(DEFAULT_HASH_ALGORITHM))
            v.add(new DERTaggedObject(true, 0, hashAlgorithm));

        if (!maskGenAlgorithm.equals(DEFAULT_MASK_GEN_ALGORITHM))
            v.add(new DERTaggedObject(true, 1, maskGenAlgorithm));

        if (!saltLength.equals(DEFAULT_SALT_LENGTH))
            v.add(new DERTaggedObject(true, 2, saltLength));

        if (!trailerField.equals(DEFAULT_TRAILER_FIELD))
            v.add(new DERTaggedObject(true, 3, trailerField));

        // Example: with every field at its default the result is an empty SEQUENCE; with only
        // saltLength set to 32, it holds a single [2] element.
        return new DERSequence(v);
    }
}
