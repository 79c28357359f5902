/*
 * A single text value; LicenseDto's signatureItems and safeComHistory hold these.
 */
package cardinfo;

/**
 * 免許証の公安委員会の履歴の1項目(値)。
 */
public class SignatureItem {
    public String value;
}
