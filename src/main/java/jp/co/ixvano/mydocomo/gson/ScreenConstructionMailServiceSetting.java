/*
 * Models the mail service settings screen-construction API response: fromJson parses JSON text
 * into a ScreenConstructionMailServiceSetting with one MailServiceSetting. That object holds a
 * list of sections, each a MailServiceSettingH1 with List rows and their Buttons, plus a
 * CommonlyUsedServices block, recommendation ids, image_cid and an animation image model. Every
 * node is Parcelable, and each Parcel constructor reads fields in exactly the sequence its
 * writeToParcel writes them, with subclasses handling their base class's part first. The parcel
 * sequence often differs from the order the fields are declared in, so the two methods, not the
 * declarations, define the format. MailServiceSettingCommonField supplies the shared link and
 * ga_label strings for the commonly used service rows.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.common.util.misc.InterpolationUtils;

import java.util.ArrayList;

/**
 * メールサービス設定画面構成APIのモデルクラス
 *
 */
public class ScreenConstructionMailServiceSetting implements Parcelable {

    /**
     * Single root node, written with writeParcelable so the stored class name lets readParcelable
     * find MailServiceSetting.CREATOR; a null value round-trips as null.
     */
    @SerializedName("mail_service_setting")
    public MailServiceSetting mMailServiceSetting;

    public ScreenConstructionMailServiceSetting(Parcel in) {
        // Mirrors the single writeParcelable call in writeToParcel; the class loader is used to
        // resolve the class name stored in the Parcel.
        this.mMailServiceSetting = in.readParcelable(MailServiceSetting.class.getClassLoader());
    }

    /**
     * @return mail_service_setting
     */
    public MailServiceSetting getMailServiceSetting() {
        return mMailServiceSetting;
    }

    /**
     * Jsonを解析し、モデルクラスを返す。
     *
     * @param json メールサービス設定画面構成APIレスポンス
     * @return モデルクラス
     */
    public static ScreenConstructionMailServiceSetting fromJson(String json) {
        // Returns null for both null and "" without calling the parser, because TextUtils.isEmpty
        // covers both; a string like " " is not empty and still goes to parseJson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // parseJson returns the parsed object, already typed as this class.
        return InterpolationUtils.parseJson(json,
                ScreenConstructionMailServiceSetting.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed down so the whole nested tree is written with the caller's write flags.
        dest.writeParcelable(this.mMailServiceSetting, flags);
    }

    /**
     * Parcelable requires this static CREATOR: readParcelable finds it through the stored class
     * name to rebuild the root, and newArray allocates typed arrays.
     */
    public static final Creator<ScreenConstructionMailServiceSetting> CREATOR = new Creator<ScreenConstructionMailServiceSetting>() {
        @Override
        public ScreenConstructionMailServiceSetting createFromParcel(Parcel in) {
            return new ScreenConstructionMailServiceSetting(in);
        }

        @Override
        public ScreenConstructionMailServiceSetting[] newArray(int size) {
            return new ScreenConstructionMailServiceSetting[size];
        }
    };

    /**
     * メール設定部分を表す内部クラス
     */
    public static class MailServiceSetting implements Parcelable {
        @SerializedName("mail_service_setting_h1")
        public ArrayList<MailServiceSettingH1> mMailServiceSettingH1List;

        @SerializedName("commonly_used_services")
        public CommonlyUsedServices mCommonlyUsedServices;

        @SerializedName("banner_recommend_content_id")
        public String mBannerRecommendContentId;

        @SerializedName("banner_recommend_target_id")
        public String mBannerRecommendTargetId;

        @SerializedName("image_cid")
        public String mImageCid;

        @SerializedName("text_recommend_content_id")
        public String mTextRecommendContentId;

        @SerializedName("text_recommend_target_id")
        public String mTextRecommendTargetId;

        @SerializedName("animation_image")
        public AnimationDicModel mAnimationDicModel;

        /**
         * The parcel layout is image_cid, the text recommend content and target ids, the section
         * list, commonly used services, the banner recommend content and target ids, and then the
         * animation image. This differs from the declaration order and must match writeToParcel
         * exactly.
         */
        public MailServiceSetting(Parcel in) {
            this.mImageCid = in.readString();
            this.mTextRecommendContentId = in.readString();
            this.mTextRecommendTargetId = in.readString();
            // createTypedArrayList returns null for a list written as null and an empty list for
            // an empty one, so the two cases stay distinct after the round trip.
            this.mMailServiceSettingH1List = in.createTypedArrayList(MailServiceSettingH1.CREATOR);
            this.mCommonlyUsedServices = in.readParcelable(CommonlyUsedServices.class.getClassLoader());
            this.mBannerRecommendContentId = in.readString();
            this.mBannerRecommendTargetId = in.readString();
            // readParcelable uses AnimationDicModel's class loader to find the CREATOR of whatever
            // class name writeParcelable recorded, and returns null when null was written.
            this.mAnimationDicModel = in.readParcelable(AnimationDicModel.class.getClassLoader());
        }

        /**
         * @return animation_image
         */
        public AnimationDicModel getAnimationDicModel() {
            return mAnimationDicModel;
        }

        /**
         * @return mail_service_setting_h1
         */
        public ArrayList<MailServiceSettingH1> getMailServiceSettingH1List() {
            return mMailServiceSettingH1List;
        }

        /**
         * @return commonly_used_services
         */
        public CommonlyUsedServices getCommonlyUsedServices() {
            return mCommonlyUsedServices;
        }

        /**
         * @return banner_recommend_content_id
         */
        public String getBannerRecommendContentId() {
            return mBannerRecommendContentId;
        }

        /**
         * @return banner_recommend_target_id
         */
        public String getBannerRecommendTargetId() {
            return mBannerRecommendTargetId;
        }

        /**
         * @return image_cid
         */
        public String getImageCid() {
            return mImageCid;
        }

        /**
         * @return text_recommend_content_id
         */
        public String getTextRecommendContentId() {
            return mTextRecommendContentId;
        }

        /**
         * @return text_recommend_target_id
         */
        public String getTextRecommendTargetId() {
            return mTextRecommendTargetId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in the constructor's read sequence: the three strings go ahead of the section
            // list even though the list is declared first.
            dest.writeString(this.mImageCid);
            dest.writeString(this.mTextRecommendContentId);
            dest.writeString(this.mTextRecommendTargetId);
            // writeTypedList stores no per-element class name, so every element is rebuilt with
            // MailServiceSettingH1.CREATOR whatever its runtime type.
            dest.writeTypedList(this.mMailServiceSettingH1List);
            dest.writeParcelable(this.mCommonlyUsedServices, flags);
            dest.writeString(this.mBannerRecommendContentId);
            dest.writeString(this.mBannerRecommendTargetId);
            // Last in both methods; a field added after it has to be read after this
            // readParcelable in the constructor as well.
            dest.writeParcelable(this.mAnimationDicModel, flags);
        }

        public static final Creator<MailServiceSetting> CREATOR = new Creator<MailServiceSetting>() {
            @Override
            public MailServiceSetting createFromParcel(Parcel in) {
                return new MailServiceSetting(in);
            }

            @Override
            public MailServiceSetting[] newArray(int size) {
                return new MailServiceSetting[size];
            }
        };

        /**
         * メールサービス設定構成の各要素を表す内部クラス
         */
        public static class MailServiceSettingH1 implements Parcelable {
            @SerializedName("title")
            public String mTitle;

            /**
             * List is MailServiceSettingH1.List declared below, not java.util.List, which is not
             * imported; CommonlyUsedServices has its own, different List class.
             */
            @SerializedName("list")
            public ArrayList<List> mList;

            /**
             * Title first, then the typed list, mirroring writeToParcel; a null list comes back as
             * null.
             */
            public MailServiceSettingH1(Parcel in) {
                this.mTitle = in.readString();
                this.mList = in.createTypedArrayList(List.CREATOR);
            }

            /**
             * @return title
             */
            public String getTitle() {
                return mTitle;
            }

            /**
             * @return list
             */
            public ArrayList<List> getList() {
                return mList;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Same title-then-list layout as CommonlyUsedServices, but the element classes
                // differ, so the two Parcels are not interchangeable.
                dest.writeString(this.mTitle);
                dest.writeTypedList(this.mList);
            }

            public static final Creator<MailServiceSettingH1> CREATOR = new Creator<MailServiceSettingH1>() {
                @Override
                public MailServiceSettingH1 createFromParcel(Parcel in) {
                    return new MailServiceSettingH1(in);
                }

                @Override
                public MailServiceSettingH1[] newArray(int size) {
                    return new MailServiceSettingH1[size];
                }
            };

            /**
             * 上記セクション内の各element
             */
            public static class List extends ScreenConstructionCommonField {
                /**
                 * List.Button names the nested Button class below; the list is read last in the
                 * constructor and written last in writeToParcel.
                 */
                @SerializedName("button")
                public ArrayList<List.Button> mButtonList;

                @SerializedName("text")
                public String mText;

                @SerializedName("linktext")
                public String mLinkText;

                /**
                 * super(in) reads ScreenConstructionCommonField's part first, then text, linktext
                 * and the button list, the same sequence writeToParcel writes after its own super
                 * call.
                 */
                public List(Parcel in) {
                    super(in);
                    this.mText = in.readString();
                    this.mLinkText = in.readString();
                    this.mButtonList = in.createTypedArrayList(Button.CREATOR);
                }

                /**
                 * @return text
                 */
                public String getText() {
                    return mText;
                }

                /**
                 * @return linktext
                 */
                public String getLinkText() {
                    return mLinkText;
                }

                /**
                 * @return button
                 */
                public ArrayList<Button> getButtonList() {
                    return mButtonList;
                }


                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The base part has to be written before text, linktext and the buttons,
                    // because the constructor's super(in) consumes it first.
                    super.writeToParcel(dest, flags);
                    dest.writeString(this.mText);
                    dest.writeString(this.mLinkText);
                    dest.writeTypedList(this.mButtonList);
                }

                /**
                 * Used by createTypedArrayList in MailServiceSettingH1's constructor to rebuild
                 * each row.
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

                /**
                 * A standalone Parcelable with its own link and ga_label strings instead of a
                 * common base; its parcel order is text, app_link, link, store_link, ga_label, not
                 * the app_link, store_link, link, ga_label order of the common field classes.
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
                     * Reads the five strings in exactly writeToParcel's order; any of them may
                     * come back null if null was written.
                     */
                    public Button(Parcel in) {
                        this.mText = in.readString();
                        this.mAppLink = in.readString();
                        this.mLink = in.readString();
                        this.mStoreLink = in.readString();
                        this.mGaLabel = in.readString();
                    }

                    /**
                     * @return text
                     */
                    public String getText() {
                        return mText;
                    }

                    /**
                     * @return app_link
                     */
                    public String getAppLink() {
                        return mAppLink;
                    }

                    /**
                     * @return link
                     */
                    public String getLink() {
                        return mLink;
                    }

                    /**
                     * @return store_link
                     */
                    public String getStoreLink() {
                        return mStoreLink;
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
                        dest.writeString(this.mText);
                        dest.writeString(this.mAppLink);
                        dest.writeString(this.mLink);
                        dest.writeString(this.mStoreLink);
                        dest.writeString(this.mGaLabel);
                    }

                    /**
                     * Used by createTypedArrayList in List's constructor; writeTypedList stored no
                     * class names, so every button is rebuilt as a Button.
                     */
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
                }
            }
        }

        /**
         * よく使うサービス設定構成の各要素を表す内部クラス
         */
        public static class CommonlyUsedServices implements Parcelable {
            @SerializedName("title")
            public String mTitle;

            @SerializedName("list")
            public ArrayList<List> mList;

            /**
             * Title first, then a typed list of CommonlyUsedServices.List, mirroring
             * writeToParcel; rows of MailServiceSettingH1.List could not be read back with this
             * CREATOR.
             */
            public CommonlyUsedServices(Parcel in) {
                this.mTitle = in.readString();
                this.mList = in.createTypedArrayList(List.CREATOR);
            }

            /**
             * @return よく使うサービス設定title
             */
            public String getTitle() {
                return mTitle;
            }

            /**
             * @return よく使うサービス設定リスト
             */
            public ArrayList<List> getList() {
                return mList;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The title has to be written before the list, because the constructor reads them
                // in that order.
                dest.writeString(this.mTitle);
                dest.writeTypedList(this.mList);
            }

            public static final Creator<CommonlyUsedServices> CREATOR = new Creator<CommonlyUsedServices>() {
                @Override
                public CommonlyUsedServices createFromParcel(Parcel in) {
                    return new CommonlyUsedServices(in);
                }

                @Override
                public CommonlyUsedServices[] newArray(int size) {
                    return new CommonlyUsedServices[size];
                }
            };

            /**
             * A row of the commonly used services block; inside CommonlyUsedServices the simple
             * name List refers to this class.
             */
            public static class List extends MailServiceSettingCommonField {

                @SerializedName("title")
                public String mTitle;

                @SerializedName("image")
                public String mImage;

                /**
                 * super(in) consumes the four MailServiceSettingCommonField strings first, then
                 * title and image are read in the order writeToParcel writes them.
                 */
                public List(Parcel in) {
                    super(in);
                    this.mTitle = in.readString();
                    this.mImage = in.readString();
                }

                /**
                 * @return よく使うサービス設定画像
                 */
                public String getImage() {
                    return mImage;
                }

                /**
                 * @return よく使うサービス設定タイトル
                 */
                public String getTitle() {
                    return mTitle;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                    dest.writeString(this.mTitle);
                    dest.writeString(this.mImage);
                }

                /**
                 * Used by createTypedArrayList in CommonlyUsedServices' constructor to rebuild
                 * each row.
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

        /**
         * Adds no fields of its own, so its parcel content is whatever AnimationImageModel reads
         * and writes.
         */
        public static class AnimationDicModel extends AnimationImageModel {
            public AnimationDicModel(Parcel in) {
                super(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Only delegates, so the layout is the base class's; the constructor likewise only
                // calls super(in), which keeps the two in step.
                super.writeToParcel(dest, flags);
            }

            /**
             * Declaring CREATOR here makes readParcelable in MailServiceSetting build an
             * AnimationDicModel when this class's name is stored in the Parcel.
             */
            public static final Creator<AnimationDicModel> CREATOR = new Creator<AnimationDicModel>() {
                @Override
                public AnimationDicModel createFromParcel(Parcel in) {
                    return new AnimationDicModel(in);
                }

                @Override
                public AnimationDicModel[] newArray(int size) {
                    return new AnimationDicModel[size];
                }
            };
        }
    }

    /**
     * 共通フィールドモデルを表す抽象クラス
     */
    public static abstract class MailServiceSettingCommonField implements Parcelable {
        @SerializedName("app_link")
        public String mAppLink;

        @SerializedName("store_link")
        public String mStoreLink;

        @SerializedName("link")
        public String mLink;

        @SerializedName("ga_label")
        public String mGaLabel;

        /**
         * Abstract and without a CREATOR; each concrete subclass such as CommonlyUsedServices.List
         * calls this first, so the four shared strings come before its own fields in the Parcel.
         */
        public MailServiceSettingCommonField(Parcel in) {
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
            // The order app_link, store_link, link, ga_label must match the constructor's reads; a
            // null string is written as null and read back as null.
            dest.writeString(this.mAppLink);
            dest.writeString(this.mStoreLink);
            dest.writeString(this.mLink);
            dest.writeString(this.mGaLabel);
        }
    }
}
