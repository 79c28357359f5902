/*
 * Carries the output of an NFC JPKI card operation in a mutable holder: a certificate, its issuer
 * certificate, the data that was signed, the signature bytes and an optional BasicDataDto. Both
 * constructors go through the setters. Every setter and getter passes the array reference straight
 * through, so a caller that later changes an array it passed in or got back changes the stored
 * value too.
 */
package jp.co.pelvaza.en.ap.card.dto;

import jp.co.pelvaza.en.ap.card.logic.entity.BasicDataDto;

public class NfcJpkiOutDto {

    private BasicDataDto basicDataDto;

    private byte[] certificate;

    private byte[] dataToSign;

    private byte[] issuerCertificate;

    private byte[] signature;

    /**
     * Arguments come in the order certificate, issuer certificate, data to sign, signature. This
     * differs from the field declaration order, so callers must follow this parameter order.
     */
    public NfcJpkiOutDto(
            byte[] certificate,
            byte[] issuerCertificate,
            byte[] dataToSign,
            byte[] signature,
            BasicDataDto basicDataDto) {
        setCertificate(certificate);
        setIssuerCertificate(issuerCertificate);
        setDataToSign(dataToSign);
        setSignature(signature);
        setBasicDataDto(basicDataDto);
    }

    /**
     * Leaves basicDataDto null until setBasicDataDto is called.
     */
    public NfcJpkiOutDto(byte[] certificate, byte[] issuerCertificate, byte[] dataToSign, byte[] signature) {
        setCertificate(certificate);
        setIssuerCertificate(issuerCertificate);
        setDataToSign(dataToSign);
        setSignature(signature);
    }

    public BasicDataDto getBasicDataDto() {
        return basicDataDto;
    }

    public byte[] getCertificate() {
        return certificate;
    }

    public byte[] getDataToSign() {
        return dataToSign;
    }

    public byte[] getIssuerCertificate() {
        return issuerCertificate;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setBasicDataDto(final BasicDataDto basicDataDto) {
        this.basicDataDto = basicDataDto;
    }

    public void setCertificate(final byte[] certificate) {
        this.certificate = certificate;
    }

    public void setDataToSign(final byte[] dataToSign) {
        this.dataToSign = dataToSign;
    }

    public void setIssuerCertificate(final byte[] issuerCertificate) {
        this.issuerCertificate = issuerCertificate;
    }

    public void setSignature(final byte[] signature) {
        this.signature = signature;
    }
}
