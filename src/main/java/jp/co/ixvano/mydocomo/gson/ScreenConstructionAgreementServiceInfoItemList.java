/*
 * Describes one agreement-service item of the screen layout: title, links, agreed and not-agreed
 * status strings, GA label, carrier-free value and a nested help tooltip, each mapped by Gson from
 * its SerializedName key. As a Parcelable, writeToParcel flattens the eleven fields in a fixed
 * order, the Parcel constructor reads them back in that same order, and CREATOR is what Android
 * calls to rebuild instances. Getters return the fields unchanged, with null for absent data.
 * setLink and removeGaLable are the only methods that change state after creation.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 画面構成（同意サービス情報の項目）
 */
public class ScreenConstructionAgreementServiceInfoItemList implements Parcelable {

    @SerializedName("title")
    public String mTitle;
    @SerializedName("physicalname")
    public String mPhysicalname;
    @SerializedName("annotation_text")
    public String mAnnotationText;
    @SerializedName("link")
    public String mLink;
    @SerializedName("ga_label")
    public String mGaLabel;
    @SerializedName("help")
    public ScreenConstructionToolTipData mScreenConstructionToolTipData;
    @SerializedName("agreement_status")
    public String mAgreementStatus;
    @SerializedName("no_agreement_status")
    public String mNoAgreementStatus;
    @SerializedName("agreement_link")
    public String mAgreementLink;
    @SerializedName("no_agreement_link")
    public String mNoAgreementLink;
    @SerializedName("carrier_free_display")
    public String mCarrierFreeDisplay;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mTitle);
        parcel.writeString(mPhysicalname);
        parcel.writeString(mAnnotationText);
        parcel.writeString(mLink);
        parcel.writeString(mGaLabel);
        // The help data is written as a nested Parcelable, with its class name followed by its
        // contents. A null mScreenConstructionToolTipData is written as null and comes back as
        // null on reading.
        parcel.writeParcelable(mScreenConstructionToolTipData, flags);
        parcel.writeString(mAgreementStatus);
        parcel.writeString(mNoAgreementStatus);
        parcel.writeString(mAgreementLink);
        parcel.writeString(mNoAgreementLink);
        parcel.writeString(mCarrierFreeDisplay);
    }

    public ScreenConstructionAgreementServiceInfoItemList(Parcel parcel) {
        mTitle = parcel.readString();
        mPhysicalname = parcel.readString();
        mAnnotationText = parcel.readString();
        mLink = parcel.readString();
        mGaLabel = parcel.readString();
        // Uses the ToolTip class's loader so the nested object's class can be resolved when
        // unparceling. This read must stay between GaLabel and AgreementStatus to match the write
        // order, or every later field would be read from the wrong position.
        mScreenConstructionToolTipData =
                parcel.readParcelable(ScreenConstructionToolTipData.class.getClassLoader());
        mAgreementStatus = parcel.readString();
        mNoAgreementStatus = parcel.readString();
        mAgreementLink = parcel.readString();
        mNoAgreementLink = parcel.readString();
        mCarrierFreeDisplay = parcel.readString();
    }

    /**
     * Android's Parcelable contract requires this static field. createFromParcel delegates to the
     * Parcel constructor, and newArray builds typed arrays; for example, newArray(3) gives an
     * array of three null slots.
     */
    public static final Creator<ScreenConstructionAgreementServiceInfoItemList> CREATOR =
            new Creator<ScreenConstructionAgreementServiceInfoItemList>() {
                @Override
                public ScreenConstructionAgreementServiceInfoItemList createFromParcel(Parcel parcel) {
                    return new ScreenConstructionAgreementServiceInfoItemList(parcel);
                }

                @Override
                public ScreenConstructionAgreementServiceInfoItemList[] newArray(int size) {
                    return new ScreenConstructionAgreementServiceInfoItemList[size];
                }
            };

    /**
     * タイトルを返す。
     *
     * @return タイトル, 該当データが存在しない場合は null
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * physicalnameを返す。
     *
     * @return physicalname, 該当データが存在しない場合は null
     */
    public String getPhysicalname() {
        return mPhysicalname;
    }

    /**
     * 注釈文を返す。
     *
     * @return 注釈文, 該当データが存在しない場合は null
     */
    public String getAnnotationText() {
        return mAnnotationText;
    }

    /**
     * リンクURLを返す。
     *
     * @return リンクURL, 該当データが存在しない場合は null
     */
    public String getLink() {
        return mLink;
    }

    /**
     * GA用文字列を返す。
     *
     * @return GA用文字列, 該当データが存在しない場合は null
     */
    public String getGaLabel() {
        return mGaLabel;
    }

    /**
     * ヘルプのデータを返す。
     *
     * @return ヘルプのデータ, 該当データが存在しない場合は null
     */
    public ScreenConstructionToolTipData getHelpList() {
        return mScreenConstructionToolTipData;
    }

    /**
     * 契約時のステータスを返す。
     *
     * @return 契約時のステータス, 該当データが存在しない場合は null
     */
    public String getAgreementStatus() {
        return mAgreementStatus;
    }

    /**
     * 非契約時のステータスを返す。
     *
     * @return 非契約時のステータス, 該当データが存在しない場合は null
     */
    public String getNoAgreementStatus() {
        return mNoAgreementStatus;
    }

    /**
     * 契約時のリンクURLを返す。
     *
     * @return 契約時のリンクURL, 該当データが存在しない場合は null
     */
    public String getAgreementLink() {
        return mAgreementLink;
    }

    /**
     * 非契約時のリンクURLを返す。
     *
     * @return 非契約時のリンクURL, 該当データが存在しない場合は null
     */
    public String getNoAgreementLink() {
        return mNoAgreementLink;
    }

    /**
     * キャリアフリー表示の値を返す。
     *
     * @return キャリアフリー表示の値, 該当データが存在しない場合は null
     */
    public String getCarrierFreeDisplay() {
        return mCarrierFreeDisplay;
    }

    /**
     * リンクURLを上書きします
     *
     * @param link 上書きしたいリンクURL
     */
    public void setLink(String link) {
        // Replaces only mLink, leaving mAgreementLink and mNoAgreementLink untouched. The new
        // value is also what any later writeToParcel sends.
        mLink = link;
    }

    /**
     * GA用文字列を保持しているフィールドを空文字列で初期化します。
     */
    public void removeGaLable() {
        // Sets a new empty string rather than null, so getGaLabel afterwards returns a non-null
        // value of length zero. A caller that checks only for null will treat the label as
        // present.
        mGaLabel = new String();
    }
}
