/*
 * Models the "app_common" JSON section as four raw strings plus a start-app dialog object holding
 * a list of URL-scheme entries. Gson fills the fields from their @SerializedName keys. Each type
 * round-trips through an Android Parcel by writing and reading its fields in one fixed order, and
 * a nested object is handed to its own writeToParcel and CREATOR.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ScAppCommon implements Parcelable {
    @SerializedName("app_common")
    private AppCommon mAppCommon;

    public AppCommon getAppCommon() {
        return mAppCommon;
    }

    /**
     * Private, so parcel rebuilding goes through CREATOR below; AppCommon's loader lets
     * readParcelable find that nested class's CREATOR.
     */
    private ScAppCommon(Parcel in) {
        mAppCommon = in.readParcelable(ScAppCommon.AppCommon.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mAppCommon, flags);
    }

    public static final Creator<ScAppCommon> CREATOR = new Creator<ScAppCommon>() {
        @Override
        public ScAppCommon createFromParcel(Parcel source) {
            return new ScAppCommon(source);
        }

        @Override
        public ScAppCommon[] newArray(int size) {
            return new ScAppCommon[size];
        }
    };

    public static class AppCommon  implements Parcelable {
        @SerializedName("start_app_dialog")
        private StartAppDialog mStartAppDialog;
        /**
         * The dates and the setting are kept as the raw JSON strings with no parsing here, and
         * each is null when its key is absent.
         */
        @SerializedName("service_abolish_date")
        private String mServiceAbolishDate;
        @SerializedName("maintenance_startdate")
        private String mMaintenanceStartdate;
        @SerializedName("maintenance_enddate")
        private String mMaintenanceEnddate;
        @SerializedName("carrier_free_setting")
        private String mCarrierFreeSetting;

        public String getCarrierFreeSetting() {
            return mCarrierFreeSetting;
        }

        public String getMaintenanceEnddate() {
            return mMaintenanceEnddate;
        }

        public String getMaintenanceStartdate() {
            return mMaintenanceStartdate;
        }

        public String getServiceAbolishDate() {
            return mServiceAbolishDate;
        }

        public StartAppDialog getStartAppDialog() {
            return mStartAppDialog;
        }

        /**
         * Reads the dialog object first, then the four strings in declaration order, the same
         * sequence writeToParcel uses. A swap among the strings would not fail; it would quietly
         * mix up the dates and the setting.
         */
        public AppCommon(Parcel in) {
            mStartAppDialog = in.readParcelable(StartAppDialog.class.getClassLoader());
            mServiceAbolishDate = in.readString();
            mMaintenanceStartdate = in.readString();
            mMaintenanceEnddate = in.readString();
            mCarrierFreeSetting = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mStartAppDialog, flags);
            dest.writeString(mServiceAbolishDate);
            dest.writeString(mMaintenanceStartdate);
            dest.writeString(mMaintenanceEnddate);
            dest.writeString(mCarrierFreeSetting);
        }

        public static final Creator<AppCommon> CREATOR = new Creator<AppCommon>() {
            @Override
            public AppCommon createFromParcel(Parcel source) {
                return new AppCommon(source);
            }

            @Override
            public AppCommon[] newArray(int size) {
                return new AppCommon[size];
            }
        };

        public static class StartAppDialog implements Parcelable {

            @SerializedName("list")
            private ArrayList<List> mList;

            public ArrayList<List> getList() {
                return mList;
            }

            /**
             * createTypedArrayList reads the length written by writeTypedList and rebuilds each
             * element with List.CREATOR. A null list, written as length -1, comes back as null,
             * and an empty list comes back empty.
             */
            public StartAppDialog(Parcel in) {
                mList = in.createTypedArrayList(List.CREATOR);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeTypedList stores no per-element class name, unlike writeParcelable, so the
                // reader relies on List.CREATOR alone for every entry.
                dest.writeTypedList(mList);
            }

            public static final Creator<StartAppDialog> CREATOR = new Creator<StartAppDialog>() {
                @Override
                public StartAppDialog createFromParcel(Parcel source) {
                    return new StartAppDialog(source);
                }

                @Override
                public StartAppDialog[] newArray(int size) {
                    return new StartAppDialog[size];
                }
            };

            /**
             * Named List, this nested class shadows java.util.List inside the enclosing class. The
             * file imports only java.util.ArrayList, so ArrayList<List> is a list of these
             * entries.
             */
            public static class List implements Parcelable {

                @SerializedName("url_scheme")
                private String mUrlScheme;

                public String getUrlScheme() {
                    return mUrlScheme;
                }

                public List(Parcel in) {
                    mUrlScheme = in.readString();

                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(mUrlScheme);
                }

                public static final Creator<List> CREATOR = new Creator<List>() {
                    @Override
                    public List createFromParcel(Parcel source) {
                        return new List(source);
                    }

                    @Override
                    public List[] newArray(int size) {
                        return new List[size];
                    }
                };

            }
        }
    }
}
