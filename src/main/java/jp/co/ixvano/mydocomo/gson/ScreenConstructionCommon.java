/*
 * Models the screen data shared across screens: the start-app dialog's URL-scheme list, per-page
 * WebView notices, and the cheaper-plan suggestion with its help tooltip. fromJson maps JSON keys
 * to fields through the SerializedName annotations, and the Parcelable methods let the whole tree
 * be written to a Parcel and rebuilt from it. Each class writes its fields with writeString,
 * writeTypedList or writeParcelable and reads them back in the same order in its Parcel
 * constructor; the typed list calls need the element class's CREATOR. Getters return the stored
 * objects and lists directly, and two of them convert raw strings into a flag or a number.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import app.common.util.misc.InterpolationUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 共通の画面構築データクラス
 */
public class ScreenConstructionCommon implements Parcelable {

    // `common`
    @SerializedName("common")
    public Common mCommon;

    public ScreenConstructionCommon(Parcel in) {
        // Reads back the single Common that writeToParcel wrote, or null if none was set.
        mCommon = in.readParcelable(Common.class.getClassLoader());
    }

    /**
     * JSONからGsonを利用してインスタンス生成するメソッド
     *
     * @param json JSONテキスト
     * @return 空文字列の場合はnull, それ以外はインスタンス生成済みの値を返す
     */
    public static ScreenConstructionCommon fromJson(String json) {
        // Null and "" both return null here, so callers must check the result before calling
        // getCommon.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return InterpolationUtils.parseJson(json, ScreenConstructionCommon.class);
    }

    /**
     * The Parcelable contract requires this static CREATOR; ScreenConstructionCommon(in) does the
     * actual reading.
     */
    public static final Creator<ScreenConstructionCommon> CREATOR = new Creator<ScreenConstructionCommon>() {
        @Override
        public ScreenConstructionCommon createFromParcel(Parcel in) {
            return new ScreenConstructionCommon(in);
        }

        @Override
        public ScreenConstructionCommon[] newArray(int size) {
            return new ScreenConstructionCommon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * `common` フィールドの getter メソッド
     *
     * @return `common` フィールド
     */
    public Common getCommon() {
        return mCommon;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(mCommon, flags);
    }

    /**
     * Holds the four shared sections. A section absent from the JSON stays null and is parceled as
     * null.
     */
    public static class Common implements Parcelable {

        @SerializedName("start_app_dialog")
        public StartAppDialog mStartAppDialog;

        @SerializedName("webview_notice")
        public WebviewNotice mWebviewNotice;

        @SerializedName("cheaper_approach_info")
        public CheaperApproachInfo mCheaperApproachInfo;

        @SerializedName("cheaper_approach_info_help")
        public CheaperApproachInfoHelp mCheaperApproachInfoHelp;

        /**
         * Reads the fields in the order writeToParcel writes them: start_app_dialog,
         * webview_notice, cheaper_approach_info, cheaper_approach_info_help.
         */
        public Common(Parcel in) {
            mStartAppDialog = in.readParcelable(StartAppDialog.class.getClassLoader());
            mWebviewNotice = in.readParcelable(WebviewNotice.class.getClassLoader());
            mCheaperApproachInfo =
                    in.readParcelable(CheaperApproachInfo.class.getClassLoader());
            mCheaperApproachInfoHelp =
                    in.readParcelable(ScreenConstructionToolTipData.class.getClassLoader());
        }

        public static final Creator<Common> CREATOR = new Creator<Common>() {
            @Override
            public Common createFromParcel(Parcel in) {
                return new Common(in);
            }

            @Override
            public Common[] newArray(int size) {
                return new Common[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * `start_app_dialog` フィールドの getter メソッド
         *
         * @return `start_app_dialog` フィールド
         */
        public StartAppDialog getStartAppDialog() {
            return mStartAppDialog;
        }

        public WebviewNotice getWebviewNotice() {
            return mWebviewNotice;
        }

        public CheaperApproachInfo getCheaperApproachInfo() {
            return mCheaperApproachInfo;
        }

        public CheaperApproachInfoHelp getCheaperApproachInfoHelp() {
            return mCheaperApproachInfoHelp;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // This order defines the Parcel layout that Common(Parcel) reads. A new section must
            // be added at the same position in both methods.
            parcel.writeParcelable(mStartAppDialog, flags);
            parcel.writeParcelable(mWebviewNotice, flags);
            parcel.writeParcelable(mCheaperApproachInfo, flags);
            parcel.writeParcelable(mCheaperApproachInfoHelp, flags);
        }

        /**
         * Adds a transient SpannableStringBuilder to the tooltip data. Gson skips transient
         * fields, and this class's Parcel constructor only calls super, so mDifferenceText is null
         * after parsing or unparceling until setDifferenceText is called.
         */
        public static class CheaperApproachInfoHelp extends ScreenConstructionToolTipData {
            public transient SpannableStringBuilder mDifferenceText;

            public CheaperApproachInfoHelp(Parcel in) {
                super(in);
            }

            public static final Creator<CheaperApproachInfoHelp> CREATOR =
                    new Creator<CheaperApproachInfoHelp>() {
                        @Override
                        public CheaperApproachInfoHelp createFromParcel(Parcel in) {
                            return new CheaperApproachInfoHelp(in);
                        }

                        @Override
                        public CheaperApproachInfoHelp[] newArray(int size) {
                            return new CheaperApproachInfoHelp[size];
                        }
                    };

            public SpannableStringBuilder getDifferenceText() {
                return mDifferenceText;
            }

            /**
             * Stores the reference it is given, so later edits to that builder show up here. The
             * value survives neither a JSON round trip nor a Parcel round trip.
             */
            public void setDifferenceText(SpannableStringBuilder differenceText) {
                mDifferenceText = differenceText;
            }
        }

        /**
         * Holds the display flag, two charge-plan lists keyed n and n-1, and a display amount
         * level, all kept as the raw strings and lists from JSON.
         */
        public static class CheaperApproachInfo implements Parcelable {
            @SerializedName("cheaper_approach_display_flag")
            public String mCheaperApproachDisplayFlag;

            @SerializedName("cheaper_approach_n_charge_plan")
            public java.util.List<CheaperApproachChargePlan> mCheaperApproachNChargePlanList;

            /**
             * The JSON key contains a hyphen, which a Java field name cannot, so SerializedName
             * maps it explicitly.
             */
            @SerializedName("cheaper_approach_n-1_charge_plan")
            public java.util.List<CheaperApproachChargePlan> mCheaperApproachN1ChargePlanList;

            @SerializedName("cheaper_approach_display_amount_level")
            public String mCheaperApproachDisplayAmountLevel;

            /**
             * Private, so instances come from CREATOR or from Gson. The read order string, list,
             * list, string mirrors writeToParcel.
             */
            private CheaperApproachInfo(Parcel in) {
                mCheaperApproachDisplayFlag = in.readString();
                mCheaperApproachNChargePlanList =
                        in.createTypedArrayList(CheaperApproachChargePlan.CREATOR);
                mCheaperApproachN1ChargePlanList =
                        in.createTypedArrayList(CheaperApproachChargePlan.CREATOR);
                mCheaperApproachDisplayAmountLevel = in.readString();
            }

            public static final Creator<CheaperApproachInfo> CREATOR =
                    new Creator<CheaperApproachInfo>() {
                        @Override
                        public CheaperApproachInfo createFromParcel(Parcel in) {
                            return new CheaperApproachInfo(in);
                        }

                        @Override
                        public CheaperApproachInfo[] newArray(int size) {
                            return new CheaperApproachInfo[size];
                        }
                    };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Only the exact string "1" counts as shown; null, "0", "" and " 1" all return false.
             */
            public boolean isCheaperApproachDisplay() {
                return TextUtils.equals(mCheaperApproachDisplayFlag, "1");
            }

            public java.util.List<CheaperApproachChargePlan> getCheaperApproachNChargePlanList() {
                return mCheaperApproachNChargePlanList;
            }

            public java.util.List<CheaperApproachChargePlan> getCheaperApproachN1ChargePlanList() {
                return mCheaperApproachN1ChargePlanList;
            }

            /**
             * Returns the level as a number, or null when it is missing or is not a plain integer.
             */
            public Integer getCheaperApproachDisplayAmountLevel() {
                // Null and "" mean no level rather than an error.
                if (TextUtils.isEmpty(mCheaperApproachDisplayAmountLevel)) {
                    return null;
                }

                try {
                    // parseInt accepts an optional sign, so "3" gives 3 and "-2" gives -2. " 3"
                    // with a leading space, and "3000000000", which is beyond int range, both
                    // throw and fall to the catch.
                    return Integer.parseInt(mCheaperApproachDisplayAmountLevel);
                } catch (NumberFormatException e) {
                    // Unparsable text is reported the same way as an absent value, so callers
                    // cannot tell the two apart.
                    return null;
                }
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(mCheaperApproachDisplayFlag);
                // For a null list, writeTypedList writes -1, which createTypedArrayList turns back
                // into null rather than into an empty list.
                parcel.writeTypedList(mCheaperApproachNChargePlanList);
                parcel.writeTypedList(mCheaperApproachN1ChargePlanList);
                parcel.writeString(mCheaperApproachDisplayAmountLevel);
            }

            /**
             * One charge-plan entry: an aggregationdiv string plus its list of scraping values.
             */
            public static class CheaperApproachChargePlan implements Parcelable {
                @SerializedName("aggregationdiv")
                public String mAggregationdiv;

                @SerializedName("list")
                public java.util.List<ScrapingValue> mScrapingValueList;

                /**
                 * Reads aggregationdiv and then the scraping-value list, matching writeToParcel.
                 */
                private CheaperApproachChargePlan(Parcel in) {
                    mAggregationdiv = in.readString();
                    mScrapingValueList = in.createTypedArrayList(ScrapingValue.CREATOR);

                }

                public static final Creator<CheaperApproachChargePlan> CREATOR =
                        new Creator<CheaperApproachChargePlan>() {
                            @Override
                            public CheaperApproachChargePlan createFromParcel(Parcel in) {
                                return new CheaperApproachChargePlan(in);
                            }

                            @Override
                            public CheaperApproachChargePlan[] newArray(int size) {
                                return new CheaperApproachChargePlan[size];
                            }
                        };

                @Override
                public int describeContents() {
                    return 0;
                }

                public String getAggregationdiv() {
                    return mAggregationdiv;
                }

                /**
                 * Returns the stored list itself, so changes made through it alter this object.
                 */
                public java.util.List<ScrapingValue> getList() {
                    return mScrapingValueList;
                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                    parcel.writeString(mAggregationdiv);
                    parcel.writeTypedList(mScrapingValueList);
                }

                /**
                 * Each element of the JSON list is an object with a single scraping_value string.
                 */
                public static class ScrapingValue implements Parcelable {
                    @SerializedName("scraping_value")
                    public String mScrapingValue;

                    private ScrapingValue(Parcel in) {
                        mScrapingValue = in.readString();
                    }

                    public static final Creator<ScrapingValue> CREATOR =
                            new Creator<ScrapingValue>() {
                                @Override
                                public ScrapingValue createFromParcel(Parcel in) {
                                    return new ScrapingValue(in);
                                }

                                @Override
                                public ScrapingValue[] newArray(int size) {
                                    return new ScrapingValue[size];
                                }
                            };


                    public String getScrapingValue() {
                        return mScrapingValue;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                        parcel.writeString(mScrapingValue);
                    }
                }
            }
        }


        /**
         * Holds the list of per-page WebView notice entries.
         */
        public static class WebviewNotice implements Parcelable {
            @SerializedName("list")
            public java.util.List<WebviewNoticeItem> mList;

            private WebviewNotice(Parcel in) {
                // Passes the element CREATOR so that each element is rebuilt as a
                // WebviewNoticeItem; a list written as null comes back null.
                mList = in.createTypedArrayList(WebviewNoticeItem.CREATOR);
            }

            public static final Creator<WebviewNotice> CREATOR = new Creator<WebviewNotice>() {
                @Override
                public WebviewNotice createFromParcel(Parcel in) {
                    return new WebviewNotice(in);
                }

                @Override
                public WebviewNotice[] newArray(int size) {
                    return new WebviewNotice[size];
                }
            };


            public java.util.List<WebviewNoticeItem> getList() {
                return mList;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeTypedList(mList);
            }

            /**
             * One notice entry with page_id, display_flag and url kept as raw strings. Unlike
             * isCheaperApproachDisplay, getDisplayFlag returns the flag without interpreting it.
             */
            public static class WebviewNoticeItem implements Parcelable {
                @SerializedName("page_id")
                public String mPageId;

                @SerializedName("display_flag")
                public String mDisplayFlag;

                @SerializedName("url")
                public String mUrl;

                /**
                 * Reads page_id, display_flag and url in that order, the same order writeToParcel
                 * uses.
                 */
                private WebviewNoticeItem(Parcel in) {
                    mPageId = in.readString();
                    mDisplayFlag = in.readString();
                    mUrl = in.readString();
                }

                public static final Creator<WebviewNoticeItem> CREATOR =
                        new Creator<WebviewNoticeItem>() {
                            @Override
                            public WebviewNoticeItem createFromParcel(Parcel in) {
                                return new WebviewNoticeItem(in);
                            }

                            @Override
                            public WebviewNoticeItem[] newArray(int size) {
                                return new WebviewNoticeItem[size];
                            }
                        };

                public String getPageId() {
                    return mPageId;
                }

                public String getDisplayFlag() {
                    return mDisplayFlag;
                }

                public String getUrl() {
                    return mUrl;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                    parcel.writeString(mPageId);
                    parcel.writeString(mDisplayFlag);
                    parcel.writeString(mUrl);
                }
            }
        }

        /**
         * `start_app_dialog` フィールドに対応するデータクラス
         */
        public static class StartAppDialog implements Parcelable {

            // `list`
            @SerializedName("list")
            public ArrayList<List> mList;

            /**
             * List.CREATOR here is the nested class below, not java.util.List.
             */
            public StartAppDialog(Parcel in) {
                mList = in.createTypedArrayList(List.CREATOR);
            }

            public static final Creator<StartAppDialog> CREATOR = new Creator<StartAppDialog>() {
                @Override
                public StartAppDialog createFromParcel(Parcel in) {
                    return new StartAppDialog(in);
                }

                @Override
                public StartAppDialog[] newArray(int size) {
                    return new StartAppDialog[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * `list` フィールドの getter メソッド
             *
             * @return `list` フィールド
             */
            public ArrayList<List> getList() {
                return mList;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // A null mList is written as -1 and comes back as null from createTypedArrayList.
                parcel.writeTypedList(mList);
            }

            /**
             * Inside StartAppDialog the simple name List means this nested class. Each entry in
             * the JSON list becomes one of these, holding a url_scheme.
             */
            public static class List implements Parcelable {

                // `url_scheme`
                @SerializedName("url_scheme")
                public String mUrlScheme;

                /**
                 * The Parcel holds one string per entry, matching writeToParcel.
                 */
                public List(Parcel in) {
                    mUrlScheme = in.readString();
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

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * `url_scheme` フィールドの getter メソッド
                 *
                 * @return `url_scheme` フィールド
                 */
                public String getUrlScheme() {
                    return mUrlScheme;
                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                    parcel.writeString(mUrlScheme);
                }
            }
        }
    }


}
