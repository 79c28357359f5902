/*
 * Groups one Account, Badge, Note, Detail, Contact and Flag so they can travel together in a
 * Parcel. Unlike its members, it is not itself Serializable. writeToParcel puts each member in
 * with writeSerializable, so the members go through Java serialization rather than their own
 * writeToParcel. Members are reached through getters or directly as public fields; only note has a
 * setter.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import analytics3.AppUtils;

public final class Bundle2 implements Parcelable {
    public Account profile;
    public Badge badge;
    public Note note;
    public Detail detail;
    public Contact contact;
    public Flag flag;
    public Account getProfile() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.profile;
    }
    public Badge getBadge() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.badge;
    }
    public Detail getDetail() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.detail;
    }
    public Note getNote() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.note;
    }
    public Contact getContact() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return this.contact;
    }
    public void setNote(Note note1) {
        AppUtils.getCallerMethodName();
        this .note = note1;
        AppUtils.getCallerMethodName();
    }
    public int describeContents() {
        return 0;
    }
    /**
     * The order profile, badge, contact, detail, flag, note differs from the field order and must
     * be matched when reading; every member type must implement Serializable for these calls to
     * compile.
     */
    public void writeToParcel(
            Parcel dest,
            int flags) {
        AppUtils.getCallerMethodName();
        dest.writeSerializable(this.profile);
        dest.writeSerializable(this.badge);
        dest.writeSerializable(this.contact);
        dest.writeSerializable(this.detail);
        dest.writeSerializable(this.flag);
        dest.writeSerializable(this.note);
        AppUtils.getCallerMethodName();
    }
    public static final Creator<Bundle2> CREATOR =
            new ParcelCreator(25);
    static {
        String packageName = Bundle2.class.getPackage().getName();
    }
}
