/*
 * Models the "app_settings" JSON section: a wrapper holding one AppSettings, which carries a help
 * link and a website link, both of type ScControlLinkPatternB. Gson fills the fields from their
 * keys, and both classes round-trip through an Android Parcel in a fixed field order.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class ScAppSettings implements Parcelable {

        /**
         * Null when "app_settings" is absent, and it stays null through a parcel round trip
         * because writeParcelable writes a null marker.
         */
        @SerializedName("app_settings")
        private AppSettings mAppSettings;

    public AppSettings getAppSettings() {
        return mAppSettings;
    }

    public ScAppSettings(Parcel in) {
        mAppSettings = in.readParcelable(ScAppSettings.AppSettings.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mAppSettings, flags);
    }

            public static final Creator<ScAppSettings> CREATOR = new Creator<ScAppSettings>() {
                @Override
                public ScAppSettings createFromParcel(Parcel source) {
                    return new ScAppSettings(source);
                }

                @Override
                public ScAppSettings[] newArray(int size) {
                    return new ScAppSettings[size];
                }
            };

    public static class AppSettings  implements Parcelable {

        @SerializedName("help_link")
            private ScControlLinkPatternB mHelpLink;
        @SerializedName("mydocomo_website_link")
            private ScControlLinkPatternB mMydocomoWebsiteLink;


    public ScControlLinkPatternB getHelpLink() {
        return mHelpLink;
    }

    public ScControlLinkPatternB getMydocomoWebsiteLink() {
        return mMydocomoWebsiteLink;
    }

     /**
      * Both fields share a type and loader, so only position tells them apart. mHelpLink is read
      * first because writeToParcel writes it first; swapping one side alone would exchange the two
      * links without any error.
      */
     public AppSettings(Parcel in) {
         mHelpLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
         mMydocomoWebsiteLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());

     }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mHelpLink, flags);
            dest.writeParcelable(mMydocomoWebsiteLink, flags);
        }

        public static final Creator<AppSettings> CREATOR = new Creator<AppSettings>() {
            @Override
            public AppSettings createFromParcel(Parcel source) {
                return new AppSettings(source);
            }

            @Override
            public AppSettings[] newArray(int size) {
                return new AppSettings[size];
            }
        };
    }
}
