/*
 * Holds verified card data, each field set on its own and none read back here. It keeps dates and
 * codes as strings, a flag, raw image and signature bytes, and the connection result as a
 * SaitoKanSetsuzokuData.
 */
package jp.co.pelvaza.en.ap.model;

public class ZairyuCardVerifiedInfo {
    private String addDate;
    private String address;
    private String checkDate;
    /**
     * A primitive flag, so it reads false until setCheckFlg is called.
     */
    private boolean checkFlg;
    private byte[] kenmen;
    private String permAppStatusCode;
    private byte[] picture;
    private SaitoKanSetsuzokuData saitoData;
    private byte[] signature;
    private String uketukeNumber;

    public void setAddDate(final String addDate) {
        this.addDate = addDate;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setCheckDate(final String checkDate) {
        this.checkDate = checkDate;
    }

    public void setCheckFlg(final boolean checkFlg) {
        this.checkFlg = checkFlg;
    }

    public void setKenmen(final byte[] kenmen) {
        this.kenmen = kenmen;
    }

    public void setPermAppStatusCode(final String permAppStatusCode) {
        this.permAppStatusCode = permAppStatusCode;
    }

    public void setPicture(final byte[] picture) {
        this.picture = picture;
    }

    /**
     * Null until it is set; the caller's object itself is stored, not a copy.
     */
    public void setSaitoData(final SaitoKanSetsuzokuData saitoData) {
        this.saitoData = saitoData;
    }

    /**
     * The byte arrays, this one included, are stored by reference rather than copied.
     */
    public void setSignature(final byte[] signature) {
        this.signature = signature;
    }

    public void setUketukeNumber(final String uketukeNumber) {
        this.uketukeNumber = uketukeNumber;
    }
}
