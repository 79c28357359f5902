package jpkiresult;

import java.util.HashMap;
import java.util.Map;

import jpkicert.CertificateType;

/**
 * Stand-in for the signing client library's table of the certificate types the government ID
 * portal app may answer with ("digitalCertificateType" value -> type; the library cannot be had).
 * Which values the real app gives is not in the tree; the table holds the type the portal
 * stand-in (idverify.portal.MynaPortalStandIn) is set up to answer with, "1". An answer with a type
 * not in it is refused (22007).
 */
public final class CertificateTypes {
    public static final Map<String, CertificateType> types = new HashMap<>();

    static {
        types.put("1", new CertificateType());
    }

    private CertificateTypes() {
    }
}
