/*
 * Models the coupon payload: fromJson uses Gson to turn a JSON string into an ScCoupon tree, and
 * each node in that tree is a Parcelable, so the whole result can be put into a Bundle or Intent.
 * The root wraps one Coupon, which groups an image id, a stage coupon block, a dpoint coupon
 * block, recommendations, an unjoined-club block, a carrier-free block and a chat bot entry. Each
 * class declared here writes its fields in declaration order, and its Parcel constructor reads
 * them back in that same order, with nested objects going through writeParcelable and
 * readParcelable. StageCoupon uses PlatinumSpecialCoupon for both its platinum and its special
 * entry.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ScCoupon implements Parcelable {

    /**
     * Filled from the single JSON key coupon. It stays null when that key is missing, and a null
     * value survives parcelling because writeParcelable and readParcelable pass null through.
     */
    @SerializedName("coupon")
    private Coupon mCoupon;

    public static final Creator<ScCoupon> CREATOR = new Creator<ScCoupon>() {
        @Override
        public ScCoupon createFromParcel(Parcel source) {
            return new ScCoupon(source);
        }

        @Override
        public ScCoupon[] newArray(int size) {
            return new ScCoupon[size];
        }
    };

    /**
     * Reads the Coupon with Coupon's class loader so the nested class can be resolved when the
     * parcel is unmarshalled in another component. This read must mirror the single
     * writeParcelable in writeToParcel.
     */
    public ScCoupon(Parcel source) {
        mCoupon = source.readParcelable(Coupon.class.getClassLoader());
    }

    public static ScCoupon fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return new GsonBuilder().create().fromJson(jsonString, ScCoupon.class);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public Coupon getCoupon() {
        return mCoupon;
    }

    /**
     * Forwards flags so the nested write receives the same parcelable write flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mCoupon, flags);
    }

    /**
     * Groups the blocks under the coupon key. Each field maps to one JSON key, and a missing key
     * leaves its field null.
     */
    public static class Coupon implements Parcelable {

        @SerializedName("image_cid")
        private String mImageCid;

        @SerializedName("stage_coupon")
        private StageCoupon mStageCoupon;

        @SerializedName("dpoint_coupon")
        private DpointCoupon mDpointCoupon;

        @SerializedName("recommend")
        private ScDataRecommend mRecommend;

        @SerializedName("dpoint_club_unjoined")
        private DpointClubUnjoined mDpointClubUnjoined;

        @SerializedName("carrier_free")
        private CarrierFree mCarrierFree;

        @SerializedName("chat_bot")
        private ScChatBot mScChatBot;


        public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
            @Override
            public Coupon createFromParcel(Parcel source) {
                return new Coupon(source);
            }

            @Override
            public Coupon[] newArray(int size) {
                return new Coupon[size];
            }
        };

        /**
         * Reads one string and then six parcelables, in the order writeToParcel emits them. Each
         * entry must stay in the same position in both methods, or data written for one field is
         * read into another.
         */
        public Coupon(Parcel source) {
            mImageCid = source.readString();
            mStageCoupon = source.readParcelable(StageCoupon.class.getClassLoader());
            mDpointCoupon = source.readParcelable(DpointCoupon.class.getClassLoader());
            mRecommend = source.readParcelable(ScDataRecommend.class.getClassLoader());
            mDpointClubUnjoined = source.readParcelable(DpointClubUnjoined.class.getClassLoader());
            mCarrierFree = source.readParcelable(CarrierFree.class.getClassLoader());
            mScChatBot = source.readParcelable(ScChatBot.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public CarrierFree getCarrierFree() {
            return mCarrierFree;
        }

        public DpointClubUnjoined getDpointClubUnjoined() {
            return mDpointClubUnjoined;
        }

        public DpointCoupon getDpointCoupon() {
            return mDpointCoupon;
        }

        public String getImageCid() {
            return mImageCid;
        }

        public ScDataRecommend getRecommend() {
            return mRecommend;
        }

        public ScChatBot getScChatBot() {
            return mScChatBot;
        }

        public StageCoupon getStageCoupon() {
            return mStageCoupon;
        }


        /**
         * Writes the image id first and then the six nested blocks. A new field must be added at
         * the same position here and in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mImageCid);
            dest.writeParcelable(mStageCoupon, flags);
            dest.writeParcelable(mDpointCoupon, flags);
            dest.writeParcelable(mRecommend, flags);
            dest.writeParcelable(mDpointClubUnjoined, flags);
            dest.writeParcelable(mCarrierFree, flags);
            dest.writeParcelable(mScChatBot, flags);
        }


        /**
         * Groups a display flag with two coupon entries of the same PlatinumSpecialCoupon type,
         * one under platinum_coupon and one under special_coupon.
         */
        public static class StageCoupon implements Parcelable {

            @SerializedName("display_flag")
            private String mDisplayFlag;

            @SerializedName("platinum_coupon")
            private PlatinumSpecialCoupon mPlatinumCoupon;

            @SerializedName("special_coupon")
            private PlatinumSpecialCoupon mSpecialCoupon;


            public static final Creator<StageCoupon> CREATOR = new Creator<StageCoupon>() {
                @Override
                public StageCoupon createFromParcel(Parcel source) {
                    return new StageCoupon(source);
                }

                @Override
                public StageCoupon[] newArray(int size) {
                    return new StageCoupon[size];
                }
            };

            /**
             * Both coupon reads use the same type, so only their position tells platinum from
             * special. The first read is platinum, as in writeToParcel, and swapping them would
             * raise no error.
             */
            public StageCoupon(Parcel source) {
                mDisplayFlag = source.readString();
                mPlatinumCoupon = source.readParcelable(PlatinumSpecialCoupon.class.getClassLoader());
                mSpecialCoupon = source.readParcelable(PlatinumSpecialCoupon.class.getClassLoader());
            }


            @Override
            public int describeContents() {
                return 0;
            }

            public String getDisplayFlag() {
                return mDisplayFlag;
            }

            public PlatinumSpecialCoupon getPlatinumCoupon() {
                return mPlatinumCoupon;
            }

            public PlatinumSpecialCoupon getSpecialCoupon() {
                return mSpecialCoupon;
            }


            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mDisplayFlag);
                dest.writeParcelable(mPlatinumCoupon, flags);
                dest.writeParcelable(mSpecialCoupon, flags);
            }

        }


        /**
         * Block under dpoint_coupon holding a display flag, an API URL string and a see-more link
         * object, parcelled in that order.
         */
        public static class DpointCoupon implements Parcelable {

            @SerializedName("display_flag")
            private String mDisplayFlag;

            @SerializedName("api_url")
            private String mApiUrl;

            @SerializedName("see_more_dpoint_club_link")
            private ScControlLinkPatternD mSeeMoreDpointClubLink;


            public static final Creator<DpointCoupon> CREATOR = new Creator<DpointCoupon>() {
                @Override
                public DpointCoupon createFromParcel(Parcel source) {
                    return new DpointCoupon(source);
                }

                @Override
                public DpointCoupon[] newArray(int size) {
                    return new DpointCoupon[size];
                }
            };

            /**
             * Display flag and API URL are both strings, so matching the order of writeToParcel is
             * the only thing that keeps their values from being swapped.
             */
            public DpointCoupon(Parcel source) {
                mDisplayFlag = source.readString();
                mApiUrl = source.readString();
                mSeeMoreDpointClubLink = source.readParcelable(ScControlLinkPatternD.class.getClassLoader());
            }


            @Override
            public int describeContents() {
                return 0;
            }

            public String getApiUrl() {
                return mApiUrl;
            }

            public String getDisplayFlag() {
                return mDisplayFlag;
            }

            public ScControlLinkPatternD getSeeMoreDpointClubLink() {
                return mSeeMoreDpointClubLink;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mDisplayFlag);
                dest.writeString(mApiUrl);
                dest.writeParcelable(mSeeMoreDpointClubLink, flags);
            }
        }

    }

    /**
     * Coupon entry shared by the platinum and special slots: an API URL, a tap link URL, a
     * view-all link and an alternative banner. It is declared directly in ScCoupon, so StageCoupon
     * can refer to it by its simple name.
     */
    public static class PlatinumSpecialCoupon implements Parcelable {

        @SerializedName("api_url")
        private String mApiUrl;

        @SerializedName("tap_link_url")
        private String mTapLinkUrl;

        @SerializedName("view_all_link")
        private ScControlLinkPatternB mViewAllLink;

        @SerializedName("alternative_banner")
        private AlternativeBanner mAlternativeBanner;


        public static final Creator<PlatinumSpecialCoupon> CREATOR = new Creator<PlatinumSpecialCoupon>() {
            @Override
            public PlatinumSpecialCoupon createFromParcel(Parcel source) {
                return new PlatinumSpecialCoupon(source);
            }

            @Override
            public PlatinumSpecialCoupon[] newArray(int size) {
                return new PlatinumSpecialCoupon[size];
            }
        };

        /**
         * Reads two strings and then two parcelables, mirroring writeToParcel. The API URL is read
         * before the tap link URL.
         */
        public PlatinumSpecialCoupon(Parcel source) {
            mApiUrl = source.readString();
            mTapLinkUrl = source.readString();
            mViewAllLink = source.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            mAlternativeBanner = source.readParcelable(AlternativeBanner.class.getClassLoader());
        }


        @Override
        public int describeContents() {
            return 0;
        }

        public AlternativeBanner getAlternativeBanner() {
            return mAlternativeBanner;
        }

        public String getApiUrl() {
            return mApiUrl;
        }

        public String getTapLinkUrl() {
            return mTapLinkUrl;
        }

        public ScControlLinkPatternB getViewAllLink() {
            return mViewAllLink;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mApiUrl);
            dest.writeString(mTapLinkUrl);
            dest.writeParcelable(mViewAllLink, flags);
            dest.writeParcelable(mAlternativeBanner, flags);
        }

        /**
         * Banner with an image, title, text and link. Every field except the link is a string, and
         * all are parcelled in declaration order.
         */
        public static class AlternativeBanner implements Parcelable {

            @SerializedName("image")
            private String mImage;

            @SerializedName("title")
            private String mTitle;

            @SerializedName("text")
            private String mText;

            @SerializedName("link")
            private ScControlLinkPatternA mLink;

            public static final Creator<AlternativeBanner> CREATOR = new Creator<AlternativeBanner>() {
                @Override
                public AlternativeBanner createFromParcel(Parcel source) {
                    return new AlternativeBanner(source);
                }

                @Override
                public AlternativeBanner[] newArray(int size) {
                    return new AlternativeBanner[size];
                }
            };

            /**
             * Reads image, title, text, then link. The three strings must keep this order, or
             * their values trade places.
             */
            public AlternativeBanner(Parcel source) {
                mImage = source.readString();
                mTitle = source.readString();
                mText = source.readString();
                mLink = source.readParcelable(ScControlLinkPatternA.class.getClassLoader());
            }


            @Override
            public int describeContents() {
                return 0;
            }

            public String getImage() {
                return mImage;
            }

            public ScControlLinkPatternA getLink() {
                return mLink;
            }

            public String getText() {
                return mText;
            }

            public String getTitle() {
                return mTitle;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mImage);
                dest.writeString(mTitle);
                dest.writeString(mText);
                dest.writeParcelable(mLink, flags);
            }

        }


    }

    /**
     * Data under the dpoint_club_unjoined key: an image string and one link object.
     */
    public static class DpointClubUnjoined implements Parcelable {

        @SerializedName("image")
        private String mImage;

        @SerializedName("dpoint_club_link")
        private ScControlLinkPatternE mDpointClubLink;


        public static final Creator<DpointClubUnjoined> CREATOR = new Creator<DpointClubUnjoined>() {
            @Override
            public DpointClubUnjoined createFromParcel(Parcel source) {
                return new DpointClubUnjoined(source);
            }

            @Override
            public DpointClubUnjoined[] newArray(int size) {
                return new DpointClubUnjoined[size];
            }
        };

        /**
         * Reads the image first and then the link, as writeToParcel writes them.
         */
        public DpointClubUnjoined(Parcel source) {
            mImage = source.readString();
            mDpointClubLink = source.readParcelable(ScControlLinkPatternE.class.getClassLoader());
        }


        @Override
        public int describeContents() {
            return 0;
        }

        public ScControlLinkPatternE getDpointClubLink() {
            return mDpointClubLink;
        }

        public String getImage() {
            return mImage;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mImage);
            dest.writeParcelable(mDpointClubLink, flags);
        }
    }

}
