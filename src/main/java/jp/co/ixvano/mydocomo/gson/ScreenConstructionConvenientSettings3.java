/*
 * Holds the parsed JSON for the third convenient-settings screen in three levels: the root, a
 * ConvenientSettings under convenient_settings, and a Notes under notes whose text fields come
 * from ScreenConstructionCommonField. fromJson is the entry point from a JSON string. Once built,
 * the tree can be passed between Android components as a Parcelable, with every parent writing and
 * reading its single child through writeParcelable and readParcelable. The layout matches
 * ScreenConstructionConvenientSettings2, but its nested classes are distinct types, each rebuilt
 * through its own CREATOR.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

/**
 * 便利な設定３　最上位層
 */
public class ScreenConstructionConvenientSettings3 implements Parcelable {

    @SerializedName("convenient_settings")
    public ConvenientSettings mConvenientSettings;

    /**
     * ConvenientSettings
     * 便利な設定内の文言類を取得
     */
    public static class ConvenientSettings implements Parcelable {

        @SerializedName("notes")
        public Notes mNotes;

        /**
         * Notes
         * 注記の文言を取得
         */
        public static class Notes extends ScreenConstructionCommonField {

            /**
             * All reading happens in the ScreenConstructionCommonField constructor. The CREATOR
             * below lets a Parcel that recorded this nested class rebuild an instance of it.
             */
            public Notes(final Parcel in) {
                super(in);
            }

            public static final Creator<Notes> CREATOR = new Creator<Notes>() {
                @Override
                public Notes createFromParcel(final Parcel in) {
                    return new Notes(in);
                }

                @Override
                public Notes[] newArray(final int size) {
                    return new Notes[size];
                }
            };
        }

        /**
         * To get notes.
         * @return mNotes.
         */
        public Notes getNotes() {
            return mNotes;
        }

        public ConvenientSettings(final Parcel in) {
            this.mNotes = in.readParcelable(Notes.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // A null mNotes is written as a null marker and read back as null by the constructor
            // above. That constructor passes the Notes class loader so the recorded class name can
            // be resolved.
            dest.writeParcelable(mNotes, flags);
        }

        public static final Creator<ConvenientSettings> CREATOR = new Creator<ConvenientSettings>() {
            @Override
            public ConvenientSettings createFromParcel(final Parcel in) {
                return new ConvenientSettings(in);
            }

            @Override
            public ConvenientSettings[] newArray(final int size) {
                return new ConvenientSettings[size];
            }
        };
    }

    /**
     * To get convenientSettings.
     *
     * @return mConvenientSettings.
     */
    public ConvenientSettings getConvenientSettings() {
        return mConvenientSettings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(mConvenientSettings, flags);
    }

    @SuppressWarnings("ConstantConditions")
    public ScreenConstructionConvenientSettings3(final Parcel in) {
        // Must read exactly what writeToParcel wrote: one parcelable child, possibly null.
        this.mConvenientSettings = in.readParcelable(ConvenientSettings.class.getClassLoader());
    }

    public static final Creator<ScreenConstructionConvenientSettings3> CREATOR = new Creator<ScreenConstructionConvenientSettings3>() {
        @Override
        public ScreenConstructionConvenientSettings3 createFromParcel(final Parcel in) {
            return new ScreenConstructionConvenientSettings3(in);
        }

        @Override
        public ScreenConstructionConvenientSettings3[] newArray(final int size) {
            return new ScreenConstructionConvenientSettings3[size];
        }
    };

    /**
     * A null or empty mJsonStr returns null before Gson runs. Any other string is parsed into a
     * new tree, where a missing key simply leaves its field null. Broken JSON throws from Gson
     * instead of returning null.
     */
    public static ScreenConstructionConvenientSettings3 fromJson(String mJsonStr) {
        if (TextUtils.isEmpty(mJsonStr)) {
            return null;
        }
        return new Gson().fromJson(mJsonStr, ScreenConstructionConvenientSettings3.class);
    }

}
