/*
 * Mutable holder for six text values (name, gender, date of birth, address, and substitute
 * characters for name and for address) that DataToSignAdd, DataToSignMn and DataToSignMnAdd each
 * embed as basicData. Every field starts null, and each setter stores its argument as given, with
 * no check or trimming.
 */
package jp.co.pelvaza.en.ap.card.logic.entity;

/**
 * 基本4情報(氏名・性別・生年月日・住所と、氏名・住所の代替文字)。
 */
public class BasicDataDto {

    // 氏名
    private String name;

    // 氏名代替文字
    private String substituteCharacterOfName;

    // 性別
    private String gender;

    // 生年月日
    private String dateOfBirth;

    // 住所
    private String address;

    // 住所代替文字
    private String substituteCharacterOfAddress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubstituteCharacterOfName() {
        return substituteCharacterOfName;
    }

    /**
     * The substitute characters are held apart from the name, so setting one never changes the
     * other.
     */
    public void setSubstituteCharacterOfName(String substituteCharacterOfName) {
        this.substituteCharacterOfName = substituteCharacterOfName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * Date of birth is plain text, and no format is enforced, so getDateOfBirth returns exactly
     * what was set.
     */
    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSubstituteCharacterOfAddress() {
        return substituteCharacterOfAddress;
    }

    public void setSubstituteCharacterOfAddress(String substituteCharacterOfAddress) {
        this.substituteCharacterOfAddress = substituteCharacterOfAddress;
    }
}
