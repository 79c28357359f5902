/*
 * Holds the number and text shown for the agreed and not-agreed cases. Gson fills them from the
 * keys named in each SerializedName, and the object is carried between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the four strings in one fixed order.
 * The getters return the fields as they stand, null when a key was absent.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 画面構成（同意済み・未同意の場合の番号とテキスト）
 */
public abstract class ScreenConstructionAgreementServiceInfo implements Parcelable {

    @SerializedName("agreement_number")
    public String mAgreementNumber;
    @SerializedName("agreement_text")
    public String mAgreementText;
    @SerializedName("no_agreement_number")
    public String mNoAgreementNumber;
    @SerializedName("no_agreement_text")
    public String mNoAgreementText;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mAgreementNumber);
        parcel.writeString(mAgreementText);
        parcel.writeString(mNoAgreementNumber);
        parcel.writeString(mNoAgreementText);
    }

    /**
     * Reads the strings in the same order writeToParcel writes them, so swapping any two reads
     * would cross agreed and not-agreed values. Because the class is abstract, only a subclass can
     * call this constructor.
     */
    public ScreenConstructionAgreementServiceInfo(Parcel parcel) {
        mAgreementNumber = parcel.readString();
        mAgreementText = parcel.readString();
        mNoAgreementNumber = parcel.readString();
        mNoAgreementText = parcel.readString();
    }

    /**
     * 同意済みの場合の番号を返す。
     *
     * @return 同意済みの場合の番号, 該当データが存在しない場合は null
     */
    public String getAgreementNumber() {
        return mAgreementNumber;
    }

    /**
     * 同意済みの場合のテキストを返す。
     *
     * @return 同意済みの場合のテキスト, 該当データが存在しない場合は null
     */
    public String getAgreementText() {
        return mAgreementText;
    }

    /**
     * 未同意の場合の番号を返す。
     *
     * @return 未同意の場合の番号, 該当データが存在しない場合は null
     */
    public String getNoAgreementNumber() {
        return mNoAgreementNumber;
    }

    /**
     * 未同意の場合のテキストを返す。
     *
     * @return 未同意の場合のテキスト, 該当データが存在しない場合は null
     */
    public String getNoAgreementText() {
        return mNoAgreementText;
    }
}
