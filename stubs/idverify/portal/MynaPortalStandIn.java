package idverify.portal;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;

/**
 * Stands in for the government ID portal app. Given the launch intent the app sends, it builds
 * the answer that app returns: mode "04" gives the holder's basic data (each value as hex of its
 * UTF-8 bytes) and a nonce; modes "02" and "07" sign the Base64 DigestInfo passed as "hash" with
 * the holder's key (PKCS#1 v1.5), or, relayed by the signing client, each Base64 "tbsData" entry
 * with the request's "hashAlgorithm" (echoing both), and return the signature list, the Base64
 * certificate and the certificate type. A resultCode other than 0 can be set to answer as a refusal.
 */
public class MynaPortalStandIn {

    public static final String PACKAGE = "jp.go.cas.mpa";

    private final String name;
    private final String address;
    private final String sex;
    private final String birthday;
    private final PrivateKey key;
    private final byte[] certificate;
    private final String certificateType;
    public int resultCode = 0;

    public MynaPortalStandIn(String name, String address, String sex, String birthday,
            PrivateKey key, byte[] certificate, String certificateType) {
        this.name = name;
        this.address = address;
        this.sex = sex;
        this.birthday = birthday;
        this.key = key;
        this.certificate = certificate;
        this.certificateType = certificateType;
    }

    /** The result code the portal app finishes with. */
    public int activityResult() {
        return Activity.RESULT_OK;
    }

    public Intent answer(Intent launch) throws Exception {
        Intent result = new Intent();
        result.putExtra("resultCode", resultCode);
        if (resultCode != 0) {
            return result;
        }
        String mode = launch.getStringExtra("mode");
        if ("04".equals(mode)) {
            result.putExtra("name", hex(name));
            result.putExtra("address", hex(address));
            result.putExtra("sex", hex(sex));
            result.putExtra("birthday", hex(birthday));
            result.putExtra("nonce", Long.toHexString(System.nanoTime()));
        } else if ("02".equals(mode) || "07".equals(mode)) {
            ArrayList<String> signatures = new ArrayList<>();
            String[] tbsData = launch.getStringArrayExtra("tbsData");
            if (launch.hasExtra("hash")) {
                Signature signer = Signature.getInstance("NONEwithRSA");
                signer.initSign(key);
                signer.update(Base64.decode(launch.getStringExtra("hash"), 0));
                signatures.add(Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
            } else if (tbsData != null) {
                // A request relayed by the signing client: each tbsData entry is signed with the
                // request's hash algorithm, and the entries and algorithm come back with it.
                String hashAlgorithm = launch.getStringExtra("hashAlgorithm");
                Signature signer = Signature.getInstance(hashAlgorithm.replace("-", "") + "withRSA");
                for (String tbs : tbsData) {
                    signer.initSign(key);
                    signer.update(Base64.decode(tbs, 0));
                    signatures.add(Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
                }
                result.putStringArrayListExtra("tbsData", new ArrayList<>(java.util.Arrays.asList(tbsData)));
                result.putExtra("hashAlgorithm", hashAlgorithm);
            }
            result.putStringArrayListExtra("signature", signatures);
            result.putExtra("certificate", Base64.encodeToString(certificate, Base64.NO_WRAP));
            result.putExtra("digitalCertificateType", certificateType);
        }
        return result;
    }

    private static String hex(String value) {
        StringBuilder builder = new StringBuilder();
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
