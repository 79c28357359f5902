package jp.co.pelvaza.en.ap.model;

public class KenmenJikoVerifiedInfo {

    /** 券面事項_氏名 */
    private String kmShimei;

    /** 券面事項_住所 */
    private String kmJusho;

    /** 券面事項_生年月日 */
    private String kmSeinenYmd;

    /** 券面事項_性別 */
    private String kmSeibetsu;

    /** サイト間接続データ */
    private SaitoKanSetsuzokuData saitoData;
    
    /** 受付け番号 */
    private String uketukeNumber;

    /** 照会日時 */
    private String checkDate;
    
    /** 真正性チェックフラグ */
    private boolean checkFlg;

    // コンストラクタ
    public KenmenJikoVerifiedInfo() {

        /** 券面事項_氏名 */
        this.kmShimei = "";

        /** 券面事項_住所 */
        this.kmJusho = "";

        /** 券面事項_生年月日 */
        this.kmSeinenYmd = "";

        /** 券面事項_性別 */
        this.kmSeibetsu = "";

        /** サイト間接続データ */
        this.saitoData = null;
        
        /** 受付け番号 */
        this.uketukeNumber = "";

        /** 照会日時 */
        this.checkDate = "";
        
        /** 真正性チェックフラグ */
        this.checkFlg = false;
    }

    // コンストラクタ
    public KenmenJikoVerifiedInfo(String kmShimei, String  kmJusho,
            						String kmSeinenYmd, String kmSeibetsu,
            						SaitoKanSetsuzokuData saitoData, String uketukeNumber,
            						String checkDate, boolean checkFlg) {
        this.kmShimei = kmShimei;
        this.kmJusho = kmJusho;
        this.kmSeinenYmd = kmSeinenYmd;
        this.kmSeibetsu = kmSeibetsu;
        this.saitoData = saitoData;
        this.uketukeNumber = uketukeNumber;
        this.checkDate = checkDate;
        this.checkFlg = checkFlg;
    }

    /**
     * 照会日時 を戻します。
     * 
     * @return 照会日時
     */
    public String getCheckDate() {
        return checkDate;
    }

    /**
     * 真正性チェックフラグ を戻します。
     * 
     * @return 真正性チェックフラグ
     */
    public boolean getCheckFlg() {
        return checkFlg;
    }

    /**
     * 券面事項_住所 を戻します。
     * 
     * @return 券面事項_住所
     */
    public String getKmJusho() {
        return kmJusho;
    }

    /**
     * 券面事項_性別 を戻します。
     * 
     * @return 券面事項_性別
     */
    public String getKmSeibetsu() {
        return kmSeibetsu;
    }

    /**
     * 券面事項_生年月日 を戻します。
     * 
     * @return 券面事項_生年月日
     */
    public String getKmSeinenYmd() {
        return kmSeinenYmd;
    }

    /**
     * 券面事項_氏名 を戻します。
     * 
     * @return 券面事項_氏名
     */
    public String getKmShimei() {
        return kmShimei;
    }

    /**
     * サイト間接続データ を戻します。
     * 
     * @return サイト間接続データ
     */
    public SaitoKanSetsuzokuData getSaitoData() {
        return saitoData;
    }

    /**
     * 受付け番号 を戻します。
     * 
     * @return 受付け番号
     */
    public String getUketukeNumber() {
        return uketukeNumber;
    }

    /**
     * 照会日時 を設定します。
     * 
     * @param checkDate 照会日時
     */
    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    /**
     * 真正性チェックフラグ を設定します。
     * 
     * @param checkFlg 真正性チェックフラグ
     */
    public void setCheckFlg(boolean checkFlg) {
        this.checkFlg = checkFlg;
    }

    /**
     * 券面事項_住所 を設定します。
     * 
     * @param kmJusho 券面事項_住所
     */
    public void setKmJusho(String kmJusho) {
        this.kmJusho = kmJusho;
    }

    /**
     * 券面事項_性別 を設定します。
     * 
     * @param kmSeibetsu 券面事項_性別
     */
    public void setKmSeibetsu(String kmSeibetsu) {
        this.kmSeibetsu = kmSeibetsu;
    }

    /**
     * 券面事項_生年月日 を設定します。
     * 
     * @param kmSeinenYmd 券面事項_生年月日
     */
    public void setKmSeinenYmd(String kmSeinenYmd) {
        this.kmSeinenYmd = kmSeinenYmd;
    }

    /**
     * 券面事項_氏名 を設定します。
     * 
     * @param kmShimei 券面事項_氏名
     */
    public void setKmShimei(String kmShimei) {
        this.kmShimei = kmShimei;
    }

    /**
     * サイト間接続データ を設定します。
     * 
     * @param saitoData サイト間接続データ
     */
    public void setSaitoData(SaitoKanSetsuzokuData saitoData) {

        if (saitoData != null) {
            if (this.saitoData == null) {
                this.saitoData = new SaitoKanSetsuzokuData();
            }
            this.saitoData.setShs(saitoData.getShs());
            this.saitoData.setRic(saitoData.getRic());
            this.saitoData.setEpr(saitoData.getEpr());
            this.saitoData.setHav(saitoData.getHav());
            this.saitoData.setItv(saitoData.getItv());
            this.saitoData.setSpm(saitoData.getSpm());
            this.saitoData.setKed(saitoData.getKed());
            this.saitoData.setSfn(saitoData.getSfn());
            this.saitoData.setSetuzokusakiurl(saitoData.getSetuzokusakiurl());
            this.saitoData.setMs1(saitoData.getMs1());
            this.saitoData.setMs2(saitoData.getMs2());
            this.saitoData.setMs3(saitoData.getMs3());
        } else {
            this.saitoData = null;
        }
    }

    /**
     * 受付け番号 を設定します。
     * 
     * @param uketukeNumber 受付け番号
     */
    public void setUketukeNumber(String uketukeNumber) {
        this.uketukeNumber = uketukeNumber;
    }
}
