/*
 * Mutable holder of four strings (kmShimei, kmJusho, kmSeinenYmd, kmSeibetsu), filled either at
 * once through the four-argument constructor or one by one through setters. The no-argument
 * constructor leaves all four null.
 */
package jp.co.pelvaza.en.ap.model;

/**
 * 券面事項の基本4情報(氏名・住所・生年月日・性別)。
 */
public class KenmenJikoKihonYonJoho {

    private String kmShimei;

    private String kmJusho;

    private String kmSeinenYmd;

    private String kmSeibetsu;

    public KenmenJikoKihonYonJoho() {
    }

    /**
     * The parameter order is shimei, jusho, seinenYmd, seibetsu, all Strings, so a swap compiles.
     * KihonYonJoho orders birth date and gender the other way round.
     */
    public KenmenJikoKihonYonJoho(String kmShimei, String kmJusho, String kmSeinenYmd, String kmSeibetsu) {
        this.kmShimei = kmShimei;
        this.kmJusho = kmJusho;
        this.kmSeinenYmd = kmSeinenYmd;
        this.kmSeibetsu = kmSeibetsu;
    }

    public String getKmShimei() {
        return kmShimei;
    }

    public void setKmShimei(String kmShimei) {
        this.kmShimei = kmShimei;
    }

    public String getKmJusho() {
        return kmJusho;
    }

    public void setKmJusho(String kmJusho) {
        this.kmJusho = kmJusho;
    }

    public String getKmSeinenYmd() {
        return kmSeinenYmd;
    }

    public void setKmSeinenYmd(String kmSeinenYmd) {
        this.kmSeinenYmd = kmSeinenYmd;
    }

    public String getKmSeibetsu() {
        return kmSeibetsu;
    }

    public void setKmSeibetsu(String kmSeibetsu) {
        this.kmSeibetsu = kmSeibetsu;
    }
}
