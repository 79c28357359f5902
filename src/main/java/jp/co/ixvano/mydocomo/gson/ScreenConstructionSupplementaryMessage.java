/*
 * Models the supplementary message response: fromJson lets Gson build SupplementaryMessage with
 * its update ID and message list, and every class here implements Parcelable so the whole tree can
 * be passed through a Parcel. The outer object writes SupplementaryMessage with writeParcelable,
 * SupplementaryMessage writes its ID and then the typed list, and each List entry writes its four
 * fields. Every constructor reads the same values in the same order as its matching writeToParcel.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 補足メッセージのGSONクラス
 */
public class ScreenConstructionSupplementaryMessage implements Parcelable {

    /**
     * 補足メッセージ
     */
    @SerializedName("supplementary_message")
    public SupplementaryMessage mSupplementaryMessage;

    /**
     * Rebuilds the outer object through its Parcel constructor, which reads the nested
     * SupplementaryMessage.
     */
    public static final Creator<ScreenConstructionSupplementaryMessage> CREATOR = new Creator<ScreenConstructionSupplementaryMessage>() {
        @Override
        public ScreenConstructionSupplementaryMessage createFromParcel(Parcel in) {
            return new ScreenConstructionSupplementaryMessage(in);
        }

        @Override
        public ScreenConstructionSupplementaryMessage[] newArray(int size) {
            return new ScreenConstructionSupplementaryMessage[size];
        }
    };

    /**
     * 補足メッセージ
     */
    public static class SupplementaryMessage implements Parcelable {
        /**
         * 更新ID
         */
        @SerializedName("update_id")
        public String mUpdateId;

        /**
         * メッセージの内容
         */
        @SerializedName("list")
        public ArrayList<List> mList;

        public SupplementaryMessage(Parcel in) {
            // The update ID is read before the list because writeToParcel writes it first.
            mUpdateId = in.readString();
            // Each entry is rebuilt through List.CREATOR; a list written as null comes back null
            // rather than empty.
            mList = in.createTypedArrayList(List.CREATOR);
        }

        public static final Creator<SupplementaryMessage> CREATOR = new Creator<SupplementaryMessage>() {
            @Override
            public SupplementaryMessage createFromParcel(Parcel in) {
                return new SupplementaryMessage(in);
            }

            @Override
            public SupplementaryMessage[] newArray(int size) {
                return new SupplementaryMessage[size];
            }
        };

        /**
         * Returning 0 declares that the parcelled data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Keep this order in step with the constructor, since a Parcel is read back by
            // position.
            dest.writeString(mUpdateId);
            dest.writeTypedList(mList);
        }

        /**
         * メッセージの内容
         */
        public static class List implements Parcelable {

            /**
             * 遷移先画面のフラグ
             */
            @SerializedName("target_screen")
            public int mTargetScreen;

            /**
             * テキスト
             */
            @SerializedName("text")
            public String mText;

            /**
             * 非表示に関するフラグ
             */
            @SerializedName("display")
            public int mDisplay;

            /**
             * GA計測用のラベル名
             */
            @SerializedName("ga_label")
            public String mGaLabel;

            /**
             * Used by createTypedArrayList in SupplementaryMessage to rebuild each message entry.
             */
            public static final Creator<List> CREATOR = new Creator<List>() {
                @Override
                public List createFromParcel(Parcel in) {
                    return new List(in);
                }

                @Override
                public List[] newArray(int size) {
                    return new List[size];
                }
            };

            /**
             * Reads int, string, int, string, the order writeToParcel writes them. Swapping the
             * two int reads would fail silently: with mTargetScreen 2 and mDisplay 1 written, the
             * reader would get a display of 2 and a target screen of 1.
             */
            public List(Parcel in) {
                mTargetScreen = in.readInt();
                mText = in.readString();
                mDisplay = in.readInt();
                mGaLabel = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Because the field is a primitive int, it is 0 when target_screen is missing from the
             * JSON, not null.
             */
            public int getTargetScreen() {
                return mTargetScreen;
            }

            public String getText() {
                return mText;
            }

            /**
             * Like mTargetScreen, this is 0 when display is absent, so a missing key cannot be
             * told apart from an explicit 0.
             */
            public int getDisplay() {
                return mDisplay;
            }

            public String getGaLabel() {
                return mGaLabel;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(mTargetScreen);
                dest.writeString(mText);
                dest.writeInt(mDisplay);
                dest.writeString(mGaLabel);
            }
        }

        public String getUpdateId() {
            return mUpdateId;
        }

        public ArrayList<List> getList() {
            return mList;
        }
    }

    public ScreenConstructionSupplementaryMessage(Parcel in) {
        // readParcelable resolves the class name stored by writeParcelable using
        // SupplementaryMessage's class loader; a null written by writeToParcel reads back as null.
        mSupplementaryMessage = in.readParcelable(SupplementaryMessage.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the contents, which is what readParcelable
        // in the constructor expects.
        dest.writeParcelable(mSupplementaryMessage, flags);
    }

    /**
     * JsonオブジェクトからScreenConstructionSupplementaryMessageオブジェクトを取得
     *
     * @return ScreenConstructionSupplementaryMessageオブジェクト
     */
    public static ScreenConstructionSupplementaryMessage fromJson(String json) {
        ScreenConstructionSupplementaryMessage screenConstructionSupplementaryMessage = null;
        // Null or empty JSON skips parsing and returns null; invalid JSON is not caught, so Gson's
        // exception reaches the caller.
        if (!TextUtils.isEmpty(json)) {
            // Gson fills the fields by their SerializedName keys and ignores any other keys in the
            // JSON.
            screenConstructionSupplementaryMessage = new Gson().fromJson(json, ScreenConstructionSupplementaryMessage.class);
        }
        return screenConstructionSupplementaryMessage;
    }

    public SupplementaryMessage getSupplementaryMessage() {
        return mSupplementaryMessage;
    }
}
