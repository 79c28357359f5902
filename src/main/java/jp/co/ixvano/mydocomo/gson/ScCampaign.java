/*
 * Models the campaign tab response: fromJson turns a JSON string into a tree of ScCampaign,
 * Campaign and their nested info objects, filling private fields by their SerializedName keys.
 * Every class in the tree implements Parcelable so the parsed result can travel through Android
 * Parcels. Each writeToParcel writes its fields in a fixed order, and the matching Parcel
 * constructor reads them back in that same order, recursing into child objects with
 * writeParcelable and readParcelable. A JSON key that is absent leaves its field null, and null
 * fields come back from the Parcel as null, so every getter may return null.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * JSON model of the campaign tab response.
 *
 */
public class ScCampaign implements Parcelable {

    /**
     * The whole payload sits under the single "campaign" key and the top-level object carries
     * nothing else, so getCampaign returns null when that key is missing.
     */
    @SerializedName("campaign")
    private Campaign mCampaign;

    public Campaign getCampaign() {
        return mCampaign;
    }

    /**
     * Returns null for a null or empty string without parsing, so callers must null-check the
     * result. Any other input is handed to GsonBuilder and the result is cast to ScCampaign.
     */
    public static ScCampaign fromJson(String json) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so neither reaches
        // Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A fresh Gson instance with default settings is built on each call. Malformed JSON makes
        // Gson throw JsonSyntaxException rather than return null, so callers face both a null
        // result and an exception.
        return new GsonBuilder().create().fromJson(json, ScCampaign.class);
    }


    // Parcelable

    public static final Creator<ScCampaign> CREATOR = new Creator<ScCampaign>() {
        @Override
        public ScCampaign createFromParcel(Parcel source) {
            // Rebuilds the object through the Parcel constructor, which reads what writeToParcel
            // wrote.
            return new ScCampaign(source);
        }

        @Override
        public ScCampaign[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, as the Parcelable
            // contract expects.
            return new ScCampaign[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the nested Campaign is written. A null Campaign is recorded as null and comes back
        // as null from readParcelable.
        dest.writeParcelable(mCampaign, flags);
    }

    public ScCampaign(Parcel source) {
        // Campaign's class loader is passed so the framework can locate Campaign.CREATOR when
        // unmarshalling.
        mCampaign = source.readParcelable(Campaign.class.getClassLoader());
    }


    // Class

    public static class Campaign implements Parcelable {

        /**
         * The fields below are named by their JSON keys, and the display flag further down is kept
         * as the raw string from the response with no conversion to a boolean.
         */
        @SerializedName("image_cid")
        private String mImageCid;

        @SerializedName("campaign_tab_display_flag")
        private String mCampaignTabDisplayFlag;

        @SerializedName("last_modified_info")
        private LastModifiedInfo mLastModifiedInfo;

        @SerializedName("campaign_info")
        private CampaignInfo mCampaignInfo;

        @SerializedName("dmarket_info")
        private DmarketInfo mDmarketInfo;

        /**
         * Two link fields share the type ScControlLinkPatternE. Only the JSON key tells them
         * apart, and in the Parcel only the write position does.
         */
        @SerializedName("dpoint_club_link")
        private ScControlLinkPatternE mDpointClubLink;

        @SerializedName("dmarket_link")
        private ScControlLinkPatternE mDmarketLink;

        @SerializedName("chat_bot")
        private ScChatBot mScChatBot;

        public String getImageCid() {
            return mImageCid;
        }

        public String getCampaignTabDisplayFlag() {
            return mCampaignTabDisplayFlag;
        }

        public LastModifiedInfo getLastModifiedInfo() {
            return mLastModifiedInfo;
        }

        public CampaignInfo getCampaignInfo() {
            return mCampaignInfo;
        }

        public DmarketInfo getDmarketInfo() {
            return mDmarketInfo;
        }

        public ScControlLinkPatternE getDpointClubLink() {
            return mDpointClubLink;
        }

        public ScControlLinkPatternE getDmarketLink() {
            return mDmarketLink;
        }

        public ScChatBot getScChatBot() {
            return mScChatBot;
        }


        // Parcelable

        public static final Creator<Campaign> CREATOR = new Creator<Campaign>() {
            @Override
            public Campaign createFromParcel(Parcel source) {
                return new Campaign(source);
            }

            @Override
            public Campaign[] newArray(int size) {
                return new Campaign[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is the Parcel format: two strings, then six Parcelables. The constructor
            // below reads in exactly this sequence; reordering either side alone would shift later
            // fields into the wrong slots or fail on a type mismatch.
            dest.writeString(mImageCid);
            dest.writeString(mCampaignTabDisplayFlag);
            dest.writeParcelable(mLastModifiedInfo, flags);
            dest.writeParcelable(mCampaignInfo, flags);
            dest.writeParcelable(mDmarketInfo, flags);
            // The club link is written before the market link. Swapping these two lines without
            // swapping their reads would silently exchange the two links, since both have the same
            // type.
            dest.writeParcelable(mDpointClubLink, flags);
            dest.writeParcelable(mDmarketLink, flags);
            dest.writeParcelable(mScChatBot, flags);
        }

        /**
         * Mirrors writeToParcel step for step. Each nested read passes the loader of its own class
         * so the right CREATOR is found.
         */
        public Campaign(Parcel source) {
            mImageCid = source.readString();
            mCampaignTabDisplayFlag = source.readString();
            mLastModifiedInfo = source.readParcelable(LastModifiedInfo.class.getClassLoader());
            mCampaignInfo = source.readParcelable(CampaignInfo.class.getClassLoader());
            mDmarketInfo = source.readParcelable(DmarketInfo.class.getClassLoader());
            mDpointClubLink = source.readParcelable(ScControlLinkPatternE.class.getClassLoader());
            mDmarketLink = source.readParcelable(ScControlLinkPatternE.class.getClassLoader());
            mScChatBot = source.readParcelable(ScChatBot.class.getClassLoader());
        }


        // Class

        public static class LastModifiedInfo implements Parcelable {

            /**
             * This is the sole field, and its Parcel form is a single string.
             */
            @SerializedName("api_url")
            private String mApiUrl;

            public String getApiUrl() {
                return mApiUrl;
            }


            // Parcelable

            public static final Creator<LastModifiedInfo> CREATOR = new Creator<LastModifiedInfo>() {
                @Override
                public LastModifiedInfo createFromParcel(Parcel source) {
                    return new LastModifiedInfo(source);
                }

                @Override
                public LastModifiedInfo[] newArray(int size) {
                    return new LastModifiedInfo[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mApiUrl);
            }

            public LastModifiedInfo(Parcel source) {
                mApiUrl = source.readString();
            }
        }


        /**
         * Describes the campaign section with a display flag, an API URL and a D-pattern link; it
         * is nested inside Campaign and reached through getCampaignInfo.
         */
        public static class CampaignInfo implements Parcelable {

            @SerializedName("display_flag")
            private String mDisplayFlag;

            @SerializedName("api_url")
            private String mApiUrl;

            @SerializedName("check_dpoint_club_campaign_link")
            private ScControlLinkPatternD mCheckDpointClubCampaignLink;

            public String getDisplayFlag() {
                return mDisplayFlag;
            }

            public String getApiUrl() {
                return mApiUrl;
            }

            public ScControlLinkPatternD getCheckDpointClubCampaignLink() {
                return mCheckDpointClubCampaignLink;
            }


            // Parcelable

            public static final Creator<CampaignInfo> CREATOR = new Creator<CampaignInfo>() {
                @Override
                public CampaignInfo createFromParcel(Parcel source) {
                    return new CampaignInfo(source);
                }

                @Override
                public CampaignInfo[] newArray(int size) {
                    return new CampaignInfo[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The strings are written first, then the nested link, and the constructor reads
                // them in the same order.
                dest.writeString(mDisplayFlag);
                dest.writeString(mApiUrl);
                dest.writeParcelable(mCheckDpointClubCampaignLink, flags);
            }

            public CampaignInfo(Parcel source) {
                mDisplayFlag = source.readString();
                mApiUrl = source.readString();
                mCheckDpointClubCampaignLink = source.readParcelable(ScControlLinkPatternD.class.getClassLoader());
            }
        }
    }

    /**
     * Declared as a nested class of ScCampaign rather than of Campaign, yet it is the type of
     * Campaign's dmarket_info field. Its Parcel format is one string followed by one D-pattern
     * link.
     */
    public static class DmarketInfo implements Parcelable {

        @SerializedName("display_flag")
        private String mDisplayFlag;

        @SerializedName("more_dmarket_link")
        private ScControlLinkPatternD mMoreDmarketLink;

        public String getDisplayFlag() {
            return mDisplayFlag;
        }

        public ScControlLinkPatternD getMoreDmarketLink() {
            return mMoreDmarketLink;
        }


        // Parcelable

        public static final Creator<DmarketInfo> CREATOR = new Creator<DmarketInfo>() {
            @Override
            public DmarketInfo createFromParcel(Parcel source) {
                return new DmarketInfo(source);
            }

            @Override
            public DmarketInfo[] newArray(int size) {
                return new DmarketInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mDisplayFlag);
            // The link is written after the flag, matching the read order in the constructor
            // below.
            dest.writeParcelable(mMoreDmarketLink, flags);
        }

        public DmarketInfo(Parcel source) {
            mDisplayFlag = source.readString();
            mMoreDmarketLink = source.readParcelable(ScControlLinkPatternD.class.getClassLoader());
        }
    }
}
