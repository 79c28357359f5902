package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The d-market information the server stores per account ("files/dmkt/<prefix>.dmarket"): the
 * JSON object as read, handed on to the bottom-tab pages in their arguments.
 */
public class DMarketInfo implements Parcelable {
    public static final Creator<DMarketInfo> CREATOR = new Creator<DMarketInfo>() {
        @Override
        public DMarketInfo createFromParcel(Parcel in) {
            return fromJson(in.readString());
        }

        @Override
        public DMarketInfo[] newArray(int size) {
            return new DMarketInfo[size];
        }
    };

    public final JsonObject data;

    public DMarketInfo(JsonObject data) {
        this.data = data;
    }

    /** Null when the text is not a JSON object. */
    public static DMarketInfo fromJson(String json) {
        try {
            return new DMarketInfo(JsonParser.parseString(json).getAsJsonObject());
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data.toString());
    }
}
