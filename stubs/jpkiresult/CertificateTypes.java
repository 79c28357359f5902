package jpkiresult;

import java.util.HashMap;
import java.util.Map;

import jpkicert.CertificateType;

/**
 * Stand-in for the signing client library's table of the certificate types the government ID
 * portal app may answer with ("digitalCertificateType" value -> type; the library cannot be had).
 * Which values the app gives is not in the tree, so the table starts empty and whoever sets the
 * library up (tests) registers them; an answer with a type not in it is refused (22007).
 */
public final class CertificateTypes {
    public static final Map<String, CertificateType> types = new HashMap<>();

    private CertificateTypes() {
    }
}
