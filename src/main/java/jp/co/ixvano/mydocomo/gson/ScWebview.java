/*
 * Holds the webview structure that Gson builds from JSON (an object whose list key holds entries
 * with a url each) and carries it across a Parcel. ScWebview wraps one
 * ApiListForErrorDialogDisplay. That object parcels its entries as a typed list, and each nested
 * List entry parcels its single url string.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 *
 *ウェブビュー構造データ（webview）
 */
public class ScWebview implements Parcelable{
    /**
     * Android finds this public static field by name when rebuilding a ScWebview from a parcel.
     */
    public static final Creator<ScWebview> CREATOR = new Creator<ScWebview>() {
        @Override
        public ScWebview createFromParcel(Parcel in) {
            return new ScWebview(in);
        }

        @Override
        public ScWebview[] newArray(int size) {
            return new ScWebview[size];
        }
    };

    @SerializedName("api_list_for_error_dialog_display")
    private ApiListForErrorDialogDisplay mApiListForErrorDialogDisplay;


    public ScWebview(Parcel in) {
        // Reads back the object written by writeParcelable in writeToParcel. A null written there
        // comes back as null.
        mApiListForErrorDialogDisplay = in.readParcelable(ScWebview.class.getClassLoader());
    }

    public ApiListForErrorDialogDisplay getApiListForErrorDialogDisplay() {
        return mApiListForErrorDialogDisplay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mApiListForErrorDialogDisplay, flags);
    }

    /**
     * Wraps the list of entries under api_list_for_error_dialog_display.
     */
    public static class ApiListForErrorDialogDisplay implements Parcelable{
        @SerializedName("list")
        private ArrayList<List> mApiList;

        /**
         * createTypedArrayList reads the count written by writeTypedList and then builds each
         * entry with List.CREATOR. A null list comes back as null and an empty list as an empty
         * ArrayList.
         */
        public ApiListForErrorDialogDisplay(Parcel in) {
            mApiList = in.createTypedArrayList(List.CREATOR);
        }

        public ArrayList<List> getList() {
            return mApiList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the size and then each entry through its own writeToParcel, without class
            // names. The reader must therefore name List.CREATOR itself.
            dest.writeTypedList(mApiList);
        }

        public static final Creator<ApiListForErrorDialogDisplay> CREATOR = new Creator<ApiListForErrorDialogDisplay>() {
            @Override
            public ApiListForErrorDialogDisplay createFromParcel(Parcel in) {
                return new ApiListForErrorDialogDisplay(in);
            }

            @Override
            public ApiListForErrorDialogDisplay[] newArray(int size) {
                return new ApiListForErrorDialogDisplay[size];
            }
        };

        /**
         * Named List but unrelated to java.util.List. Inside this class the name refers to this
         * nested type, which holds one url.
         */
        public static class List implements Parcelable{
            @SerializedName("url")
            private String mUrl;

            public List(Parcel in) {
                mUrl = in.readString();
            }

            public String getUrl() {
                return mUrl;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mUrl);
            }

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
        }
    }
}
