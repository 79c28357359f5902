/*
 * Mutable holder filled field by field through setters. No constructor is declared, so a new
 * instance starts with all eight fields null, and a reader must expect null for any value not yet
 * set.
 */
package jp.co.pelvaza.en.ap.card.dto;

/**
 * 券面APの読み取り結果(証明書、券面情報と、そこから切り出した画像・日付・性別)。
 */
public class NfcFaceAppOutDto {

    /**
     * Setters and getters pass array references through unchanged, so the caller and this object
     * share the same arrays.
     */
    private byte[] pkCertificate;

    private byte[] nfcFaceInfoData;

    /**
     * Kept as a String exactly as set; no parsing or format check happens here.
     */
    private String birthSeireki;

    private String seibetsu;

    private byte[] namePic;

    private byte[] addressPic;

    private byte[] facePic;

    /**
     * Like birthSeireki, stored as given with no format check.
     */
    private String valiPeriodSeireki;

    public byte[] getPkCertificate() {
        return pkCertificate;
    }

    public void setPkCertificate(byte[] pkCertificate) {
        this.pkCertificate = pkCertificate;
    }

    public byte[] getNfcFaceInfoData() {
        return nfcFaceInfoData;
    }

    public void setNfcFaceInfoData(byte[] nfcFaceInfoData) {
        this.nfcFaceInfoData = nfcFaceInfoData;
    }

    public String getBirthSeireki() {
        return birthSeireki;
    }

    public void setBirthSeireki(String birthSeireki) {
        this.birthSeireki = birthSeireki;
    }

    public String getSeibetsu() {
        return seibetsu;
    }

    public void setSeibetsu(String seibetsu) {
        this.seibetsu = seibetsu;
    }

    public byte[] getNamePic() {
        return namePic;
    }

    public void setNamePic(byte[] namePic) {
        this.namePic = namePic;
    }

    public byte[] getAddressPic() {
        return addressPic;
    }

    public void setAddressPic(byte[] addressPic) {
        this.addressPic = addressPic;
    }

    public byte[] getFacePic() {
        return facePic;
    }

    public void setFacePic(byte[] facePic) {
        this.facePic = facePic;
    }

    public String getValiPeriodSeireki() {
        return valiPeriodSeireki;
    }

    public void setValiPeriodSeireki(String valiPeriodSeireki) {
        this.valiPeriodSeireki = valiPeriodSeireki;
    }
}
