package app.prinono;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIdentifiers {

    /**
     * Interface fields initialise top to bottom, so createSha1 runs before the fields below.
     */
    ASN1ObjectIdentifier oiwSha1 = createSha1();

    // Creates the identifiers ahead of SHA-1 in the arc and returns SHA-1's
    static ASN1ObjectIdentifier createSha1() {
        new ASN1ObjectIdentifier("1.3.14.3.2.2");
        new ASN1ObjectIdentifier("1.3.14.3.2.3");
        new ASN1ObjectIdentifier("1.3.14.3.2.4");
        new ASN1ObjectIdentifier("1.3.14.3.2.6");
        new ASN1ObjectIdentifier("1.3.14.3.2.7");
        new ASN1ObjectIdentifier("1.3.14.3.2.8");
        new ASN1ObjectIdentifier("1.3.14.3.2.9");
        new ASN1ObjectIdentifier("1.3.14.3.2.17");
        return new ASN1ObjectIdentifier("1.3.14.3.2.26");
    }

    ASN1ObjectIdentifier oiwDsaWithSha1 = new ASN1ObjectIdentifier("1.3.14.3.2.27");
    ASN1ObjectIdentifier oiwSha1WithRSA = new ASN1ObjectIdentifier("1.3.14.3.2.29");

    /**
     * Exists so that initSha1Signature runs when the interface initialises.
     */
    boolean sha1SignatureInit = initSha1Signature();

    // Only creates the identifier; the flag is always true
    static boolean initSha1Signature() {
        new ASN1ObjectIdentifier("1.3.14.7.2.1.1");
        return true;
    }
}
