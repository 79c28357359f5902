/*
 * Holds the support-service screen content that Gson fills from JSON using the @SerializedName
 * keys, and carries it between Android components as a Parcel. fromJson is the JSON entry point.
 * The Parcel constructors and writeToParcel methods form the other path, nesting down level by
 * level: root, SupportService, its MydocomoSupportServiceH1 sections, each section's List entries,
 * then each entry's Button list. Every constructor must read fields in exactly the order its
 * matching writeToParcel writes them, because a Parcel stores no field names and a single mismatch
 * shifts every later value.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.util.misc.InterpolationUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScreenConstructionSupportService implements Parcelable {

    /**
     * JSON文字列をパースしてオブジェクトを返します。
     *
     * @param json JSON文字列
     * @return オブジェクト
     */
    public static ScreenConstructionSupportService fromJson(String json) {
        ScreenConstructionSupportService ret = null;

        // TextUtils.isEmpty is true for null as well as for a zero-length string, so both return
        // null without reaching the parser and callers must check the result. A string of only
        // spaces is not empty and is passed on to the parser.
        if (TextUtils.isEmpty(json)) {
            return ret;
        }

        // parseJson returns the parsed object, typed as the class passed in.
        ret = InterpolationUtils.parseJson(json,
                ScreenConstructionSupportService.class);

        return ret;
    }

    public ScreenConstructionSupportService(Parcel in) {
        // Passing the nested class's loader lets readParcelable find SupportService.CREATOR. A
        // null that writeToParcel wrote comes back here as null.
        mSupportService = in.readParcelable(SupportService.class.getClassLoader());
    }

    /**
     * Gson matches on this annotated key, so renaming the Java field does not change parsing.
     */
    @SerializedName("support_service")
    public SupportService mSupportService;
    public SupportService getSupportService() {
        return mSupportService;
    }


    /**
     * Android calls this to rebuild the object from a Parcel; it only delegates to the Parcel
     * constructor, so the read order lives there.
     */
    public static final Creator<ScreenConstructionSupportService> CREATOR = new Creator<ScreenConstructionSupportService>() {
        @Override
        public ScreenConstructionSupportService createFromParcel(Parcel in) {
            return new ScreenConstructionSupportService(in);
        }

        @Override
        public ScreenConstructionSupportService[] newArray(int size) {
            return new ScreenConstructionSupportService[size];
        }
    };

    @Override
     public int describeContents() {
        // Zero means the parceled data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, which is why the constructor
        // supplies a class loader when reading.
        dest.writeParcelable(mSupportService, flags);

    }

    /**
     * Wraps the array of heading sections found under "mydocomo_support_service_h1".
     */
    public static class SupportService implements Parcelable {

        @SerializedName("mydocomo_support_service_h1")
        public ArrayList<MydocomoSupportServiceH1> mMydocomoSupportServiceH1List;

        public SupportService(Parcel in) {
            // createTypedArrayList reads a count and then builds one element per CREATOR call. It
            // mirrors writeTypedList and yields null when a null list was written.
            mMydocomoSupportServiceH1List = in.createTypedArrayList(MydocomoSupportServiceH1.CREATOR);
        }

        public ArrayList<MydocomoSupportServiceH1> getMydocomoSupportServiceH1() {
            return mMydocomoSupportServiceH1List;
        }

        public static final Creator<SupportService> CREATOR = new Creator<SupportService>() {
            @Override
            public SupportService createFromParcel(Parcel in) {
                return new SupportService(in);
            }

            @Override
            public SupportService[] newArray(int size) {
                return new SupportService[size];
            }
        };

        @Override
         public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // No class name is stored per element, so the reader must name the concrete CREATOR,
            // as the constructor does.
            dest.writeTypedList(mMydocomoSupportServiceH1List);
        }


        /**
         * One heading section: a title followed by its entries.
         */
        public static class MydocomoSupportServiceH1 implements Parcelable {

            @SerializedName("title")
            public String mTitle;

            @SerializedName("list")
            public ArrayList<List> mList;

            public MydocomoSupportServiceH1(Parcel in) {
                // Title comes first because writeToParcel writes it first; the list follows.
                mTitle = in.readString();
                mList = in.createTypedArrayList(List.CREATOR);
            }

            public ArrayList<List> getList() {
                return mList;
            }

            public String getTitle() {
                return mTitle;
            }

            public static final Creator<MydocomoSupportServiceH1> CREATOR = new Creator<MydocomoSupportServiceH1>() {
                @Override
                public MydocomoSupportServiceH1 createFromParcel(Parcel in) {
                    return new MydocomoSupportServiceH1(in);
                }

                @Override
                public MydocomoSupportServiceH1[] newArray(int size) {
                    return new MydocomoSupportServiceH1[size];
                }
            };

            @Override
             public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mTitle);
                dest.writeTypedList(mList);
            }

            /**
             * One entry in a section: its text, link text and buttons, added on top of the fields
             * inherited from ScreenConstructionCommonField.
             */
            public static class List extends ScreenConstructionCommonField {

                @SerializedName("text")
                public String mText;

                @SerializedName("linktext")
                public String mLinkText;

                @SerializedName("button")
                public ArrayList<Button> mButtonList;

                public List(Parcel in) {
                    // The base class reads its fields first, so they sit at the front of the
                    // parcel. writeToParcel calls super first to keep the same layout.
                    super(in);
                    mText = in.readString();
                    mLinkText = in.readString();
                    // Button.CREATOR is required because writeTypedList stores no element class
                    // names.
                    mButtonList = in.createTypedArrayList(Button.CREATOR);
                }

                public ArrayList<Button> getButtonList(){
                    return mButtonList;
                }

                public String getLinkText() {
                    return mLinkText;
                }

                public String getText(){
                    return mText;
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
                public void writeToParcel(Parcel dest, int flags) {
                    // Must stay ahead of the subclass fields to match the super(in) call in the
                    // constructor.
                    super.writeToParcel(dest, flags);
                    dest.writeString(mText);
                    dest.writeString(mLinkText);
                    dest.writeTypedList(mButtonList);
                }

                /**
                 * Holds a button's text, three link strings and a ga_label value. Any of them may
                 * be null after JSON or Parcel input.
                 */
                public static class Button implements Parcelable {

                    @SerializedName("text")
                    public String mText;

                    @SerializedName("app_link")
                    public String mAppLink;

                    @SerializedName("link")
                    public String mLink;

                    @SerializedName("store_link")
                    public String mStoreLink;

                    @SerializedName("ga_label")
                    public String mGaLabel;

                    public Button(Parcel in) {
                        // The five strings are read in the order writeToParcel writes them. If
                        // only one side is reordered, values move between fields; for example,
                        // swapping app link and link on one side makes the web link appear as the
                        // app link.
                        mText = in.readString();
                        mAppLink = in.readString();
                        mLink = in.readString();
                        mStoreLink = in.readString();
                        mGaLabel = in.readString();
                    }

                    public String getAppLink() {
                        return mAppLink;
                    }

                    public String getGaLabel() {
                        return mGaLabel;
                    }

                    public String getLink() {
                        return mLink;
                    }

                    public String getStoreLink() {
                        return mStoreLink;
                    }

                    public String getText() {
                        return mText;
                    }

                    public static final Creator<Button> CREATOR = new Creator<Button>() {
                        @Override
                        public Button createFromParcel(Parcel in) {
                            return new Button(in);
                        }

                        @Override
                        public Button[] newArray(int size) {
                            return new Button[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(mText);
                        dest.writeString(mAppLink);
                        dest.writeString(mLink);
                        dest.writeString(mStoreLink);
                        dest.writeString(mGaLabel);
                    }
                }
            }
        }
    }
}
