/*
 * Holds hash, addInfo and a BasicDataDto, which are set only through the three-argument
 * constructor; the no-argument constructor leaves all three null.
 */
package jp.co.pelvaza.en.ap.card.logic.entity;

/**
 * 署名対象(ハッシュ値・追加情報・基本4情報)。JSONにして署名する。
 */
public class DataToSignAdd {

    private String hash;

    private String addInfo;

    private BasicDataDto basicData;

    public DataToSignAdd() {
    }

    public DataToSignAdd(String hash, String addInfo, BasicDataDto basicData) {
        this.hash = hash;
        this.addInfo = addInfo;
        // The BasicDataDto is kept by reference, so later setter calls on it show through
        // getBasicData.
        this.basicData = basicData;
    }

    public String getHash() {
        return hash;
    }

    public String getAddInfo() {
        return addInfo;
    }

    public BasicDataDto getBasicData() {
        return basicData;
    }
}
