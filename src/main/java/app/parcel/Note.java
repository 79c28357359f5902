/*
 * Holds an int priority with title, body and tag strings, and flattens them into a Parcel or
 * through Java serialization; CREATOR, a ParcelCreator built with 28, reads the Parcel back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import analytics3.AppUtils;

public final class Note implements Parcelable, Serializable {
    public int priority;
    public String title;
    public String body;
    public String tag;
    public Note() {
        AppUtils.getCallerMethodName();
    }
    // Variant that skips the AppUtils call.
    public Note(int ignored) {}
    @Override
    public int describeContents() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 0;
    }
    /**
     * Writes the int first, then the three strings in field order; a reader has to follow the same
     * sequence.
     */
    @Override
    public void writeToParcel(
            Parcel dest,
            int flags) {
        AppUtils.getCallerMethodName();
        dest.writeInt(this.priority);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.tag);
        AppUtils.getCallerMethodName();
    }
    public static final Creator<Note> CREATOR =
            new ParcelCreator(28);
    static {
        String packageName = Note.class.getPackage().getName();
    }
}
