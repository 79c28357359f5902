package account.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A link block in a message dialog that opens an app when installed, else a web page or its store
 * page. The block is hidden when url, appUrl and webUrl are all empty.
 */
public final class UrlInfo implements Parcelable {
    public static final Creator<UrlInfo> CREATOR = new Creator<UrlInfo>() {
        @Override
        public UrlInfo createFromParcel(Parcel in) {
            return new UrlInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public UrlInfo[] newArray(int size) {
            return new UrlInfo[size];
        }
    };

    public final String label;
    public final String appUrl;
    public final String url;
    public final String webUrl;
    public final String faEvent;

    public UrlInfo(String label, String appUrl, String url, String webUrl, String faEvent) {
        this.label = label;
        this.appUrl = appUrl;
        this.url = url;
        this.webUrl = webUrl;
        this.faEvent = faEvent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(appUrl);
        dest.writeString(url);
        dest.writeString(webUrl);
        dest.writeString(faEvent);
    }
}
