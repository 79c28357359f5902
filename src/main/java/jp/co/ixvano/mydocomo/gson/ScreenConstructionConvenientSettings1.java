/*
 * Models the JSON for the first convenient-settings screen as three nested levels: this root
 * object holds a ConvenientSettings under convenient_settings, which holds a WhatIsPasscodeLoack
 * under what_is_passcode_lock. fromJson builds the tree with Gson. Each level can then be put into
 * a Parcel, writing its single child with writeParcelable and reading it back with readParcelable.
 * The text fields themselves live in ScreenConstructionCommonField, so this file only wires up the
 * nesting and the CREATOR for each class.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

/**
 * 便利な設定1　最上位層
 */
public class ScreenConstructionConvenientSettings1 implements Parcelable {

    @SerializedName("convenient_settings")
    public ConvenientSettings mConvenientSettings;

    /**
     * ConvenientSettings
     * 便利な設定内の文言類を取得
     */
    public static class ConvenientSettings implements Parcelable {

        @SerializedName("what_is_passcode_lock")
        public WhatIsPasscodeLoack mWhatIsPasscodeLoack;

        /**
         * WhatIsPasscodeLoack
         * 暗証番号ロックを使用するとは？の文言を取得
         */
        public static class WhatIsPasscodeLoack extends ScreenConstructionCommonField {

            /**
             * Reading is left to the ScreenConstructionCommonField constructor. This subclass adds
             * its own CREATOR so that a Parcel naming this class produces a WhatIsPasscodeLoack
             * instance.
             */
            public WhatIsPasscodeLoack(final Parcel in) {
                super(in);
            }

            public static final Creator<WhatIsPasscodeLoack> CREATOR = new Creator<WhatIsPasscodeLoack>() {
                @Override
                public WhatIsPasscodeLoack createFromParcel(final Parcel in) {
                    return new WhatIsPasscodeLoack(in);
                }

                @Override
                public WhatIsPasscodeLoack[] newArray(final int size) {
                    return new WhatIsPasscodeLoack[size];
                }
            };
        }

        /**
         * To get what is passcode loack.
         *
         * @return mWhatIsPasscodeLoack.
         */
        public WhatIsPasscodeLoack getWhatIsPasscodeLoack(){
            return mWhatIsPasscodeLoack;
        }

        public ConvenientSettings(final Parcel in) {
            // readParcelable uses this class loader to resolve the class name that writeParcelable
            // recorded. It returns null when null was written, so a missing what_is_passcode_lock
            // section survives the round trip as null.
            this.mWhatIsPasscodeLoack = in.readParcelable(WhatIsPasscodeLoack.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null child is written as a null marker rather than skipped, so the reader in the
            // constructor above stays in step.
            dest.writeParcelable(mWhatIsPasscodeLoack, flags);
        }

        public static final Creator<ConvenientSettings> CREATOR = new Creator<ConvenientSettings>() {
            @Override
            public ConvenientSettings createFromParcel(Parcel in) {
                return new ConvenientSettings(in);
            }

            @Override
            public ConvenientSettings[] newArray(int size) {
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
        dest.writeParcelable(this.mConvenientSettings, flags);
    }

    @SuppressWarnings("ConstantConditions")
    public ScreenConstructionConvenientSettings1(final Parcel in){
        this.mConvenientSettings = in.readParcelable(ConvenientSettings.class.getClassLoader());
    }

    public static final Creator<ScreenConstructionConvenientSettings1> CREATOR = new Creator<ScreenConstructionConvenientSettings1>() {
        @Override
        public ScreenConstructionConvenientSettings1 createFromParcel(Parcel in) {
            return new ScreenConstructionConvenientSettings1(in);
        }

        @Override
        public ScreenConstructionConvenientSettings1[] newArray(int size) {
            return new ScreenConstructionConvenientSettings1[size];
        }
    };

    /**
     * Returns null for a null or empty string without calling Gson. Otherwise a fresh Gson parses
     * the whole tree, so the input {} gives a root whose mConvenientSettings is null, and callers
     * must check each level. Malformed JSON makes Gson throw JsonSyntaxException rather than
     * return null.
     */
    public static ScreenConstructionConvenientSettings1 fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return new Gson().fromJson(json, ScreenConstructionConvenientSettings1.class);
    }
}
