package jp.co.pelvaza.en.ap.model;

public class MynoCardVerifiedInfo {

    /** 生年月日（西暦） */
    private String birthSeireki;

    /** 性別 */
    private String seibetsu;

    /** 氏名用画像 */
    private byte[] namePic;

    /** 住所用画像 */
    private byte[] addressPic;

    /** 券面の顔画像 */
    private byte[] facePic;

    /** 有効期間満了日（西暦） */
    private String valiPeriodSeireki;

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

    /** hos */
    private String hos;

    // コンストラクタ
    public MynoCardVerifiedInfo() {

        /** 生年月日（西暦） */
        this.birthSeireki = "";

        /** 性別 */
        this.seibetsu = "";

        /** 氏名用画像 */
        this.namePic = null;

        /** 住所用画像 */
        this.addressPic = null;

        /** 券面の顔画像 */
        this.facePic = null;

        /** 有効期間満了日（西暦） */
        this.valiPeriodSeireki = "";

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

        /** hos */
        this.hos = "";
    }

    /**
     * 住所用画像 を戻します。
     *
     * @return 住所用画像
     */
    public byte[] getAddressPic() {
        return addressPic;
    }

    /**
     * 生年月日（西暦） を戻します。
     *
     * @return 生年月日（西暦）
     */
    public String getBirthSeireki() {
        return birthSeireki;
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
     * 券面の顔画像 を戻します。
     *
     * @return 券面の顔画像
     */
    public byte[] getFacePic() {
        return facePic;
    }

    /**
     * hos を戻します。
     *
     * @return hos
     */
    public String getHos() {
        return hos;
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
     * 氏名用画像 を戻します。
     *
     * @return 氏名用画像
     */
    public byte[] getNamePic() {
        return namePic;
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
     * 性別 を戻します。
     *
     * @return 性別
     */
    public String getSeibetsu() {
        return seibetsu;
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
     * 有効期間満了日（西暦） を戻します。
     *
     * @return 有効期間満了日（西暦）
     */
    public String getValiPeriodSeireki() {
        return valiPeriodSeireki;
    }

    /**
     * 住所用画像 を設定します。
     *
     * @param addressPic
     *            住所用画像
     */
    public void setAddressPic(byte[] addressPic) {

        if (addressPic != null) {
            this.addressPic = new byte[addressPic.length];
            System.arraycopy(addressPic, 0, this.addressPic, 0, addressPic.length);

        } else {
            this.addressPic = null;
        }
    }

    /**
     * 生年月日（西暦） を設定します。
     *
     * @param birthSeireki
     *            生年月日（西暦）
     */
    public void setBirthSeireki(String birthSeireki) {
        this.birthSeireki = birthSeireki;
    }

    /**
     * 照会日時 を設定します。
     *
     * @param checkDate
     *            照会日時
     */
    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    /**
     * 真正性チェックフラグ を設定します。
     *
     * @param checkFlg
     *            真正性チェックフラグ
     */
    public void setCheckFlg(boolean checkFlg) {
        this.checkFlg = checkFlg;
    }

    /**
     * 券面の顔画像 を設定します。
     *
     * @param facePic
     *            券面の顔画像
     */
    public void setFacePic(byte[] facePic) {

        if (facePic != null) {
            this.facePic = new byte[facePic.length];
            System.arraycopy(facePic, 0, this.facePic, 0, facePic.length);

        } else {
            this.facePic = null;
        }
    }

    /**
     * hos を設定します。
     *
     * @param hos
     *            hos
     */
    public void setHos(String hos) {
        this.hos = hos;
    }

    /**
     * 券面事項_住所 を設定します。
     *
     * @param kmJusho
     *            券面事項_住所
     */
    public void setKmJusho(String kmJusho) {
        this.kmJusho = kmJusho;
    }

    /**
     * 券面事項_性別 を設定します。
     *
     * @param kmSeibetsu
     *            券面事項_性別
     */
    public void setKmSeibetsu(String kmSeibetsu) {
        this.kmSeibetsu = kmSeibetsu;
    }

    /**
     * 券面事項_生年月日 を設定します。
     *
     * @param kmSeinenYmd
     *            券面事項_生年月日
     */
    public void setKmSeinenYmd(String kmSeinenYmd) {
        this.kmSeinenYmd = kmSeinenYmd;
    }

    /**
     * 券面事項_氏名 を設定します。
     *
     * @param kmShimei
     *            券面事項_氏名
     */
    public void setKmShimei(String kmShimei) {
        this.kmShimei = kmShimei;
    }

    /**
     * 氏名用画像 を設定します。
     *
     * @param namePic
     *            氏名用画像
     */
    public void setNamePic(byte[] namePic) {

        if (namePic != null) {
            this.namePic = new byte[namePic.length];
            System.arraycopy(namePic, 0, this.namePic, 0, namePic.length);

        } else {
            this.namePic = null;
        }
    }

    /**
     * サイト間接続データ を設定します。
     *
     * @param saitoData
     *            サイト間接続データ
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
     * 性別 を設定します。
     *
     * @param seibetsu
     *            性別
     */
    public void setSeibetsu(String seibetsu) {
        this.seibetsu = seibetsu;
    }

    /**
     * 受付け番号 を設定します。
     *
     * @param uketukeNumber
     *            受付け番号
     */
    public void setUketukeNumber(String uketukeNumber) {
        this.uketukeNumber = uketukeNumber;
    }

    /**
     * 有効期間満了日（西暦） を設定します。
     *
     * @param valiPeriodSeireki
     *            有効期間満了日（西暦）
     */
    public void setValiPeriodSeireki(String valiPeriodSeireki) {
        this.valiPeriodSeireki = valiPeriodSeireki;
    }
}
