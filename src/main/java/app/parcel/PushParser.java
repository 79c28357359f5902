package app.parcel;

import java.io.Serializable;

/**
 * The card holder's details in the verification flow's Bundle2 (its "detail" part): name, birth
 * date, gender and the address parts the applicant screens join.
 */
public final class PushParser implements Serializable {
    public String name;
    public String birthDate;
    public String gender;
    public String prefecture;
    public String city;
    public String town;
    public String block;
    public String building;
    public String room;
}
