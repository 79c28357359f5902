/*
 * Carries a connection-destination URL together with eleven query-result items, all as strings
 * with a getter and a setter each. Nothing is parsed or checked, and a field left unset reads back
 * as null.
 */
package jp.co.pelvaza.en.ap.model;

/**
 * 再当局間接続データ(接続先URLと照会結果の各項目)。
 */
public class SaitoKanSetsuzokuData {

    // 接続先URL
    private String setuzokusakiurl;

    // 照会ステータス
    private String shs;

    // 照会結果コード
    private String ric;

    // 有効期間
    private String epr;

    // 失効有無
    private String hav;

    // 照会間隔
    private String itv;

    // 照会パラメータ
    private String spm;

    // 確認日時
    private String ked;

    // 照会先名称
    private String sfn;

    // メッセージ1
    private String ms1;

    // メッセージ2
    private String ms2;

    // メッセージ3
    private String ms3;

    /**
     * Returns the URL exactly as it was given to the setter; no URL syntax is checked, so an empty
     * or malformed value passes straight through.
     */
    public String getSetuzokusakiurl() {
        return setuzokusakiurl;
    }

    public void setSetuzokusakiurl(String setuzokusakiurl) {
        this.setuzokusakiurl = setuzokusakiurl;
    }

    public String getShs() {
        return shs;
    }

    public void setShs(String shs) {
        this.shs = shs;
    }

    public String getRic() {
        return ric;
    }

    public void setRic(String ric) {
        this.ric = ric;
    }

    public String getEpr() {
        return epr;
    }

    public void setEpr(String epr) {
        this.epr = epr;
    }

    public String getHav() {
        return hav;
    }

    public void setHav(String hav) {
        this.hav = hav;
    }

    /**
     * itv is a string like every other item here, so any numeric use needs the caller to parse it
     * and to handle a null or non-numeric value.
     */
    public String getItv() {
        return itv;
    }

    public void setItv(String itv) {
        this.itv = itv;
    }

    public String getSpm() {
        return spm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public String getKed() {
        return ked;
    }

    public void setKed(String ked) {
        this.ked = ked;
    }

    public String getSfn() {
        return sfn;
    }

    public void setSfn(String sfn) {
        this.sfn = sfn;
    }

    /**
     * ms1, ms2 and ms3 are independent slots; setting one neither clears nor shifts the others.
     */
    public String getMs1() {
        return ms1;
    }

    public void setMs1(String ms1) {
        this.ms1 = ms1;
    }

    public String getMs2() {
        return ms2;
    }

    public void setMs2(String ms2) {
        this.ms2 = ms2;
    }

    public String getMs3() {
        return ms3;
    }

    public void setMs3(String ms3) {
        this.ms3 = ms3;
    }
}
