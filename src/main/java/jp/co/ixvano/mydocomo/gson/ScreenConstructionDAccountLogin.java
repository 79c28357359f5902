/*
 * Models the JSON for the d-account login screen and lets it be handed around as a Parcelable. The
 * root holds one Login. Login holds three ScreenConstructionCommonField subtypes
 * (ForgotIdPassword, DAccount, Notes) plus a plain string from id_change_later_display. fromJson
 * creates the tree with Gson. After that, writeToParcel walks it top-down, and the Parcel
 * constructors rebuild it in the same order, each nested type resolved through its own CREATOR.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

/**
 * dアカウントログインのJSONをパースしたデータ
 */
public class ScreenConstructionDAccountLogin implements Parcelable {

    @SerializedName("login")
    public Login mLogin;

    /**
     * ログイン画面の構成
     */
    public static class Login implements Parcelable {

        @SerializedName("forgot_id_password")
        public ForgotIdPassword mForgotIdPassword;

        @SerializedName("daccount")
        public DAccount mDAccount;

        @SerializedName("notes")
        public Notes mNotes;

        /**
         * Kept as a bare string rather than a ScreenConstructionCommonField subtype, so it is
         * parcelled with writeString and readString.
         */
        @SerializedName("id_change_later_display")
        public String mIdChangeLaterDisplay;

        /**
         * ID/パスワード再設定リンク周り
         */
        public static class ForgotIdPassword extends ScreenConstructionCommonField {

            /**
             * Fields are read by the ScreenConstructionCommonField constructor. The three nested
             * classes in Login differ only in type and CREATOR, which is what lets the class name
             * recorded by writeParcelable map back to the right subtype.
             */
            public ForgotIdPassword(final Parcel in) {
                super(in);
            }

            public static final Creator<ForgotIdPassword> CREATOR = new Creator<ForgotIdPassword>() {
                @Override
                public ForgotIdPassword createFromParcel(final Parcel in) {
                    return new ForgotIdPassword(in);
                }

                @Override
                public ForgotIdPassword[] newArray(final int size) {
                    return new ForgotIdPassword[size];
                }
            };
        }

        /**
         * dアカウント
         * 機能名は他とは違うが、ForgotIdPasswordと同じ構成なので流用
         */
        public static class DAccount extends ScreenConstructionCommonField {

            public DAccount(final Parcel in) {
                super(in);
            }

            public static final Creator<DAccount> CREATOR = new Creator<DAccount>() {
                @Override
                public DAccount createFromParcel(final Parcel in) {
                    return new DAccount(in);
                }

                @Override
                public DAccount[] newArray(final int size) {
                    return new DAccount[size];
                }
            };
        }

        /**
         * 注記
         */
        public static class Notes extends ScreenConstructionCommonField {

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // The four writes form a fixed sequence that the Login Parcel constructor reads back
            // one for one: three parcelables, then the string. A new field must be added at the
            // same position in both places, or every later value is read from the wrong offset.
            // Null children are written as null markers and read back as null.
            dest.writeParcelable(this.mForgotIdPassword, flags);
            dest.writeParcelable(this.mDAccount, flags);
            dest.writeParcelable(this.mNotes, flags);
            dest.writeString(this.mIdChangeLaterDisplay);
        }

        public Login(final Parcel in) {
            // Each readParcelable passes the loader of the type expected at that position. The
            // actual class comes from the name that writeParcelable stored.
            this.mForgotIdPassword = in.readParcelable(ForgotIdPassword.class.getClassLoader());
            this.mDAccount = in.readParcelable(DAccount.class.getClassLoader());
            this.mNotes = in.readParcelable(Notes.class.getClassLoader());
            this.mIdChangeLaterDisplay = in.readString();
        }

        /**
         * Get ID/パスワード再設定
         *
         * @return ID/パスワード再設定
         */
        public ForgotIdPassword getForgotIdPassword() {
            return mForgotIdPassword;
        }

        /**
         * Get dアカウント
         *
         * @return dアカウント
         */
        public DAccount getDAccount() {
            return mDAccount;
        }

        /**
         * Get 注記周り
         *
         * @return 注記周り
         */
        public Notes getNotes() {
            return mNotes;
        }

        /**
         * Get アカウント変更する周り
         *
         * @return アカウント変更する周り
         */
        public String getIdChangeLaterDisplay() {
            return mIdChangeLaterDisplay;
        }

        public static final Creator<Login> CREATOR = new Creator<Login>() {
            @Override
            public Login createFromParcel(final Parcel in) {
                return new Login(in);
            }

            @Override
            public Login[] newArray(final int size) {
                return new Login[size];
            }
        };
    }

    /**
     * Get login section.
     *
     * @return Login section.
     */
    public Login getLogin() {
        return mLogin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Only the Login child is written. A root parsed from JSON without a login key parcels as
        // a null marker and rebuilds with mLogin null.
        dest.writeParcelable(this.mLogin, flags);
    }

    @SuppressWarnings("ConstantConditions")
    public ScreenConstructionDAccountLogin(final Parcel in) {
        this.mLogin = in.readParcelable(Login.class.getClassLoader());
    }

    public static final Creator<ScreenConstructionDAccountLogin> CREATOR = new Creator<ScreenConstructionDAccountLogin>() {
        @Override
        public ScreenConstructionDAccountLogin createFromParcel(final Parcel in) {
            return new ScreenConstructionDAccountLogin(in);
        }

        @Override
        public ScreenConstructionDAccountLogin[] newArray(final int size) {
            return new ScreenConstructionDAccountLogin[size];
        }
    };

    /**
     * Returns null for a null or empty mJsonStr without touching Gson. Otherwise the whole tree is
     * built in one call. For {"login":{"notes":{}}} the result has a Login whose
     * mForgotIdPassword, mDAccount and mIdChangeLaterDisplay are null, so callers must null-check
     * each getter. Malformed JSON throws from Gson.
     */
    public static ScreenConstructionDAccountLogin fromJson(final String mJsonStr) {
        if (TextUtils.isEmpty(mJsonStr)) {
            return null;
        }
        return new Gson().fromJson(mJsonStr, ScreenConstructionDAccountLogin.class);
    }
}
