/*
 * Holds the text fields read by OCR from an identity document image: name, birthday and address
 * (whole, and split into prefecture, city and remainder), ID number and expiry, nationality and
 * sex, licence types, and residence-card details such as status, period, permission and issuing
 * authority. Every value is kept as a String, or a list of Strings for licence types, exactly as
 * supplied; nothing is parsed or validated here. The full constructor sets all 23 fields at once.
 * The deprecated no-argument constructor and deprecated setters give a mutable path, but six
 * fields have no setter and can only be filled through the full constructor.
 */
package asia.liquidinc.ekyc.applicant.external.result.ocr;

import java.util.List;

/**
 * OCR（画像からの情報取得）結果。
 */
@SuppressWarnings("unused")
public class Ocr {

    /**
     * 名前
     */
    private String name;

    /**
     * 誕生日
     */
    private String birthday;

    /**
     * 住所
     */
    private String address;

    /**
     * ID番号
     */
    private String idNumber;

    /**
     * 有効期限
     */
    private String expireDate;

    /**
     * 国籍
     */
    private String nationality;

    /**
     * 性別
     */
    private String sex;

    /**
     * 郵便番号
     */
    private String zipCode;

    /**
     * 住所（都道府県）
     */
    private String addressPref;

    /**
     * 住所（市区町村）
     */
    private String addressCity;

    /**
     * 住所（その他）
     */
    private String addressOther;

    /**
     * 免許証の種類
     */
    private List<String> driversLicenseTypes;

    /**
     * 備考の有無
     */
    private String remarksExist;

    /**
     * 在留カードの在留資格
     */
    private String residentStatus;

    /**
     * 在留カードの在留期間
     */
    private String stayPeriod;

    /**
     * 在留カードの在留期限
     */
    private String stayExpireDate;

    /**
     * 在留カードの許可年月日
     */
    private String permittedDate;

    /**
     * 在留カードの許可の種類
     */
    private String kindOfPermission;

    /**
     * 在留カードの就労制限の有無
     */
    private String employmentRestriction;

    /**
     * 在留カードの交付年月日
     */
    private String issueDate;

    /**
     * 在留カードの交付機関
     */
    private String issuingAuthority;

    /**
     * 旧姓の有無
     */
    private String nameChanged;

    /**
     * 住所変更の有無
     */
    private String addressChanged;

    /**
     * Leaves every field null; only the 17 fields that have setters can then be filled, so
     * driversLicenseTypes, remarksExist, issueDate, issuingAuthority, nameChanged and
     * addressChanged stay null on an object built this way.
     */
    @Deprecated
    public Ocr() {
    }

    /**
     * Arguments are positional and mostly Strings, so swapping two neighbours, such as stayPeriod
     * and stayExpireDate, still compiles and yields a mislabelled result; keep callers in step
     * with this parameter order.
     */
    public Ocr(String name, String birthday, String address, String idNumber, String expireDate, String nationality, String sex, String zipCode, String addressPref, String addressCity, String addressOther, List<String> driversLicenseTypes, String remarksExist, String residentStatus, String stayPeriod, String stayExpireDate, String permittedDate, String kindOfPermission, String employmentRestriction, String issueDate, String issuingAuthority, String nameChanged, String addressChanged) {
        this.name = name;
        this.birthday = birthday;
        this.address = address;
        this.idNumber = idNumber;
        this.expireDate = expireDate;
        this.nationality = nationality;
        this.sex = sex;
        this.zipCode = zipCode;
        this.addressPref = addressPref;
        this.addressCity = addressCity;
        this.addressOther = addressOther;
        // The list is stored by reference, not copied, so later changes to the caller's list show
        // through getDriversLicenseTypes() and toString.
        this.driversLicenseTypes = driversLicenseTypes;
        this.remarksExist = remarksExist;
        this.residentStatus = residentStatus;
        this.stayPeriod = stayPeriod;
        this.stayExpireDate = stayExpireDate;
        this.permittedDate = permittedDate;
        this.kindOfPermission = kindOfPermission;
        this.employmentRestriction = employmentRestriction;
        this.issueDate = issueDate;
        this.issuingAuthority = issuingAuthority;
        this.nameChanged = nameChanged;
        this.addressChanged = addressChanged;
    }


    /**
     * The full address is a separate field; addressPref, addressCity and addressOther are not
     * derived from it or kept in step with it.
     */
    public String getAddress() {
        return address;
    }

    /**
     * There is no setter for this value, so it comes only from the full constructor and is null on
     * objects built with the no-argument one.
     */
    public String getAddressChanged() {
        return addressChanged;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public String getAddressOther() {
        return addressOther;
    }

    public String getAddressPref() {
        return addressPref;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Returns the same list instance held in the field, so a caller that modifies it changes this
     * object's state too; it may be null when the object came from the no-argument constructor.
     */
    public List<String> getDriversLicenseTypes() {
        return driversLicenseTypes;
    }

    public String getEmploymentRestriction() {
        return employmentRestriction;
    }

    /**
     * Returned as the raw text given at construction; no date format is enforced, so callers must
     * parse it themselves.
     */
    public String getExpireDate() {
        return expireDate;
    }

    public String getIdNumber() {
        return idNumber;
    }

    /**
     * Like the other fields without a setter, this one is set only by the full constructor.
     */
    public String getIssueDate() {
        return issueDate;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public String getKindOfPermission() {
        return kindOfPermission;
    }

    public String getName() {
        return name;
    }

    /**
     * There is no setter for this flag either; it is returned exactly as the constructor received
     * it.
     */
    public String getNameChanged() {
        return nameChanged;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPermittedDate() {
        return permittedDate;
    }

    public String getRemarksExist() {
        return remarksExist;
    }

    public String getResidentStatus() {
        return residentStatus;
    }

    public String getSex() {
        return sex;
    }

    public String getStayExpireDate() {
        return stayExpireDate;
    }

    public String getStayPeriod() {
        return stayPeriod;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Changes only the whole-address field; the split address fields keep their old values, so
     * they can differ from this one after the call.
     */
    @Deprecated
    public void setAddress(String address) {
        this.address = address;
    }

    @Deprecated
    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    @Deprecated
    public void setAddressOther(String addressOther) {
        this.addressOther = addressOther;
    }

    @Deprecated
    public void setAddressPref(String addressPref) {
        this.addressPref = addressPref;
    }

    @Deprecated
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Deprecated
    public void setEmploymentRestriction(String employmentRestriction) {
        this.employmentRestriction = employmentRestriction;
    }

    @Deprecated
    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    @Deprecated
    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    @Deprecated
    public void setKindOfPermission(String kindOfPermission) {
        this.kindOfPermission = kindOfPermission;
    }

    @Deprecated
    public void setName(String name) {
        this.name = name;
    }

    @Deprecated
    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    @Deprecated
    public void setPermittedDate(String permittedDate) {
        this.permittedDate = permittedDate;
    }

    @Deprecated
    public void setResidentStatus(String residentStatus) {
        this.residentStatus = residentStatus;
    }

    @Deprecated
    public void setSex(String sex) {
        this.sex = sex;
    }

    @Deprecated
    public void setStayExpireDate(String stayExpireDate) {
        this.stayExpireDate = stayExpireDate;
    }

    @Deprecated
    public void setStayPeriod(String stayPeriod) {
        this.stayPeriod = stayPeriod;
    }

    @Deprecated
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }


    /**
     * Strings are quoted, while the list is printed through its own toString without quotes: a
     * list of two types renders as driversLicenseTypes=[A, B] and a null list as
     * driversLicenseTypes=null. The personal data in every field appears in the output.
     */
    @Override
    public String toString() {
        return "Ocr{" +
                "name='" + name + '\'' +
                ", birthday='" + birthday + '\'' +
                ", address='" + address + '\'' +
                ", idNumber='" + idNumber + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", nationality='" + nationality + '\'' +
                ", sex='" + sex + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", addressPref='" + addressPref + '\'' +
                ", addressCity='" + addressCity + '\'' +
                ", addressOther='" + addressOther + '\'' +
                ", driversLicenseTypes=" + driversLicenseTypes +
                ", remarksExist='" + remarksExist + '\'' +
                ", residentStatus='" + residentStatus + '\'' +
                ", stayPeriod='" + stayPeriod + '\'' +
                ", stayExpireDate='" + stayExpireDate + '\'' +
                ", permittedDate='" + permittedDate + '\'' +
                ", kindOfPermission='" + kindOfPermission + '\'' +
                ", employmentRestriction='" + employmentRestriction + '\'' +
                ", issueDate='" + issueDate + '\'' +
                ", issuingAuthority='" + issuingAuthority + '\'' +
                ", nameChanged='" + nameChanged + '\'' +
                ", addressChanged='" + addressChanged + '\'' +
                '}';
    }
}
