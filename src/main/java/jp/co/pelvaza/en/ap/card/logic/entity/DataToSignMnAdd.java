/*
 * Holds certInfo, preHash, a BasicDataDto, hash and addInfo, all set once through the
 * five-argument constructor and read back through getters; the no-argument constructor leaves
 * every field null.
 */
package jp.co.pelvaza.en.ap.card.logic.entity;

/**
 * 署名対象(証明書情報・事前ハッシュ値・基本4情報・ハッシュ値・追加情報)。JSONにして署名する。
 */
public class DataToSignMnAdd {

    private String certInfo;

    private String preHash;

    private BasicDataDto basicData;

    private String hash;

    private String addInfo;

    public DataToSignMnAdd() {
    }

    /**
     * The argument order is certInfo, preHash, basicData, hash, addInfo. Four of the five are
     * Strings, so swapping two of them still compiles.
     */
    public DataToSignMnAdd(String certInfo, String preHash, BasicDataDto basicData, String hash, String addInfo) {
        this.certInfo = certInfo;
        this.preHash = preHash;
        this.basicData = basicData;
        this.hash = hash;
        this.addInfo = addInfo;
    }

    public String getCertInfo() {
        return certInfo;
    }

    public String getPreHash() {
        return preHash;
    }

    public BasicDataDto getBasicData() {
        return basicData;
    }

    public String getHash() {
        return hash;
    }

    public String getAddInfo() {
        return addInfo;
    }
}
