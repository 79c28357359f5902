/*
 * Holds, as an immutable value, the evidence from a public personal authentication (JPKI) check:
 * who was checked and when, the validity window, issuer and serial number of the signing
 * certificate used, and its latest revocation state. Every field is final and set once by the
 * constructor. The getters only return those fields, and toString renders all seven for logging.
 */
package asia.liquidinc.ekyc.applicant.external.result.jpki;

/**
 * JPKI保証の証跡情報
 */
public class JpkiEvidence {

    /**
     * 利用者の識別ID
     */
    private final String uid;

    /**
     * 証跡作成日時
     */
    private final String asOf;

    /**
     * 公的個人認証への照会に用いた署名用証明書の有効期間の開始日時
     */
    private final String notBefore;
    /**
     * 公的個人認証への照会に用いた署名用証明書の有効期間の終了日時
     */
    private final String notAfter;

    /**
     * 公的個人認証への照会に用いた署名用証明書の証明書発行元の識別名
     */
    private final String issuerDn;

    /**
     * 公的個人認証への照会に用いた署名用証明書のシリアル番号
     */
    private final String signatureId;

    /**
     * 公的個人認証への照会により取得した署名用証明書の最新の失効状態
     */
    private final int revokedReason;

    /**
     * Stores the arguments as given, with no validation, so any string field may be null, while
     * revokedReason, being an int, always holds a number.
     */
    public JpkiEvidence(String uid, String asOf, String notBefore, String notAfter, String issuerDn, String signatureId, int revokedReason) {
        this.uid = uid;
        this.asOf = asOf;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
        this.issuerDn = issuerDn;
        this.signatureId = signatureId;
        this.revokedReason = revokedReason;
    }

    public String getAsOf() {
        return asOf;
    }

    public String getIssuerDn() {
        return issuerDn;
    }

    public String getNotAfter() {
        return notAfter;
    }

    public String getNotBefore() {
        return notBefore;
    }

    public int getRevokedReason() {
        return revokedReason;
    }

    public String getSignatureId() {
        return signatureId;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        // Each string value is wrapped in single quotes even when it is null, so a null uid
        // renders as uid='null'; revokedReason is written unquoted, for example revokedReason=0.
        return "JpkiEvidence{" +
                "uid='" + uid + '\'' +
                ", asOf='" + asOf + '\'' +
                ", notBefore='" + notBefore + '\'' +
                ", notAfter='" + notAfter + '\'' +
                ", issuerDn='" + issuerDn + '\'' +
                ", signatureId='" + signatureId + '\'' +
                ", revokedReason=" + revokedReason +
                '}';
    }
}
