package account.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A link line in a message dialog: its label, the address opened in the browser and the analytics
 * event sent with it.
 */
public final class LinkInfo2 implements Parcelable {
    public static final Creator<LinkInfo2> CREATOR = new Creator<LinkInfo2>() {
        @Override
        public LinkInfo2 createFromParcel(Parcel in) {
            LinkInfo2 info = new LinkInfo2(in.readString(), in.readString());
            info.faEvent = in.readString();
            return info;
        }

        @Override
        public LinkInfo2[] newArray(int size) {
            return new LinkInfo2[size];
        }
    };

    public final String label;
    public final String link;
    public String faEvent;

    public LinkInfo2(String label, String link) {
        this.label = label;
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(link);
        dest.writeString(faEvent);
    }
}
