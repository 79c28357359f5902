/*
 * Bundles a certificate, a list of SigningData and a BasicDataDto, set through the three-argument
 * constructor with no setters.
 */
package jp.co.pelvaza.en.ap.card.dto;

import java.util.ArrayList;
import jp.co.pelvaza.en.ap.card.logic.entity.BasicDataDto;
import jp.co.pelvaza.en.ap.model.SigningData;

/**
 * JPKI一括署名の結果: 証明書、署名データの一覧、基本4情報。
 */
public class NfcJpkiBulkOutDto {

    private byte[] certificate;

    /**
     * The getter returns this same ArrayList, so a caller that adds or removes entries changes the
     * object's contents.
     */
    private ArrayList<SigningData> signingData;

    private BasicDataDto basicDataDto;

    public NfcJpkiBulkOutDto() {
    }

    public NfcJpkiBulkOutDto(byte[] certificate, ArrayList<SigningData> signingData, BasicDataDto basicDataDto) {
        this.certificate = certificate;
        this.signingData = signingData;
        this.basicDataDto = basicDataDto;
    }

    public byte[] getCertificate() {
        return certificate;
    }

    public ArrayList<SigningData> getSigningData() {
        return signingData;
    }

    public BasicDataDto getBasicDataDto() {
        return basicDataDto;
    }
}
