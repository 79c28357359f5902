/*
 * Parcelable model, filled through @SerializedName keys, for a "notice_list" object. The outer
 * class holds one NoticeList, which holds a maintenance link of type ScControlLinkPatternA, a
 * DimsRecommend with one frame id string, and a WebNoticeInfoList with a display flag and an
 * ScControlLinkPatternB. Each level writes its children with writeParcelable and reads them back
 * with readParcelable in the same order, passing the child class's class loader, so the whole tree
 * can be rebuilt from one Parcel.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson: notice_list のオブジェクト定義.
 */
public class ScNoticeList implements Parcelable {

    /**
     * Null when "notice_list" is absent. writeParcelable stores a null marker for it and
     * readParcelable returns null.
     */
    @SerializedName("notice_list")
    private NoticeList mNoticeList;

    /* start of Parcelable */
    public static final Creator<ScNoticeList> CREATOR = new Creator<ScNoticeList>() {
        @Override
        public ScNoticeList createFromParcel(Parcel parcel) {
            return new ScNoticeList(parcel);
        }

        @Override
        public ScNoticeList[] newArray(int size) {
            return new ScNoticeList[size];
        }
    };

    /**
     * The class loader of NoticeList lets readParcelable find NoticeList.CREATOR by the class name
     * written alongside the object.
     */
    public ScNoticeList(final Parcel parcel) {
        mNoticeList = parcel.readParcelable(NoticeList.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // flags are passed down unchanged to every nested writeParcelable.
        parcel.writeParcelable(mNoticeList, flags);
    }
    /* end of Parcelable  */

    public NoticeList getNoticeList() {
        return mNoticeList;
    }

    /**
     * Each of its three members may be null independently, and the getters return them without
     * checks.
     */
    public static class NoticeList implements Parcelable {
        @SerializedName("maintenance_info_link")
        private ScControlLinkPatternA mMaintenanceInfoLink;

        @SerializedName("dims_recommend")
        private DimsRecommend mDimsRecommend;

        @SerializedName("web_notice_list_info")
        private WebNoticeInfoList mWebNoticeListInfo;

        /* start of Parcelable */
        public static final Creator<NoticeList> CREATOR = new Creator<NoticeList>() {
            @Override
            public NoticeList createFromParcel(Parcel parcel) {
                return new NoticeList(parcel);
            }

            @Override
            public NoticeList[] newArray(int size) {
                return new NoticeList[size];
            }
        };

        /**
         * Reads the three children in the order writeToParcel writes them. A mismatch would hand
         * one child's bytes to another child's CREATOR.
         */
        public NoticeList(final Parcel parcel) {
            mMaintenanceInfoLink = parcel.readParcelable(ScControlLinkPatternA.class.getClassLoader());
            mDimsRecommend = parcel.readParcelable(DimsRecommend.class.getClassLoader());
            mWebNoticeListInfo = parcel.readParcelable(WebNoticeInfoList.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int flags) {
            parcel.writeParcelable(mMaintenanceInfoLink, flags);
            parcel.writeParcelable(mDimsRecommend, flags);
            parcel.writeParcelable(mWebNoticeListInfo, flags);
        }
        /* end of Parcelable */

        public ScControlLinkPatternA getMaintenanceInfoLink() {
            return mMaintenanceInfoLink;
        }

        public DimsRecommend getDimsRecommend() {
            return mDimsRecommend;
        }

        public WebNoticeInfoList getWebNoticeListInfo() {
            return mWebNoticeListInfo;
        }

        /**
         * Wraps only the "target_recommend_frame_id" string.
         */
        public static class DimsRecommend implements Parcelable {
            @SerializedName("target_recommend_frame_id")
            private String mTargetRecommendFrameId;

            /* start of Parcelable */
            public static final Creator<DimsRecommend> CREATOR = new Creator<DimsRecommend>() {
                @Override
                public DimsRecommend createFromParcel(final Parcel parcel) {
                    return new DimsRecommend(parcel);
                }

                @Override
                public DimsRecommend[] newArray(final int size) {
                    return new DimsRecommend[size];
                }
            };

            public DimsRecommend(final Parcel parcel) {
                mTargetRecommendFrameId = parcel.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(final Parcel parcel, final int flags) {
                parcel.writeString(mTargetRecommendFrameId);
            }
            /* end of Parcelable */

            public String getTargetRecommendFrameId() {
                return mTargetRecommendFrameId;
            }

        }

        /**
         * Both fields are final, and the Parcel constructor is the only constructor that assigns
         * them.
         */
        public static class WebNoticeInfoList implements Parcelable {
            @SerializedName("display_flag")
            private final String mDisplayFlag;

            /**
             * The JSON key "web_notice_list" maps to mLink, which getLink exposes.
             */
            @SerializedName("web_notice_list")
            private final ScControlLinkPatternB mLink;

            /* start of Parcelable */
            public static final Creator<WebNoticeInfoList> CREATOR = new Creator<WebNoticeInfoList>() {
                @Override
                public WebNoticeInfoList createFromParcel(final Parcel parcel) {
                    return new WebNoticeInfoList(parcel);
                }

                @Override
                public WebNoticeInfoList[] newArray(final int size) {
                    return new WebNoticeInfoList[size];
                }
            };

            /**
             * Reads the flag string and then the link object, matching writeToParcel.
             */
            public WebNoticeInfoList(final Parcel parcel) {
                mDisplayFlag = parcel.readString();
                mLink = parcel.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(final Parcel parcel, final int flags) {
                parcel.writeString(mDisplayFlag);
                parcel.writeParcelable(mLink, flags);
            }
            /* end of Parcelable */

            public String getDisplayFlag() {
                // Returns the raw flag string; nothing here converts it to a boolean.
                return mDisplayFlag;
            }

            public ScControlLinkPatternB getLink() {
                return mLink;
            }
        }
    }
}
