/*
 * Models the JSON for the second convenient-settings screen: the root keeps a ConvenientSettings
 * read from convenient_settings, and that keeps a Notes read from notes. fromJson fills the tree
 * with Gson. After that the tree can be written to a Parcel and rebuilt level by level, each
 * parent writing its one child with writeParcelable and reading it back through the child's
 * CREATOR. The text of the notes is held by the ScreenConstructionCommonField parent, which Notes
 * only extends.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

/**
 * 便利な設定２　最上位層
 */
public class ScreenConstructionConvenientSettings2 implements Parcelable {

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
             * Notes adds no fields, so the parent constructor reads everything. The nested CREATOR
             * is still needed so that readParcelable can rebuild a Notes rather than some other
             * type.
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
            return this.mNotes;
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
            // writeParcelable stores the class name of mNotes before its data, or a null marker
            // when notes was missing from the JSON. The constructor reads that back with
            // readParcelable, so a null child stays null.
            dest.writeParcelable(this.mNotes, flags);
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
    public ScreenConstructionConvenientSettings2(final Parcel in) {
        // Reads the single child written by writeToParcel. The ConvenientSettings class loader
        // resolves the recorded class name.
        this.mConvenientSettings = in.readParcelable(ConvenientSettings.class.getClassLoader());
    }

    public static final Creator<ScreenConstructionConvenientSettings2> CREATOR = new Creator<ScreenConstructionConvenientSettings2>() {
        @Override
        public ScreenConstructionConvenientSettings2 createFromParcel(final Parcel in) {
            return new ScreenConstructionConvenientSettings2(in);
        }

        @Override
        public ScreenConstructionConvenientSettings2[] newArray(final int size) {
            return new ScreenConstructionConvenientSettings2[size];
        }
    };

    /**
     * Skips Gson and returns null when json is null or empty. Any other input is parsed in one
     * call, so a body like {"convenient_settings":{}} yields a ConvenientSettings whose mNotes is
     * null. Malformed JSON throws from Gson instead of returning null.
     */
    public static ScreenConstructionConvenientSettings2 fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, ScreenConstructionConvenientSettings2.class);
    }

}
