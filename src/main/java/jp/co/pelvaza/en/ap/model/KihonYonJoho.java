/*
 * Mutable holder of six sm... strings: four base values plus smKwShimei and smKwJusho. Values
 * arrive through the six-argument constructor or through setters, with no checks, and the
 * no-argument constructor leaves all six null.
 */
package jp.co.pelvaza.en.ap.model;

/**
 * 署名用電子証明書の基本4情報(氏名・住所・性別・生年月日と、氏名・住所の代替文字)。
 */
public class KihonYonJoho {

    // 氏名
    private String smShimei;

    // 住所
    private String smJusho;

    // 性別
    private String smSeibetsu;

    // 生年月日
    private String smSeinenYmd;

    // 氏名代替文字
    private String smKwShimei;

    // 住所代替文字
    private String smKwJusho;

    public KihonYonJoho() {
    }

    /**
     * The order is shimei, jusho, seibetsu, seinenYmd, then the two kw fields. This differs from
     * KenmenJikoKihonYonJoho, which puts seinenYmd before seibetsu. All six are Strings, so a
     * misordered call still compiles.
     */
    public KihonYonJoho(String smShimei, String smJusho, String smSeibetsu, String smSeinenYmd, String smKwShimei, String smKwJusho) {
        this.smShimei = smShimei;
        this.smJusho = smJusho;
        this.smSeibetsu = smSeibetsu;
        this.smSeinenYmd = smSeinenYmd;
        this.smKwShimei = smKwShimei;
        this.smKwJusho = smKwJusho;
    }

    public String getSmShimei() {
        return smShimei;
    }

    public void setSmShimei(String smShimei) {
        this.smShimei = smShimei;
    }

    public String getSmJusho() {
        return smJusho;
    }

    public void setSmJusho(String smJusho) {
        this.smJusho = smJusho;
    }

    public String getSmSeibetsu() {
        return smSeibetsu;
    }

    public void setSmSeibetsu(String smSeibetsu) {
        this.smSeibetsu = smSeibetsu;
    }

    public String getSmSeinenYmd() {
        return smSeinenYmd;
    }

    public void setSmSeinenYmd(String smSeinenYmd) {
        this.smSeinenYmd = smSeinenYmd;
    }

    public String getSmKwShimei() {
        return smKwShimei;
    }

    /**
     * This is stored apart from smShimei, so setting one never changes the other.
     */
    public void setSmKwShimei(String smKwShimei) {
        this.smKwShimei = smKwShimei;
    }

    public String getSmKwJusho() {
        return smKwJusho;
    }

    public void setSmKwJusho(String smKwJusho) {
        this.smKwJusho = smKwJusho;
    }
}
