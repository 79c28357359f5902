/*
 * Holds terms-of-service screen content parsed from JSON and passes it between Android components
 * as a Parcel. There is one object per level: the root holds TermsOfService, which holds
 * ConfirmDetails, whose data lives entirely in the fields of ScreenConstructionCommonField.
 * fromJson is the JSON path. The Parcel constructors and writeToParcel methods must read and write
 * in the same order.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.util.misc.InterpolationUtils;
import com.google.gson.annotations.SerializedName;

public class ScreenConstructionTermsOfService implements Parcelable {

    /**
     * JSON文字列をパースしてオブジェクトを返します。
     *
     * @param json JSON文字列
     * @return オブジェクト
     */
    public static ScreenConstructionTermsOfService fromJson(String json) {
        ScreenConstructionTermsOfService ret = null;

        // Null and empty input both return null without parsing, so callers must handle a null
        // result.
        if (TextUtils.isEmpty(json)) {
            return ret;
        }

        ret = InterpolationUtils.parseJson(json, ScreenConstructionTermsOfService.class);

        return ret;
    }

    @SerializedName("terms_of_service")
    public TermsOfService mTermsOfService;

    public TermsOfService getTermsOfService() {
        return mTermsOfService;
    }

    public ScreenConstructionTermsOfService(Parcel in) {
        // The class loader lets readParcelable locate TermsOfService.CREATOR; a null written by
        // writeParcelable reads back as null.
        mTermsOfService = in.readParcelable(TermsOfService.class.getClassLoader());
    }

    public static final Creator<ScreenConstructionTermsOfService> CREATOR = new Creator<ScreenConstructionTermsOfService>() {
        @Override
        public ScreenConstructionTermsOfService createFromParcel(Parcel in) {
            return new ScreenConstructionTermsOfService(in);
        }

        @Override
        public ScreenConstructionTermsOfService[] newArray(int size) {
            return new ScreenConstructionTermsOfService[size];
        }
    };

    @Override
     public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written together with its class name, which matches the readParcelable call in the
        // constructor.
        dest.writeParcelable(mTermsOfService, flags);
    }


    public static class TermsOfService implements Parcelable {

        @SerializedName("confirm_details")
        public ConfirmDetails mConfirmDetails;

        public ConfirmDetails getConfirmDetails() {
            return mConfirmDetails;
        }

        public TermsOfService(Parcel in) {
            // Same pattern one level down: the loader resolves ConfirmDetails.CREATOR.
            mConfirmDetails = in.readParcelable(ConfirmDetails.class.getClassLoader());

        }

        public static final Creator<TermsOfService> CREATOR = new Creator<TermsOfService>() {
            @Override
            public TermsOfService createFromParcel(Parcel in) {
                return new TermsOfService(in);
            }

            @Override
            public TermsOfService[] newArray(int size) {
                return new TermsOfService[size];
            }
        };

        @Override
         public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mConfirmDetails, flags);
        }

        /**
         * Declares no fields of its own, so its parcel layout is exactly what
         * ScreenConstructionCommonField reads and writes. Only the CREATOR is added, so Android
         * can rebuild this concrete type.
         */
        public static class ConfirmDetails extends ScreenConstructionCommonField {

            public ConfirmDetails(Parcel in) {
                super(in);
            }

            public static final Creator<ConfirmDetails> CREATOR = new Creator<ConfirmDetails>() {
                @Override
                public ConfirmDetails createFromParcel(Parcel in) {
                    return new ConfirmDetails(in);
                }

                @Override
                public ConfirmDetails[] newArray(int size) {
                    return new ConfirmDetails[size];
                }
            };
        }
    }
}
