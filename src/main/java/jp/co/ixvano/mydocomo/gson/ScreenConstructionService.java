/*
 * Maps the "service" JSON payload into a tree of objects: a Service holding H1 sections, each with
 * a title, "list" entries (text, link text, buttons) and "screen" entries. fromJson builds the
 * tree from a JSON string, and every level implements Parcelable so the whole tree can be passed
 * between Android components. At each level the Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, and subclasses of ScreenConstructionCommonField handle the
 * base-class fields first. The "screen" value is kept untyped and only turned into Screen objects
 * on demand by getScreenList, because it may arrive as an array, an object or a plain value.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.common.util.misc.InterpolationUtils;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Root of the parsed tree; mService stays null when the JSON has no "service" key.
 */
public class ScreenConstructionService implements Parcelable {

    public Service getService() {
        return mService;
    }

    @SerializedName("service")
    public Service mService;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(mService, flags);
    }

    public static ScreenConstructionService fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return InterpolationUtils.fromJson(json, ScreenConstructionService.class);
    }

    /**
     * Android uses this creator to rebuild the object; it must stay paired with the Parcel
     * constructor below.
     */
    public static final Creator<ScreenConstructionService> CREATOR = new Creator<ScreenConstructionService>() {
        @Override
        public ScreenConstructionService createFromParcel(Parcel in) {
            return new ScreenConstructionService(in);
        }

        @Override
        public ScreenConstructionService[] newArray(int size) {
            return new ScreenConstructionService[size];
        }
    };

    /**
     * Reads back the single value written by writeToParcel; a null mService is written as a null
     * marker and comes back as null.
     */
    public ScreenConstructionService(Parcel parcel) {
        mService = parcel.readParcelable(Service.class.getClassLoader());
    }

    /**
     * Holds the "mydocomo_service_h1" array; its Parcel form is just that typed list.
     */
    public static class Service implements Parcelable {
        public Service(Parcel in) {
            // createTypedArrayList returns null when writeTypedList was given null, so a missing
            // list survives a round trip as null.
            mMydocomoServiceH1List = in.createTypedArrayList(MydocomoServiceH1.CREATOR);
        }

        public static final Creator<Service> CREATOR = new Creator<Service>() {
            @Override
            public Service createFromParcel(Parcel in) {
                return new Service(in);
            }

            @Override
            public Service[] newArray(int size) {
                return new Service[size];
            }
        };

        public ArrayList<MydocomoServiceH1> getMydocomoServiceH1List() {
            return mMydocomoServiceH1List;
        }

        @SerializedName("mydocomo_service_h1")
        public ArrayList<MydocomoServiceH1> mMydocomoServiceH1List;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeTypedList(mMydocomoServiceH1List);
        }

        /**
         * One section with a title, "list" entries and "screen" entries, parceled in that order.
         */
        public static class MydocomoServiceH1 implements Parcelable {

            public String getTitle() {
                return mTitle;
            }

            @SerializedName("title")
            public String mTitle;

            public ArrayList<List> getList() {
                return mList;
            }

            @SerializedName("list")
            public ArrayList<List> mList;

            /**
             * Turns mScreen into typed Screen objects via AppUtils.toTypedList. The string form of
             * mScreen decides the case: a parsed array or an unparceled ArrayList prints as
             * "[...]", and a parsed object prints as "{...}", so both pass through unchanged.
             * Anything else, including a plain string, a number or null (which prints as "null"),
             * is wrapped as {"content": value}. For example, "screen": "top" becomes a single
             * Screen whose content is "top".
             */
            public ArrayList<Screen> getScreenList() {
                Object json;
                // A plain value (neither array nor object) is wrapped as a single screen's content
                if (!String.valueOf(mScreen).startsWith("[") && !String.valueOf(mScreen).startsWith("{")) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("content", mScreen);
                    json = map;
                } else {
                    json = mScreen;
                }
                return AppUtils.toTypedList(json, Screen.class);
            }

            /**
             * Declared as Object because the JSON value can take several shapes. After unparceling
             * it holds an ArrayList<Screen>, which getScreenList then passes through as an array.
             */
            @SerializedName("screen")
            public Object mScreen;

            /**
             * Read order (title, screens, list) must match writeToParcel; a mismatch would shift
             * every later field.
             */
            public MydocomoServiceH1(Parcel in) {
                mTitle = in.readString();
                mScreen = in.createTypedArrayList(Screen.CREATOR);
                mList = in.createTypedArrayList(List.CREATOR);
            }

            public static final Creator<MydocomoServiceH1> CREATOR = new Creator<MydocomoServiceH1>() {
                @Override
                public MydocomoServiceH1 createFromParcel(Parcel in) {
                    return new MydocomoServiceH1(in);
                }

                @Override
                public MydocomoServiceH1[] newArray(int size) {
                    return new MydocomoServiceH1[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(mTitle);
                // getScreenList() gives typed Screen elements, whatever form mScreen holds.
                parcel.writeTypedList(getScreenList());
                parcel.writeTypedList(mList);
            }

            /**
             * Entry of the "screen" array; the base-class fields come first in the Parcel, then
             * mContent.
             */
            public static class Screen extends ScreenConstructionCommonField {
                public Screen(Parcel in) {
                    // super(in) must run before reading mContent because super.writeToParcel
                    // writes the base fields first.
                    super(in);
                    mContent = in.readString();
                }

                public static final Creator<Screen> CREATOR = new Creator<Screen>() {
                    @Override
                    public Screen createFromParcel(Parcel in) {
                        return new Screen(in);
                    }

                    @Override
                    public Screen[] newArray(int size) {
                        return new Screen[size];
                    }
                };

                // Drops everything from the first dot on
                public String getContent() {
                    // Null and empty strings are returned as they are. Otherwise the regex removes
                    // the first dot and everything after it on that line: "abc.def.ghi" becomes
                    // "abc", and ".xyz" becomes "".
                    if (mContent == null || mContent.isEmpty()) {
                        return mContent;
                    }
                    return mContent.replaceAll("\\..*", "");
                }

                @SerializedName("content")
                public String mContent;

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                    super.writeToParcel(parcel, flags);
                    parcel.writeString(mContent);
                }
            }

            /**
             * Entry of the "list" array, with text, link text and an optional button array.
             */
            public static class List extends ScreenConstructionCommonField {
                public List(Parcel in) {
                    super(in);
                    mText = in.readString();
                    mLinkText = in.readString();
                    // Reads the base fields, then text, link text and buttons, in the same order
                    // as writeToParcel below.
                    mButtonList = in.createTypedArrayList(Button.CREATOR);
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

                public ArrayList<Button> getButtonList() {
                    return mButtonList;
                }

                public String getLinkText() {
                    return mLinkText;
                }

                public String getText() {
                    return mText;
                }

                @SerializedName("text")
                public String mText;

                @SerializedName("linktext")
                public String mLinkText;

                @SerializedName("button")
                public ArrayList<Button> mButtonList;

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                    super.writeToParcel(parcel, flags);
                    parcel.writeString(mText);
                    parcel.writeString(mLinkText);
                    parcel.writeTypedList(mButtonList);
                }

                /**
                 * Button with a label, three link strings and an analytics label; each is nullable
                 * and parceled as a plain string.
                 */
                public static class Button implements Parcelable {
                    public Button(Parcel in) {
                        mText = in.readString();
                        mAppLink = in.readString();
                        mLink = in.readString();
                        mStoreLink = in.readString();
                        mGaLabel = in.readString();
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

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                        // The order here (text, app link, link, store link, label) must match the
                        // Button Parcel constructor.
                        parcel.writeString(mText);
                        parcel.writeString(mAppLink);
                        parcel.writeString(mLink);
                        parcel.writeString(mStoreLink);
                        parcel.writeString(mGaLabel);
                    }
                }
            }
        }
    }
}
