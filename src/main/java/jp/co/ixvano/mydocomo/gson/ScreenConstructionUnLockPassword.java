/*
 * Holds login screen content: a root holding Login, which holds three sections named
 * ForegotIdPassword, DAccount and Notes. Each section is made only of
 * ScreenConstructionCommonField data. fromJson parses a JSON string into this tree, while the
 * Parcel constructors and writeToParcel methods mirror each other to move it between components.
 * Login writes its sections in the order ForegotIdPassword, DAccount, Notes, and its constructor
 * must read them in that same order.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.util.misc.InterpolationUtils;
import com.google.gson.annotations.SerializedName;

public class ScreenConstructionUnLockPassword implements Parcelable {

    public static ScreenConstructionUnLockPassword fromJson(String json) {
        ScreenConstructionUnLockPassword ret = null;

        // A null or empty input returns null without parsing, so callers must check for null.
        if (TextUtils.isEmpty(json)) {
            return ret;
        }

        ret = InterpolationUtils.parseJson(json, ScreenConstructionUnLockPassword.class);

        return ret;
    }

    @SerializedName("login")
    public Login mLogin;

    public Login getLogin() {
        return mLogin;
    }

    public ScreenConstructionUnLockPassword(Parcel in) {
        // The loader lets readParcelable resolve Login.CREATOR from the stored class name; a null
        // login reads back as null.
        mLogin = in.readParcelable(Login.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild the root; it only forwards to the Parcel constructor.
     */
    public static final Creator<ScreenConstructionUnLockPassword> CREATOR
            = new Creator<ScreenConstructionUnLockPassword>() {
        @Override
        public ScreenConstructionUnLockPassword createFromParcel(Parcel in) {
            return new ScreenConstructionUnLockPassword(in);
        }

        @Override
        public ScreenConstructionUnLockPassword[] newArray(int size) {
            return new ScreenConstructionUnLockPassword[size];
        }
    };

    @Override
     public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mLogin, flags);
    }


    public static class Login implements Parcelable {

        /**
         * Gson matches on the annotated key, so renaming the Java field does not change which JSON
         * value fills it.
         */
        @SerializedName("forgot_id_password")
        public ForegotIdPassword mForegotIdPassword;

        @SerializedName("daccount")
        public DAccount mDaccount;

        @SerializedName("notes")
        public Notes mNotes;

        public DAccount getDaccount() {
            return mDaccount;
        }

        public ForegotIdPassword getForegotIdPassword() {
            return mForegotIdPassword;
        }

        public Notes getNotes() {
            return mNotes;
        }

        /**
         * Three reads in the same order as writeToParcel. Each one passes its nested class's
         * loader so its CREATOR can be found, and any section written as null reads back as null.
         */
        public Login(Parcel in) {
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the parcel contract with the constructor above; changing it on one
            // side only puts sections into the wrong fields.
            dest.writeParcelable(mForegotIdPassword, flags);
            dest.writeParcelable(mDaccount, flags);
            dest.writeParcelable(mNotes, flags);
        }


        /**
         * No fields of its own. Its layout and data come from ScreenConstructionCommonField, and
         * the CREATOR restores it as this type.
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
         * Same shape as ForegotIdPassword, kept as its own type for the "daccount" key.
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
         * Same shape again, for the "notes" key; only the CREATOR is added.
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
