/*
 * Holds six strings (host, path, query, user, password, token) and a secure flag, and flattens
 * them into a Parcel or through Java serialization; CREATOR, a ParcelCreator built with 29, reads
 * the Parcel back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import analytics3.AppUtils;

public final class Contact implements Parcelable, Serializable {
    public String host;
    public String path;
    public String query;
    public String user;
    public String password;
    public String token;
    public boolean secure;
    // Constructor
    public Contact() {
        AppUtils.getCallerMethodName();
    }
    // Variant that skips the AppUtils call.
    public Contact(int ignored) {}
    // public methods
    public int describeContents() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 0;
    }
    public void writeToParcel(
            Parcel dest, int flags) {
        AppUtils.getCallerMethodName();
        dest.writeString(this.host);
        dest.writeString(this.path);
        dest.writeString(this.query);
        dest.writeString(this.user);
        dest.writeString(this.password);
        dest.writeString(this.token);
        // The boolean goes out as an int after the six strings in field order: 1 for true, 0 for
        // false.
        dest.writeInt(this.secure ? 1:0);
        AppUtils.getCallerMethodName();
    }
    public static final Creator<Contact> CREATOR =
            new ParcelCreator(29);
    static {
        String packageName = Contact.class.getPackage().getName();
    }
}
