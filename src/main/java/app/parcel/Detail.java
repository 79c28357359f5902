package app.parcel;

import java.io.Serializable;

/**
 * The card holder's details in the verification flow's Bundle2 (its "detail" part): name, birth
 * date, gender and the address parts the applicant screens join, and what the user-info check
 * returns (kana name, address in its parts, online check result).
 */
public final class Detail implements Serializable {
    public String name;
    public String birthDate;
    public String gender;
    public String prefecture;
    public String city;
    public String town;
    public String block;
    public String building;
    public String room;
    public String nameKana;
    public String addressName;
    public String addressNumber;
    public String addressBranch;
    public String addressSubBranch;
    public String addressKatagaki;
    public String supplementaryAddress;
    public String realityOnlineCheckResult;
}
