/*
 * Holds driving-licence card data after verification: the same text items, flags, raw byte
 * contents and picture as UntenMenkyoInfo, plus a SaitoKanSetsuzokuData holding the connection
 * result. Every field is written through its own setter, and only eight text items can be read
 * back here. The two Seireki fields are separate values beside birthDate and valiPeriod; no method
 * derives them or keeps them matching.
 */
package jp.co.pelvaza.en.ap.model;

public class UntenMenkyoVerifiedInfo {
    /**
     * Independent of birthDate and valiPeriod: changing either pair leaves the other as it was, so
     * the caller must set each form.
     */
    private String birthDateSeireki;
    private String valiPeriodSeireki;

    private String address;
    /**
     * Unset flags read false because they are primitive booleans, so false cannot tell an explicit
     * no from a value that was never set.
     */
    private boolean addressFlg;
    private String birthDate;
    private boolean callNameFlg;
    private String callNameKana;
    private String checkDate;
    private boolean checkFlg;
    /**
     * These arrays, like picture, are held by reference exactly as they were passed to the
     * setters.
     */
    private byte[] df1Ef1;
    private byte[] df1Ef2;
    private byte[] df2Ef1;
    private String licenseNumber;
    private String name;
    private boolean nameFlg;
    private String newAddress;
    private String newCallName;
    private String newName;
    private String newSafeCom;
    private String normalName;
    private byte[] picture;
    private boolean safeComFlg;
    private String safeComName;
    /**
     * Null until setSaitoData is called; the object is shared with the caller, so its own setters
     * can still change it after it is stored here.
     */
    private SaitoKanSetsuzokuData saitoData;
    private String uketukeNumber;
    private String unityNameKana;
    private String valiPeriod;

    public String getAddress() {
        return address;
    }

    public String getCallNameKana() {
        return callNameKana;
    }

    /**
     * Each getter returns the stored value as it is, or null for anything never set.
     */
    public String getName() {
        return name;
    }

    public String getNewAddress() {
        return newAddress;
    }

    public String getNewCallName() {
        return newCallName;
    }

    public String getNewName() {
        return newName;
    }

    public String getNewSafeCom() {
        return newSafeCom;
    }

    public String getSafeComName() {
        return safeComName;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setAddressFlg(final boolean addressFlg) {
        this.addressFlg = addressFlg;
    }

    public void setBirthDate(final String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCallNameFlg(final boolean callNameFlg) {
        this.callNameFlg = callNameFlg;
    }

    public void setCallNameKana(final String callNameKana) {
        this.callNameKana = callNameKana;
    }

    public void setCheckDate(final String checkDate) {
        this.checkDate = checkDate;
    }

    public void setCheckFlg(final boolean checkFlg) {
        this.checkFlg = checkFlg;
    }

    /**
     * No copy is made, so the caller and this instance share the array.
     */
    public void setDf1Ef1(final byte[] df1Ef1) {
        this.df1Ef1 = df1Ef1;
    }

    public void setDf1Ef2(final byte[] df1Ef2) {
        this.df1Ef2 = df1Ef2;
    }

    public void setDf2Ef1(final byte[] df2Ef1) {
        this.df2Ef1 = df2Ef1;
    }

    public void setLicenseNumber(final String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNameFlg(final boolean nameFlg) {
        this.nameFlg = nameFlg;
    }

    public void setNewAddress(final String newAddress) {
        this.newAddress = newAddress;
    }

    public void setNewCallName(final String newCallName) {
        this.newCallName = newCallName;
    }

    public void setNewName(final String newName) {
        this.newName = newName;
    }

    public void setNewSafeCom(final String newSafeCom) {
        this.newSafeCom = newSafeCom;
    }

    public void setNormalName(final String normalName) {
        this.normalName = normalName;
    }

    public void setPicture(final byte[] picture) {
        this.picture = picture;
    }

    public void setSafeComFlg(final boolean safeComFlg) {
        this.safeComFlg = safeComFlg;
    }

    public void setSafeComName(final String safeComName) {
        this.safeComName = safeComName;
    }

    /**
     * Attaches the connection data without checking it; a null argument clears any value set
     * before.
     */
    public void setSaitoData(final SaitoKanSetsuzokuData saitoData) {
        this.saitoData = saitoData;
    }

    public void setUketukeNumber(final String uketukeNumber) {
        this.uketukeNumber = uketukeNumber;
    }

    public void setUnityNameKana(final String unityNameKana) {
        this.unityNameKana = unityNameKana;
    }

    public void setValiPeriod(final String valiPeriod) {
        this.valiPeriod = valiPeriod;
    }

    /**
     * Takes the value as given; no conversion from the card's own date format happens here.
     */
    public void setBirthDateSeireki(final String birthDateSeireki) {
        this.birthDateSeireki = birthDateSeireki;
    }

    public void setValiPeriodSeireki(final String valiPeriodSeireki) {
        this.valiPeriodSeireki = valiPeriodSeireki;
    }
}
