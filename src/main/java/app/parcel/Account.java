/*
 * Holds a person's details in public fields: name and address strings, contact strings and several
 * int counters. It can be flattened into an Android Parcel or through Java serialization.
 * writeToParcel writes all eighteen fields in declaration order, strings with writeString and ints
 * with writeInt, so whatever reads the Parcel back must take exactly that sequence. Reading back
 * is left to CREATOR, a ParcelCreator built with 23. Fields without a getter, such as phone or
 * region, are read and set directly.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import analytics3.AppUtils;

public final class Account implements Parcelable, Serializable {
    public String firstName;
    public String lastName;
    public int age;
    public int rank;
    public int score;
    public String city;
    public String street;
    public String zip;
    public String phone;
    public String fax;
    public String email;
    public int level;
    public String url;
    public String note;
    public String owner;
    public String region;
    public String country;
    public String code;
    /**
     * Only this constructor makes the AppUtils call; the int variant below leaves every field at
     * its default (null strings, zero ints) without it.
     */
    public Account() {
        AppUtils.getCallerMethodName();
    }
    public String getFirstName() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.firstName;
    }
    public String getLastName() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.lastName;
    }
    public int getAge() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.age;
    }
    public int getRank() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.rank;
    }
    public int getScore() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.score;
    }
    public String getCity() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.city;
    }
    public String getZip() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.zip;
    }
    public String getUrl() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.url;
    }
    public String getEmail() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.email;
    }
    public String getCode() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.code;
    }
    public String getCountry() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.country;
    }
    public String getOwner() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.owner;
    }
    public String getStreet() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.street;
    }
    /**
     * Zero tells Android the flattened form carries no file descriptors, which holds because only
     * strings and ints are written.
     */
    public int describeContents() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 0;
    }
    /**
     * flags is ignored, so the output is the same for every kind of write. writeString accepts
     * null, so unset fields can still be written. Moving, adding or removing a line here changes
     * the layout, and the reader must change to match.
     */
    public void writeToParcel(
            Parcel dest, int flags) {
        AppUtils.getCallerMethodName();
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeInt(this.age);
        dest.writeInt(this.rank);
        dest.writeInt(this.score);
        dest.writeString(this.city);
        dest.writeString(this.street);
        dest.writeString(this.zip);
        dest.writeString(this.phone);
        dest.writeString(this.fax);
        dest.writeString(this.email);
        dest.writeInt(this.level);
        dest.writeString(this.url);
        dest.writeString(this.note);
        dest.writeString(this.owner);
        dest.writeString(this.region);
        dest.writeString(this.country);
        dest.writeString(this.code);
        AppUtils.getCallerMethodName();
    }
    /**
     * Android looks up this static field by name to rebuild an Account from a Parcel; the same
     * ParcelCreator class serves every type in this package, with only the number passed in
     * differing (23 here).
     */
    public static final Creator<Account> CREATOR =
            new ParcelCreator(23);
    static {
        String packageName = Account.class.getPackage().getName();
    }
    // Variant that skips the AppUtils call.
    public Account(int ignored) {}
}
