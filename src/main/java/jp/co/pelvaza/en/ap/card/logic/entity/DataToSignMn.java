/*
 * Holds mnHash, basicDataHash and a BasicDataDto, set only through the three-argument constructor;
 * there are no setters, and the no-argument constructor leaves all three null.
 */
package jp.co.pelvaza.en.ap.card.logic.entity;

/**
 * 署名対象(個人番号のハッシュ値・基本4情報のハッシュ値・基本4情報)。JSONにして署名する。
 */
public class DataToSignMn {

    private String mnHash;

    private String basicDataHash;

    private BasicDataDto basicData;

    public DataToSignMn() {
    }

    public DataToSignMn(String mnHash, String basicDataHash, BasicDataDto basicData) {
        this.mnHash = mnHash;
        this.basicDataHash = basicDataHash;
        // basicDataHash is not derived from basicData here, so keeping the two consistent rests
        // with the caller.
        this.basicData = basicData;
    }

    public String getMnHash() {
        return mnHash;
    }

    public String getBasicDataHash() {
        return basicDataHash;
    }

    public BasicDataDto getBasicData() {
        return basicData;
    }
}
