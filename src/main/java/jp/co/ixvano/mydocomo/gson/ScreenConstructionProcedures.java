/*
 * Parses the procedures screen JSON into a tree of Parcelable objects. The top-level wrapper holds
 * Procedures, which holds search result texts, zero-result link labels, a reservation block and a
 * list of MydocomoProceduresH1 sections. Each section holds List entries, which in turn hold
 * Button and ListInList items. fromJson is the entry point for a raw response string. Every level
 * writes its fields to a Parcel in one fixed order, and its Parcel constructor reads them back in
 * that same order. Nested objects go through writeParcelable or writeTypedList, so the whole tree
 * survives being passed between components.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.common.util.misc.InterpolationUtils;

import java.util.ArrayList;

/**
 * 手続き画面の JSON から Object 変換を行う Class.
 */
public class ScreenConstructionProcedures implements Parcelable {

    /**
     * Maps the top-level "procedures" object. If the key is missing, the field stays null and
     * getProcedures returns null.
     */
    @SerializedName("procedures")
    public Procedures mProcedures;

    /**
     * readParcelable is given the class loader of Procedures so the nested type can be resolved
     * when the Parcel is read. A null written by writeParcelable comes back here as null.
     */
    public ScreenConstructionProcedures(Parcel in) {
        mProcedures = in.readParcelable(Procedures.class.getClassLoader());
    }

    /**
     * procedures を取得する.
     *
     * @return procedures
     */
    public Procedures getProcedures() {
        return mProcedures;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeParcelable records the class name before the contents, which lets the constructor
        // rebuild the right type. A null mProcedures is written as a null marker.
        out.writeParcelable(mProcedures, flags);
    }

    /**
     * CREATOR rebuilds the wrapper through the Parcel constructor, which reads back the nested
     * Procedures.
     */
    public static final Parcelable.Creator<ScreenConstructionProcedures> CREATOR =
            new Parcelable.Creator<ScreenConstructionProcedures>() {
                @Override
                public ScreenConstructionProcedures createFromParcel(Parcel in) {
                    return new ScreenConstructionProcedures(in);
                }

                @Override
                public ScreenConstructionProcedures[] newArray(int size) {
                    return new ScreenConstructionProcedures[size];
                }
            };

    /**
     * Returns null for a null or empty response without parsing, so callers must handle null.
     * Otherwise it returns the parsed object.
     */
    public static ScreenConstructionProcedures fromJson(String procedureResponse) {
        // Both null and "" return null here. A single space " " is not empty by TextUtils.isEmpty,
        // so it is passed on to parsing.
        if (TextUtils.isEmpty(procedureResponse)) {
            return null;
        }

        // Parsing is delegated to InterpolationUtils.fromJson with this class as the target type.
        // What comes back for malformed JSON is decided by that method.
        return InterpolationUtils.fromJson(procedureResponse,
                ScreenConstructionProcedures.class);
    }

    /**
     * Holds the body of the procedures screen. It keeps the texts shown for a search with hits,
     * for zero hits (plain and two variants), and for a contract line in or out of range. It also
     * holds an annotation, link labels for the zero-hit case, a reservation block and the section
     * list. Its Parcel layout mixes strings, typed lists and one nested Parcelable, so the
     * constructor and writeToParcel must keep an identical order.
     */
    public static class Procedures implements Parcelable {

        /**
         * @doc_tag json search_result_info : "検索時、対象がある場合に表示するテキスト"
         */
        @SerializedName("search_result_info")
        public String mSearchResultInfo;

        /**
         * @doc_tag json search_result_info_for_zero_f14 : "検索結果が 0 件の場合に表示するテキスト (F14)"
         */
        @SerializedName("search_result_info_for_zero_f14")
        public String mSearchResultInfoForZeroF14;

        /**
         * @doc_tag json search_result_info_for_zero_f12 : "検索結果が 0 件の場合に表示するテキスト (F12)"
         */
        @SerializedName("search_result_info_for_zero_f12")
        public String mSearchResultInfoForZeroF12;

        /**
         * Each JSON array element becomes one SearchResultInfoForZeroLinkGaLabel. After a Parcel
         * round trip the field is an ArrayList built by createTypedArrayList, or null if null was
         * written.
         */
        @SerializedName("search_result_info_for_zero_link_ga_labels")
        public java.util.List<SearchResultInfoForZeroLinkGaLabel> mSearchResultInfoForZeroLinkGaLabels;

        /**
         * @doc_tag json reservation_to_visit : "ショップへの来店予約への誘導をおこなう部品"
         */
        @SerializedName("reservation_to_visit")
        public ReservationToVisit mReservationToVisit;

        /**
         * @doc_tag json search_annotation : "テキストエリア"
         */
        @SerializedName("search_annotation")
        public String mSearchAnnotation;

        /**
         * @doc_tag json search_result_info_for_zero : "対象のサービスはございません"
         */
        @SerializedName("search_result_info_for_zero")
        public String mSearchResultInfoForZero;

        /**
         * @doc_tag json search_result_info_in_range : "ご契約回線が範囲内の場合に表示するテキスト"
         */
        @SerializedName("search_result_info_in_range")
        public String mSearchResultInfoInRange;

        /**
         * @doc_tag json search_result_info_out_of_range : "ご契約回線が範囲外の場合に表示するテキスト"
         */
        @SerializedName("search_result_info_out_of_range")
        public String mSearchResultInfoOutOfRange;

        /**
         * Holds the sections of the screen, each with a title and its own entries. It is declared
         * as ArrayList, so getMydocomoProceduresH1 hands back that concrete type.
         */
        @SerializedName("mydocomo_procedures_h1")
        public ArrayList<MydocomoProceduresH1> mMydocomoProceduresH1;

        /**
         * Reads three strings, the link-label list, the reservation block, four more strings and
         * then the section list. This is exactly the sequence in writeToParcel; if one side
         * changes without the other, every later field receives the wrong data.
         */
        public Procedures(Parcel in) {
            mSearchResultInfo = in.readString();
            mSearchResultInfoForZeroF14 = in.readString();
            mSearchResultInfoForZeroF12 = in.readString();
            // createTypedArrayList reads the count written by writeTypedList. A count of -1, which
            // writeTypedList writes for a null list, yields null rather than an empty list.
            mSearchResultInfoForZeroLinkGaLabels = in.createTypedArrayList(SearchResultInfoForZeroLinkGaLabel.CREATOR);
            // The contents are read by ReservationToVisit's constructor, which passes the Parcel
            // on to its superclass.
            mReservationToVisit = in.readParcelable(ReservationToVisit.class.getClassLoader());
            mSearchAnnotation = in.readString();
            mSearchResultInfoForZero = in.readString();
            mSearchResultInfoInRange = in.readString();
            mSearchResultInfoOutOfRange = in.readString();
            mMydocomoProceduresH1 = in.createTypedArrayList(MydocomoProceduresH1.CREATOR);
        }

        /**
         * 検索時、対象がある場合に表示するテキストを取得する.
         *
         * @return String 検索時、対象がある場合に表示するテキスト
         */
        public String getSearchResultInfo() {
            return mSearchResultInfo;
        }

        /**
         * 検索結果が 0 件の場合に表示するテキスト (F14) を取得する.
         *
         * @return String 検索結果が 0 件の場合に表示するテキスト (F14)
         */
        public String getSearchResultInfoForZeroF14() {
            return mSearchResultInfoForZeroF14;
        }

        /**
         * 検索結果が 0 件の場合に表示するテキスト (F12) を取得する.
         *
         * @return String 検索結果が 0 件の場合に表示するテキスト (F12)
         */
        public String getSearchResultInfoForZeroF12() {
            return mSearchResultInfoForZeroF12;
        }

        /**
         * Returns the stored list itself, so a caller's changes show up in this object and in what
         * writeToParcel later writes.
         */
        public java.util.List<SearchResultInfoForZeroLinkGaLabel> getSearchResultInfoForZeroLinkGaLabels() {
            return mSearchResultInfoForZeroLinkGaLabels;
        }

        /**
         * ショップへの来店予約への誘導をおこなう部品を取得する.
         *
         * @return ReservationToVisit ショップへの来店予約への誘導をおこなう部品
         */
        public ReservationToVisit getReservationToVisit() {
            return mReservationToVisit;
        }

        /**
         * テキストエリアを取得する.
         *
         * @return String テキストエリア
         */
        public String getSearchAnnotation() {
            return mSearchAnnotation;
        }

        /**
         * 対象のサービスはございません を取得する.
         *
         * @return String 対象のサービスはございません
         */
        public String getSearchResultInfoForZero() {
            return mSearchResultInfoForZero;
        }

        /**
         * ご契約回線が範囲内の場合に表示するテキストを取得する.
         *
         * @return String ご契約回線が範囲内の場合に表示するテキスト
         */
        public String getSearchResultInfoInRange() {
            return mSearchResultInfoInRange;
        }

        /**
         * ご契約回線が範囲外の場合に表示するテキストを取得する.
         *
         * @return String ご契約回線が範囲外の場合に表示するテキスト
         */
        public String getSearchResultInfoOutOfRange() {
            return mSearchResultInfoOutOfRange;
        }

        /**
         * mydocomo_procedures_h1 を取得する.
         *
         * @return ArrayList < MydocomoProceduresH1 > MydocomoProceduresH1 のリスト
         */
        public ArrayList<MydocomoProceduresH1> getMydocomoProceduresH1() {
            // Returns the live list, so a caller that reorders it also changes the order written
            // to a Parcel.
            return mMydocomoProceduresH1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(mSearchResultInfo);
            out.writeString(mSearchResultInfoForZeroF14);
            out.writeString(mSearchResultInfoForZeroF12);
            // writeTypedList writes the element count followed by each element's own writeToParcel
            // output, without class names. The reading side must therefore name the element
            // CREATOR explicitly, as the constructor does.
            out.writeTypedList(mSearchResultInfoForZeroLinkGaLabels);
            // Unlike the lists, this nested object goes through writeParcelable, so its class name
            // is stored and the constructor reads it back with readParcelable.
            out.writeParcelable(mReservationToVisit, flags);
            out.writeString(mSearchAnnotation);
            out.writeString(mSearchResultInfoForZero);
            out.writeString(mSearchResultInfoInRange);
            out.writeString(mSearchResultInfoOutOfRange);
            out.writeTypedList(mMydocomoProceduresH1);
        }

        public static final Parcelable.Creator<Procedures> CREATOR =
                new Parcelable.Creator<Procedures>() {
                    @Override
                    public Procedures createFromParcel(Parcel in) {
                        return new Procedures(in);
                    }

                    @Override
                    public Procedures[] newArray(int size) {
                        return new Procedures[size];
                    }
                };

        /**
         * Holds one link and its analytics label for the zero-result case, mapped from "link" and
         * "ga_label". The constructor is private, so other classes cannot call new on it, and
         * Parcel rebuilding goes through CREATOR.
         */
        public static class SearchResultInfoForZeroLinkGaLabel implements Parcelable {

            @SerializedName("link")
            public String mLink;
            @SerializedName("ga_label")
            public String mGaLabel;

            /**
             * Reads the link and then the label, matching writeToParcel.
             */
            private SearchResultInfoForZeroLinkGaLabel(Parcel in) {
                mLink = in.readString();
                mGaLabel = in.readString();
            }

            public String getLink() {
                return mLink;
            }

            public String getGaLabel() {
                return mGaLabel;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                out.writeString(mLink);
                out.writeString(mGaLabel);
            }

            @SuppressWarnings("JavaDoc")
            public static final Parcelable.Creator<SearchResultInfoForZeroLinkGaLabel> CREATOR = new Parcelable.Creator<SearchResultInfoForZeroLinkGaLabel>() {
                @Override
                public SearchResultInfoForZeroLinkGaLabel createFromParcel(Parcel source) {
                    return new SearchResultInfoForZeroLinkGaLabel((source));
                }

                @Override
                public SearchResultInfoForZeroLinkGaLabel[] newArray(int size) {
                    return new SearchResultInfoForZeroLinkGaLabel[size];
                }
            };
        }

        /**
         * A reservation-to-visit block whose fields and Parcel layout come from
         * ScreenConstructionCommonField. This class adds only the CREATOR, so the block can be
         * rebuilt as its own type.
         */
        public static class ReservationToVisit extends ScreenConstructionCommonField {

            public ReservationToVisit(Parcel in) {
                super(in);
            }

            public static final Parcelable.Creator<ReservationToVisit> CREATOR =
                    new Parcelable.Creator<ReservationToVisit>() {
                        @Override
                        public ReservationToVisit createFromParcel(Parcel in) {
                            return new ReservationToVisit(in);
                        }

                        @Override
                        public ReservationToVisit[] newArray(int size) {
                            return new ReservationToVisit[size];
                        }
                    };
        }

        /**
         * One section of the procedures screen: a title and the entries shown under it. mList
         * starts as an empty ArrayList, so getList on a section built with the title constructor
         * returns an empty list, not null. The Parcel constructor replaces it with whatever was
         * written, which may be null.
         */
        public static class MydocomoProceduresH1 implements Parcelable {

            @SerializedName("title")
            public String mTitle;

            @SerializedName("list")
            public ArrayList<List> mList = new ArrayList<>();

            /**
             * Builds a section in code rather than from JSON. Only the title is set, and the entry
             * list stays empty.
             */
            public MydocomoProceduresH1(String title) {
                mTitle = title;
            }

            /**
             * Reads the title and then the typed list of entries with List.CREATOR. This List is
             * the nested class below, not java.util.List.
             */
            public MydocomoProceduresH1(Parcel in) {
                mTitle = in.readString();
                mList = in.createTypedArrayList(List.CREATOR);
            }

            /**
             * title を取得する.
             *
             * @return String title
             */
            public String getTitle() {
                return mTitle;
            }

            /**
             * list を取得する.
             *
             * @return ArrayList < List > リスト
             */
            public ArrayList<List> getList() {
                return mList;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                out.writeString(mTitle);
                // The typed list is written as a count followed by each List entry's own parcel
                // output. A null mList is written as count -1 and read back as null.
                out.writeTypedList(mList);
            }

            public static final Creator<MydocomoProceduresH1> CREATOR =
                    new Creator<MydocomoProceduresH1>() {
                        @Override
                        public MydocomoProceduresH1 createFromParcel(Parcel in) {
                            return new MydocomoProceduresH1(in);
                        }

                        @Override
                        public MydocomoProceduresH1[] newArray(int size) {
                            return new MydocomoProceduresH1[size];
                        }
                    };

            /**
             * One entry of a section: a text, a product id, its buttons and a nested list of
             * links, on top of the fields inherited from ScreenConstructionCommonField. It also
             * carries a sort value that callers set through setSort.
             */
            public static class List extends ScreenConstructionCommonField {

                /**
                 * @doc_tag json text : "テキストエリア"
                 */
                @SerializedName("text")
                public String mText;

                /**
                 * @doc_tag json product_id : "プロダクト ID"
                 */
                @SerializedName("product_id")
                public String mProductId;

                /**
                 * @doc_tag json button : "ボタン"
                 */
                @SerializedName("button")
                public ArrayList<Button> mButtonList;

                /**
                 * @doc_tag json list : "List 内のリスト"
                 */
                @SerializedName("list")
                public ArrayList<ListInList> mListInList;

                public int mSort;

                /**
                 * super(in) must run first because writeToParcel writes the superclass fields
                 * first. Text, product id, buttons and nested links then follow in that order.
                 */
                public List(Parcel in) {
                    super(in);
                    mText = in.readString();
                    mProductId = in.readString();
                    mButtonList = in.createTypedArrayList(Button.CREATOR);
                    mListInList = in.createTypedArrayList(ListInList.CREATOR);
                }

                public String getText() {
                    return mText;
                }

                public String getProductId() {
                    return mProductId;
                }

                public ArrayList<Button> getButtonList() {
                    return mButtonList;
                }

                public ArrayList<ListInList> getListInList() {
                    return mListInList;
                }

                public int getSort() {
                    return mSort;
                }

                public void setSort(int sort) {
                    mSort = sort;
                }


                @Override
                public void writeToParcel(Parcel out, int flags) {
                    // Superclass fields go first to match the super(in) call at the start of the
                    // Parcel constructor. Writing them later would shift every field of this
                    // entry.
                    super.writeToParcel(out, flags);
                    out.writeString(mText);
                    out.writeString(mProductId);
                    out.writeTypedList(mButtonList);
                    out.writeTypedList(mListInList);
                }

                public static final Creator<List> CREATOR =
                        new Creator<List>() {
                            @Override
                            public List createFromParcel(Parcel in) {
                                return new List(in);
                            }

                            @Override
                            public List[] newArray(int size) {
                                return new List[size];
                            }
                        };

                /**
                 * A button under an entry: its label text, app, browser and store link targets,
                 * and an analytics label, mapped from JSON keys. It is parcelled as five strings
                 * in one fixed order.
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

                    /**
                     * The order text, app_link, link, store_link, ga_label matches writeToParcel.
                     */
                    public Button(Parcel in) {
                        mText = in.readString();
                        mAppLink = in.readString();
                        mLink = in.readString();
                        mStoreLink = in.readString();
                        mGaLabel = in.readString();
                    }

                    public String getText() {
                        return mText;
                    }

                    public String getAppLink() {
                        return mAppLink;
                    }

                    public String getLink() {
                        return mLink;
                    }

                    public String getStoreLink() {
                        return mStoreLink;
                    }

                    public String getGaLabel() {
                        return mGaLabel;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel out, int flags) {
                        out.writeString(mText);
                        out.writeString(mAppLink);
                        out.writeString(mLink);
                        out.writeString(mStoreLink);
                        out.writeString(mGaLabel);
                    }

                    public static final Parcelable.Creator<Button> CREATOR = new Parcelable.Creator<Button>() {
                        @Override
                        public Button createFromParcel(Parcel source) {
                            return new Button(source);
                        }

                        @Override
                        public Button[] newArray(int size) {
                            return new Button[size];
                        }
                    };

                }

                /**
                 * A link inside an entry: link text, target and analytics label, parcelled as
                 * three strings. The JSON key for the text is "linktext", written as one word.
                 */
                public static class ListInList implements Parcelable {


                    /**
                     * @doc_tag json linktext : "リンクテキスト"
                     */
                    @SerializedName("linktext")
                    public String mLinktext;

                    /**
                     * @doc_tag json link : "リンク先"
                     */
                    @SerializedName("link")
                    public String mLink;

                    /**
                     * @doc_tag json ga_label : "GA_label"
                     */
                    @SerializedName("ga_label")
                    public String mGaLabel;

                    /**
                     * Reads the link text, link and label in the order writeToParcel writes them.
                     */
                    public ListInList(Parcel in) {
                        mLinktext = in.readString();
                        mLink = in.readString();
                        mGaLabel = in.readString();
                    }

                    public String getLinktext() {
                        return mLinktext;
                    }

                    public String getLink() {
                        return mLink;
                    }

                    public String getGaLabel() {
                        return mGaLabel;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel out, int flags) {
                        out.writeString(mLinktext);
                        out.writeString(mLink);
                        out.writeString(mGaLabel);
                    }

                    public static final Creator<ListInList> CREATOR = new Creator<ListInList>() {
                        @Override
                        public ListInList createFromParcel(Parcel in) {
                            return new ListInList(in);
                        }

                        @Override
                        public ListInList[] newArray(int size) {
                            return new ListInList[size];
                        }
                    };

                }
            }
        }
    }
}
