/*
 * Holds a tooltip's title, its text and one button, filled by Gson from the annotated keys and
 * carried between components as a Parcel. The constructor reads title, then text, then the button,
 * which is the same order writeToParcel writes them. Changing either side alone breaks restoring.
 * The nested Button holds five strings and parcels them in a fixed order of its own.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScreenConstructionToolTipData implements Parcelable{

    @SerializedName("title")
    public String mTitle;

    @SerializedName("text")
    public String mText;

    @SerializedName("button")
    public Button mButton;

    public ScreenConstructionToolTipData(Parcel in) {
        mTitle = in.readString();
        mText = in.readString();
        // The loader lets readParcelable find Button.CREATOR. A button written as null reads back
        // as null.
        mButton = in.readParcelable(Button.class.getClassLoader());
    }

    public Button getButton() {
        return mButton;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    public static final Creator<ScreenConstructionToolTipData> CREATOR = new Creator<ScreenConstructionToolTipData>() {
        @Override
        public ScreenConstructionToolTipData createFromParcel(Parcel in) {
            return new ScreenConstructionToolTipData(in);
        }

        @Override
        public ScreenConstructionToolTipData[] newArray(int size) {
            return new ScreenConstructionToolTipData[size];
        }
    };

    /**
     * Zero means no file descriptors are carried.
     */
    @Override
     public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mText);
        // Written last, after the two strings, to match the constructor.
        dest.writeParcelable(mButton, flags);
    }

    /**
     * Uses the same keys and parcel order as the Button in ScreenConstructionSupportService but is
     * a separate type, so the two are not interchangeable in a Parcel.
     */
    public static class Button implements Parcelable {

        @SerializedName("text")
        public String mText;

        @SerializedName("app_link")
        public String mAppLink;

        @SerializedName("link")
        public String mLink;

        @SerializedName("store_link")
        public String mStoreLink;

        @SerializedName("ga_label")
        public String mGaLabel;

        public Button(Parcel in) {
            // The order must match writeToParcel: text, app link, link, store link, ga_label.
            mText = in.readString();
            mAppLink = in.readString();
            mLink = in.readString();
            mStoreLink = in.readString();
            mGaLabel = in.readString();
        }

        public String getAppLink() {
            return mAppLink;
        }

        public String getGaLabel() {
            return mGaLabel;
        }

        public String getLink() {
            return mLink;
        }

        public String getStoreLink() {
            return mStoreLink;
        }

        public String getText() {
            return mText;
        }

        public static final Creator<Button> CREATOR = new Creator<Button>() {
            @Override
            public Button createFromParcel(Parcel in) {
                return new Button(in);
            }

            @Override
            public Button[] newArray(int size) {
                return new Button[size];
            }
        };

        @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mText);
                dest.writeString(mAppLink);
                dest.writeString(mLink);
                dest.writeString(mStoreLink);
                dest.writeString(mGaLabel);
            }
    }
}
