/*
 * Models the drawer screen-construction API response as a tree: fromJson turns JSON text into a
 * ScreenConstructionDrawer holding one Drawer, which holds an image_cid and a list of
 * MydocomoDrawerH1 entries, each with strings, a row list and link, switch and dagent_invalid
 * sub-objects. @SerializedName ties each field to a JSON key. Every node is Parcelable, so the
 * whole tree can travel between Android components. Each Parcel constructor reads its fields in
 * exactly the sequence its writeToParcel writes them, and subclasses handle their base class's
 * part first. isMenuDisplay reads the menu_display string against DISPLAY.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.common.util.misc.InterpolationUtils;

import app.util2.AppUtils;

import java.util.ArrayList;

/**
 * Drawer画面構成APIのモデルクラス
 *
 */
public class ScreenConstructionDrawer implements Parcelable {

    /** menu_display が表示を示す値 */
    public static final String DISPLAY = "1";

    /**
     * Written with writeParcelable, which stores the concrete class name, so the constructor's
     * readParcelable can find Drawer.CREATOR through Drawer's class loader; a null value
     * round-trips as null.
     */
    @SerializedName("drawer")
    public Drawer mDrawer;

    /**
     * Rebuilds the object from a Parcel produced by writeToParcel; this single read has to mirror
     * the single write there.
     */
    public ScreenConstructionDrawer(Parcel in) {
        mDrawer = in.readParcelable(Drawer.class.getClassLoader());
    }

    /**
     * @return drawer
     */
    public Drawer getDrawer() {
        return mDrawer;
    }

    /**
     * Jsonを解析し、モデルクラスを返す。
     *
     * @param json Drawer画面構成APIレスポンス
     * @return モデルクラス
     */
    public static ScreenConstructionDrawer fromJson(String json) {
        // TextUtils.isEmpty is true for both null and an empty string, so either returns null
        // without reaching the parser; whitespace-only text such as " " is not empty and is still
        // passed to parseJson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // parseJson returns the parsed object, already typed as this class.
        return InterpolationUtils.parseJson(json, ScreenConstructionDrawer.class);
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the flattened contents; each
        // describeContents shown in these models returns the same value.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed down so the nested Drawer and its children are written with the same
        // write flags as the root.
        dest.writeParcelable(mDrawer, flags);
    }

    /**
     * Parcelable requires this static CREATOR: readParcelable and createTypedArrayList look it up
     * to rebuild instances, and newArray lets the framework allocate typed arrays.
     */
    public static final Creator<ScreenConstructionDrawer> CREATOR = new Creator<ScreenConstructionDrawer>() {
        @Override
        public ScreenConstructionDrawer createFromParcel(Parcel in) {
            return new ScreenConstructionDrawer(in);
        }

        @Override
        public ScreenConstructionDrawer[] newArray(int size) {
            return new ScreenConstructionDrawer[size];
        }
    };

    /**
     * ドロワー部分を表す内部クラス
     */
    public static class Drawer implements Parcelable {
        @SerializedName("mydocomo_drawer_h1")
        public ArrayList<MydocomoDrawerH1> mMydocomoDrawerH1List;

        @SerializedName("image_cid")
        public String mImageCid;

        /**
         * image_cid is read before the list, matching writeToParcel; reading them the other way
         * round would shift every later read and misread the bytes.
         */
        public Drawer(Parcel in) {
            this.mImageCid = in.readString();
            // createTypedArrayList returns null when writeTypedList was given null, so a missing
            // list comes back as null rather than as an empty list.
            this.mMydocomoDrawerH1List = in.createTypedArrayList(MydocomoDrawerH1.CREATOR);
        }

        /**
         * @return mydocomo_drawer_h1
         */
        public ArrayList<MydocomoDrawerH1> getMydocomoDrawerH1List() {
            return mMydocomoDrawerH1List;
        }

        /**
         * @return image_cid
         */
        public String getImageCid() {
            return mImageCid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mImageCid);
            // writeTypedList writes a count (-1 for null) and then each element's own
            // writeToParcel output without class names, so every element is rebuilt with
            // MydocomoDrawerH1.CREATOR.
            dest.writeTypedList(this.mMydocomoDrawerH1List);
        }

        public static final Creator<Drawer> CREATOR = new Creator<Drawer>() {
            @Override
            public Drawer createFromParcel(Parcel in) {
                return new Drawer(in);
            }

            @Override
            public Drawer[] newArray(int size) {
                return new Drawer[size];
            }
        };

        /**
         * ドロワー構成の各要素を表す内部クラス
         */
        public static class MydocomoDrawerH1 extends DrawerCommonField {

            @SerializedName("title")
            public String mTitle;

            @SerializedName("detail")
            public String mDetail;

            @SerializedName("image")
            public String mImage;

            /**
             * List here is MydocomoDrawerH1.List, the nested class declared below, not
             * java.util.List, which is not imported; Dagent_invalid declares its own List with a
             * different layout.
             */
            @SerializedName("list")
            public ArrayList<List> mList;

            @SerializedName("link_daccountsetting")
            public Link_daccountsetting mLink_Daccountsetting;

            @SerializedName("switch_daccount")
            public Switch_daccount mSwitch_Daccount;

            @SerializedName("dagent_invalid")
            public Dagent_invalid mDagent_Invalid;

            /**
             * Raw string from the JSON; isMenuDisplay compares it against DISPLAY instead of
             * parsing it as a number.
             */
            @SerializedName("menu_display")
            public String mMenuDisplay;

            /**
             * super(in) must run first: DrawerCommonField reads app_link, store_link, link and
             * ga_label before the fields declared here, just as writeToParcel calls super before
             * writing its own fields.
             */
            public MydocomoDrawerH1(Parcel in) {
                super(in);
                this.mTitle = in.readString();
                this.mDetail = in.readString();
                this.mImage = in.readString();
                this.mList = in.createTypedArrayList(List.CREATOR);
                // Each sub-object is read with readParcelable, which uses the class name stored by
                // writeParcelable to pick the CREATOR; an object written as null is read back as
                // null.
                this.mLink_Daccountsetting = in.readParcelable(Link_daccountsetting.class.getClassLoader());
                this.mSwitch_Daccount = in.readParcelable(Switch_daccount.class.getClassLoader());
                this.mDagent_Invalid = in.readParcelable(Dagent_invalid.class.getClassLoader());
                // menu_display is read last because it is written last; adding a field means
                // putting it at the same position in both the constructor and writeToParcel.
                this.mMenuDisplay = in.readString();
            }

            /**
             * @return dアカウント設定リンク element
             */
            public Link_daccountsetting getLink_Daccountsetting() {
                return mLink_Daccountsetting;
            }

            /**
             * @return dアカウント切替 template
             */
            public Switch_daccount getSwitch_Daccount() {
                return mSwitch_Daccount;
            }

            /**
             * @return タイトルtemplate
             */
            public String getTitle() {
                return mTitle;
            }

            /**
             * @return 詳細 template
             */
            public String getDetail() {
                return mDetail;
            }

            /**
             * @return 画像 element
             */
            public String getImage() {
                return mImage;
            }

            /**
             * @return リスト template
             */
            public ArrayList<List> getList() {
                return mList;
            }

            /**
             * リスト template を設定
             */
            public void setList(ArrayList<List> list) {
                // Stores the given reference itself, so later changes the caller makes to that
                // list are seen through getList and are written by writeToParcel.
                this.mList = list;
            }

            /**
             * @return メニュー表示 element
             */
            public String getMenuDisplay() {
                return mMenuDisplay;
            }

            /**
             * @return dagent_invalid template
             */
            public Dagent_invalid getDagent_Invalid() {
                return mDagent_Invalid;
            }

            /**
             * @return mydocomo_drawer_h1.menu_display が 1 の場合は true
             */
            public boolean isMenuDisplay() {
                // equals is called on the constant, so a null mMenuDisplay gives false instead of
                // throwing; only the exact string "1" gives true, while "0", "" or " 1" all give
                // false.
                if (ScreenConstructionDrawer.DISPLAY.equals(mMenuDisplay)) {
                    return true;
                }
                return false;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The base fields are written first so that the constructor's super(in) reads them
                // back in the same place.
                super.writeToParcel(dest, flags);
                dest.writeString(this.mTitle);
                dest.writeString(this.mDetail);
                dest.writeString(this.mImage);
                dest.writeTypedList(this.mList);
                dest.writeParcelable(this.mLink_Daccountsetting, flags);
                dest.writeParcelable(this.mSwitch_Daccount, flags);
                dest.writeParcelable(this.mDagent_Invalid, flags);
                dest.writeString(this.mMenuDisplay);
            }

            /**
             * Used by createTypedArrayList in Drawer's constructor to rebuild each entry of the
             * list.
             */
            public static final Creator<MydocomoDrawerH1> CREATOR = new Creator<MydocomoDrawerH1>() {
                @Override
                public MydocomoDrawerH1 createFromParcel(Parcel in) {
                    return new MydocomoDrawerH1(in);
                }

                @Override
                public MydocomoDrawerH1[] newArray(int size) {
                    return new MydocomoDrawerH1[size];
                }
            };

            /**
             * dアカウント設定リンク element
             */
            public static class Link_daccountsetting extends ScreenConstructionCommonDAccount {
                /**
                 * Adds no fields, so the whole parcel layout comes from
                 * ScreenConstructionCommonDAccount, and the constructor and the inherited
                 * writeToParcel match through that base.
                 */
                public Link_daccountsetting(Parcel in) {
                    super(in);
                }

                public static final Creator<Link_daccountsetting> CREATOR = new Creator<Link_daccountsetting>() {
                    @Override
                    public Link_daccountsetting createFromParcel(Parcel in) {
                        return new Link_daccountsetting(in);
                    }

                    @Override
                    public Link_daccountsetting[] newArray(int size) {
                        return new Link_daccountsetting[size];
                    }
                };
            }

            /**
             * dアカウント切替 template
             */
            public static class Switch_daccount extends ScreenConstructionCommonDAccount {
                /**
                 * Same layout as Link_daccountsetting, since both extend the same base; the
                 * separate types let readParcelable rebuild the right class from the stored class
                 * name.
                 */
                public Switch_daccount(Parcel in) {
                    super(in);
                }

                public static final Creator<Switch_daccount> CREATOR = new Creator<Switch_daccount>() {
                    @Override
                    public Switch_daccount createFromParcel(Parcel in) {
                        return new Switch_daccount(in);
                    }

                    @Override
                    public Switch_daccount[] newArray(int size) {
                        return new Switch_daccount[size];
                    }
                };
            }

            /**
             * dagent_invalid template
             */
            public static class Dagent_invalid extends ScreenConstructionCommonDAgentInvalid {
                /**
                 * Typed as Object, unlike the other list fields; after unparceling it holds an
                 * ArrayList of Dagent_invalid.List or null, and what it holds after JSON parsing
                 * depends on the parser, so reads go through getList.
                 */
                @SerializedName("list")
                public Object mList;

                public Dagent_invalid(Parcel in) {
                    super(in);
                    // List here is Dagent_invalid.List, the innermost nested class, which shadows
                    // MydocomoDrawerH1.List; this CREATOR has to match the element type that
                    // writeToParcel writes.
                    this.mList = in.createTypedArrayList(List.CREATOR);
                }

                /**
                 * @return リスト template
                 */
                public ArrayList<List> getList() {
                    // Converts the raw field with AppUtils.toTypedList to Dagent_invalid.List
                    // elements on every call; the result is not stored back into mList.
                    return AppUtils.toTypedList(mList, List.class);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The base part is written first and the list after it, the order the
                    // constructor reads them in.
                    super.writeToParcel(dest, flags);
                    // getList() gives typed List elements, whatever form mList holds.
                    dest.writeTypedList(getList());
                }

                public static final Creator<Dagent_invalid> CREATOR = new Creator<Dagent_invalid>() {
                    @Override
                    public Dagent_invalid createFromParcel(Parcel in) {
                        return new Dagent_invalid(in);
                    }

                    @Override
                    public Dagent_invalid[] newArray(int size) {
                        return new Dagent_invalid[size];
                    }
                };

                /**
                 * dagent_invalid の リストtemplate
                 */
                public static class List extends ScreenConstructionCommonDAgentInvalidItemList {
                    /**
                     * Adds no fields, so its parcel content is entirely what
                     * ScreenConstructionCommonDAgentInvalidItemList reads and writes.
                     */
                    public List(Parcel in) {
                        super(in);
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

            /**
             * 上記リストtemplate list
             */
            public static class List extends DrawerCommonField {

                @SerializedName("text")
                public String mText;

                @SerializedName("detail")
                public String mDetail;

                /**
                 * super(in) reads DrawerCommonField's four strings, then text and detail follow,
                 * the same sequence writeToParcel uses.
                 */
                public List(Parcel in) {
                    super(in);
                    this.mText = in.readString();
                    this.mDetail = in.readString();
                }

                /**
                 * @return text
                 */
                public String getText() {
                    return mText;
                }

                /**
                 * @return detail
                 */
                public String getDetail() {
                    return mDetail;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                    dest.writeString(this.mText);
                    dest.writeString(this.mDetail);
                }

                /**
                 * Used by createTypedArrayList in MydocomoDrawerH1's constructor to rebuild the
                 * mList rows.
                 */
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

    /**
     * 共通フィールドモデルを表す抽象クラス
     */
    public static abstract class DrawerCommonField implements Parcelable {
        @SerializedName("app_link")
        public String mAppLink;

        @SerializedName("store_link")
        public String mStoreLink;

        @SerializedName("link")
        public String mLink;

        @SerializedName("ga_label")
        public String mGaLabel;

        /**
         * Abstract and without a CREATOR, so only concrete subclasses such as MydocomoDrawerH1 and
         * List are rebuilt from a Parcel; each calls this first to read the four shared strings.
         */
        public DrawerCommonField(Parcel in) {
            this.mAppLink = in.readString();
            this.mStoreLink = in.readString();
            this.mLink = in.readString();
            this.mGaLabel = in.readString();
        }

        /**
         * @return app_link
         */
        public String getAppLink() {
            return mAppLink;
        }

        /**
         * @return store_link
         */
        public String getStoreLink() {
            return mStoreLink;
        }

        /**
         * @return link
         */
        public String getLink() {
            return mLink;
        }

        /**
         * @return ga_label
         */
        public String getGaLabel() {
            return mGaLabel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order app_link, store_link, link, ga_label must stay identical to the
            // constructor's reads; a null string is written as null and read back as null.
            dest.writeString(this.mAppLink);
            dest.writeString(this.mStoreLink);
            dest.writeString(this.mLink);
            dest.writeString(this.mGaLabel);
        }
    }
}
