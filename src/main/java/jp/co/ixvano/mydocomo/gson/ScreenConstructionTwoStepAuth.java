/*
 * Holds the two-step authentication screen content: a root wrapping TwoStepAuth, which holds two
 * sections made only of ScreenConstructionCommonField data. fromJson parses a JSON string into
 * this tree, and the Parcel constructors and writeToParcel methods rebuild and flatten it. Inside
 * TwoStepAuth the parcel order is WhatIsTwoStepAuth, then NoReachSecurityCode, and both sides must
 * keep that order.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.util.misc.InterpolationUtils;
import com.google.gson.annotations.SerializedName;

public class ScreenConstructionTwoStepAuth implements Parcelable {

    public static ScreenConstructionTwoStepAuth fromJson(String json){
        ScreenConstructionTwoStepAuth ret = null;

        // A null or empty string returns null without calling the parser.
        if(TextUtils.isEmpty(json)){
            return ret;
        }

        ret = InterpolationUtils.parseJson(json, ScreenConstructionTwoStepAuth.class);

        return ret;
    }

    @SerializedName("two_step_auth")
    public TwoStepAuth mTwoStepAuth;

    public TwoStepAuth getTwoStepAuth() {
        return mTwoStepAuth;
    }

    public ScreenConstructionTwoStepAuth(Parcel in) {
        // The loader lets readParcelable resolve TwoStepAuth.CREATOR from the class name stored by
        // writeParcelable.
        mTwoStepAuth = in.readParcelable(TwoStepAuth.class.getClassLoader());
    }

    public static final Creator<ScreenConstructionTwoStepAuth> CREATOR = new Creator<ScreenConstructionTwoStepAuth>() {
        @Override
        public ScreenConstructionTwoStepAuth createFromParcel(Parcel in) {
            return new ScreenConstructionTwoStepAuth(in);
        }

        @Override
        public ScreenConstructionTwoStepAuth[] newArray(int size) {
            return new ScreenConstructionTwoStepAuth[size];
        }
    };

    @Override
     public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mTwoStepAuth, flags);
    }


    /**
     * Each section is written with its class name, so a section that is null survives a round trip
     * as null.
     */
    public static class TwoStepAuth implements Parcelable {

        @SerializedName("what_is_two_step_auth")
        public WhatIsTwoStepAuth mWhatIsTwoStepAuth;

        @SerializedName("no_reach_security_code")
        public NoReachSecurityCode mNoReachSecurityCode;

        public NoReachSecurityCode getNoReachSecurityCode() {
            return mNoReachSecurityCode;
        }

        public WhatIsTwoStepAuth getWhatIsTwoStepAuth() {
            return mWhatIsTwoStepAuth;
        }

        public TwoStepAuth(Parcel in) {
            mWhatIsTwoStepAuth = in.readParcelable(WhatIsTwoStepAuth.class.getClassLoader());
            // Read second because writeToParcel writes it second. If only one side were swapped,
            // each object would be read back into the wrong field.
            mNoReachSecurityCode = in.readParcelable(NoReachSecurityCode.class.getClassLoader());
        }

        public static final Creator<TwoStepAuth> CREATOR = new Creator<TwoStepAuth>() {
            @Override
            public TwoStepAuth createFromParcel(Parcel in) {
                return new TwoStepAuth(in);
            }

            @Override
            public TwoStepAuth[] newArray(int size) {
                return new TwoStepAuth[size];
            }
        };

        @Override
         public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the contract with the constructor above.
            dest.writeParcelable(mWhatIsTwoStepAuth, flags);
            dest.writeParcelable(mNoReachSecurityCode, flags);
        }


        /**
         * Adds no fields. Its data and parcel layout come entirely from
         * ScreenConstructionCommonField, and the CREATOR lets Android rebuild it as this type.
         */
        public static class WhatIsTwoStepAuth extends ScreenConstructionCommonField {

            public WhatIsTwoStepAuth(Parcel in) {
                super(in);
            }

            public static final Creator<WhatIsTwoStepAuth> CREATOR = new Creator<WhatIsTwoStepAuth>() {
                @Override
                public WhatIsTwoStepAuth createFromParcel(Parcel in) {
                    return new WhatIsTwoStepAuth(in);
                }

                @Override
                public WhatIsTwoStepAuth[] newArray(int size) {
                    return new WhatIsTwoStepAuth[size];
                }
            };
        }

        /**
         * Same shape as WhatIsTwoStepAuth but a separate type, so a section restored from a Parcel
         * keeps its own class.
         */
        public static class NoReachSecurityCode extends ScreenConstructionCommonField {

            public NoReachSecurityCode(Parcel in) {
                super(in);
            }

            public static final Creator<NoReachSecurityCode> CREATOR = new Creator<NoReachSecurityCode>() {
                @Override
                public NoReachSecurityCode createFromParcel(Parcel in) {
                    return new NoReachSecurityCode(in);
                }

                @Override
                public NoReachSecurityCode[] newArray(int size) {
                    return new NoReachSecurityCode[size];
                }
            };
        }
    }
}
