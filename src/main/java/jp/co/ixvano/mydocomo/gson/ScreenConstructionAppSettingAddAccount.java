/*
 * Holds the data for the add-account screen in app settings, built either from JSON through
 * fromJson or from a Parcel through CREATOR. The top level wraps one Login, which holds three
 * ScreenConstructionCommonField subclasses (ForegotIdPassword, DAccount, Notes), each carrying a
 * title, a link and a GA label. Writing to a Parcel and reading back walk the same tree, so each
 * writeToParcel must list its fields in the same order as its Parcel constructor. A section
 * missing from the JSON stays null, and writeParcelable and readParcelable carry that null through
 * a round trip.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.util.misc.InterpolationUtils;
import com.google.gson.annotations.SerializedName;

/**
 * アプリ設定 - アカウントの追加 画面データ
 */
public class ScreenConstructionAppSettingAddAccount implements Parcelable {

    // `login`
    @SerializedName("login")
    public Login mLogin;

    public ScreenConstructionAppSettingAddAccount(Parcel in) {
        // Reads back the Login that writeToParcel wrote. readParcelable needs Login's class loader
        // to resolve the class name stored in the Parcel, and it returns null when null was
        // written.
        mLogin = in.readParcelable(Login.class.getClassLoader());
    }

    /**
     * JSONからGsonを利用してインスタンス生成するメソッド
     *
     * @param json JSONテキスト
     * @return 空文字列の場合はnull, それ以外はインスタンス生成済みの値を返す
     */
    public static ScreenConstructionAppSettingAddAccount fromJson(String json) {
        // TextUtils.isEmpty is true for both null and "", so either input returns null without
        // parsing; a whitespace-only string still goes to the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return InterpolationUtils.parseJson(json, ScreenConstructionAppSettingAddAccount.class);
    }

    /**
     * Android looks this static field up by the name CREATOR to rebuild the object from a Parcel,
     * including when the object is nested and read through readParcelable.
     */
    public static final Creator<ScreenConstructionAppSettingAddAccount> CREATOR = new Creator<ScreenConstructionAppSettingAddAccount>() {
        @Override
        public ScreenConstructionAppSettingAddAccount createFromParcel(Parcel in) {
            return new ScreenConstructionAppSettingAddAccount(in);
        }

        @Override
        public ScreenConstructionAppSettingAddAccount[] newArray(int size) {
            return new ScreenConstructionAppSettingAddAccount[size];
        }
    };

    /**
     * Returns 0 because nothing in this tree writes file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * `login` フィールドの getter メソッド
     *
     * @return `login` フィールド
     */
    public Login getLogin() {
        return mLogin;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Must stay in step with the Parcel constructor, which reads this single Parcelable back.
        parcel.writeParcelable(mLogin, flags);
    }

    /**
     * Groups the three sections of the login area; Gson fills each field from the key named in its
     * SerializedName annotation.
     */
    public static class Login implements Parcelable {

        // `forgot_id_password`
        @SerializedName("forgot_id_password")
        public ForegotIdPassword mForegotIdPassword;

        // `daccount`
        @SerializedName("daccount")
        public DAccount mDaccount;

        // `notes`
        @SerializedName("notes")
        public Notes mNotes;

        public Login(Parcel in) {
            // The read order forgot_id_password, daccount, notes must match writeToParcel, or each
            // readParcelable result would be assigned to a field of the wrong type.
            mForegotIdPassword = in.readParcelable(ForegotIdPassword.class.getClassLoader());
            mDaccount = in.readParcelable(DAccount.class.getClassLoader());
            mNotes = in.readParcelable(Notes.class.getClassLoader());
        }

        public static final Creator<Login> CREATOR = new Creator<Login>() {
            @Override
            public Login createFromParcel(Parcel in) {
                return new Login(in);
            }

            @Override
            public Login[] newArray(int size) {
                return new Login[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * `forgot_id_password` フィールドの getter メソッド
         *
         * @return `forgot_id_password` フィールド
         */
        public ForegotIdPassword getForegotIdPassword() {
            return mForegotIdPassword;
        }

        /**
         * `daccount` フィールドの getter メソッド
         *
         * @return `daccount` フィールド
         */
        public DAccount getDaccount() {
            return mDaccount;
        }

        /**
         * `notes` フィールドの getter メソッド
         *
         * @return `notes` フィールド
         */
        public Notes getNotes() {
            return mNotes;
        }


        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Each call writes the class name and then the object's own data, or a null marker.
            // The matching readParcelable calls in the constructor consume them in this order.
            parcel.writeParcelable(mForegotIdPassword, flags);
            parcel.writeParcelable(mDaccount, flags);
            parcel.writeParcelable(mNotes, flags);
        }

        /**
         * Declares no fields and no writeToParcel of its own, so it parcels exactly the title,
         * link and GA label handled by ScreenConstructionCommonField. Its CREATOR gives
         * readParcelable a concrete type to build.
         */
        public static class DAccount extends ScreenConstructionCommonField {
            public DAccount(Parcel in) {
                super(in);
            }

            public static final Creator<DAccount> CREATOR = new Creator<DAccount>() {
                @Override
                public DAccount createFromParcel(Parcel in) {
                    return new DAccount(in);
                }

                @Override
                public DAccount[] newArray(int size) {
                    return new DAccount[size];
                }
            };
        }

        /**
         * Has the same Parcel layout as DAccount, inherited from ScreenConstructionCommonField,
         * and its own CREATOR for readParcelable.
         */
        public static class ForegotIdPassword extends ScreenConstructionCommonField {
            public ForegotIdPassword(Parcel in) {
                super(in);
            }

            public static final Creator<ForegotIdPassword> CREATOR = new Creator<ForegotIdPassword>() {
                @Override
                public ForegotIdPassword createFromParcel(Parcel in) {
                    return new ForegotIdPassword(in);
                }

                @Override
                public ForegotIdPassword[] newArray(int size) {
                    return new ForegotIdPassword[size];
                }
            };
        }

        /**
         * Like the other two sections, it reads and writes only the three inherited strings.
         */
        public static class Notes extends ScreenConstructionCommonField {
            public Notes(Parcel in) {
                super(in);
            }

            public static final Creator<Notes> CREATOR = new Creator<Notes>() {
                @Override
                public Notes createFromParcel(Parcel in) {
                    return new Notes(in);
                }

                @Override
                public Notes[] newArray(int size) {
                    return new Notes[size];
                }
            };
        }
    }

}
