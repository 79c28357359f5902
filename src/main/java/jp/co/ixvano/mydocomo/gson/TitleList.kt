/*
 * Represents one title entry with ten nullable strings and three nested typed lists of TextList,
 * SupplementList and ButtonList, filled by Gson from the annotated JSON keys or rebuilt from a
 * Parcel. The private constructor reads all ten strings first, then the three lists, and
 * writeToParcel writes in exactly that order. A new field must go at the same position in both
 * places. Each list element is written by its own writeToParcel and recreated by that type's
 * CREATOR.
 */
package jp.co.ixvano.mydocomo.gson

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class TitleList private constructor(inParcel: Parcel) : Parcelable {
    @SerializedName("id")
    val id : String? = inParcel.readString()
    @SerializedName("title")
    val title : String? = inParcel.readString()
    @SerializedName("tag_docomo_shop_only_flag")
    val tagDocomoShopOnlyFlag : String? = inParcel.readString()
    @SerializedName("tag_coming_store_flag")
    val tagComingStoreFlag : String? = inParcel.readString()
    @SerializedName("ua")
    val ua : String? = inParcel.readString()
    @SerializedName("keyword")
    val keyword : String? = inParcel.readString()
    @SerializedName("appli_hide_flg")
    val appliHideFlg : String? = inParcel.readString()
    @SerializedName("sort_no")
    var sortNo : String? = inParcel.readString()
    @SerializedName("reserve_1")
    val reserve1 : String? = inParcel.readString()
    @SerializedName("reserve_2")
    val reserve2 : String? = inParcel.readString()
    @SerializedName("text_list")
    val textList : ArrayList<TextList>? = inParcel.createTypedArrayList(TextList.CREATOR)
    @SerializedName("supplement_list")
    val supplementList : ArrayList<SupplementList>? = inParcel.createTypedArrayList(SupplementList.CREATOR)
    @SerializedName("button_list")
    val buttonList : ArrayList<ButtonList>? = inParcel.createTypedArrayList(ButtonList.CREATOR)

    override fun describeContents(): Int {
    return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(tagDocomoShopOnlyFlag)
        dest.writeString(tagComingStoreFlag)
        dest.writeString(ua)
        dest.writeString(keyword)
        dest.writeString(appliHideFlg)
        dest.writeString(sortNo)
        dest.writeString(reserve1)
        dest.writeString(reserve2)
        // The lists follow the strings in the same text, supplement, button order that the
        // initializers read them.
        dest.writeTypedList(textList)
        dest.writeTypedList(supplementList)
        dest.writeTypedList(buttonList)
    }

    companion object {
        @JvmField

        val CREATOR = object : Parcelable.Creator<TitleList> {
            override fun createFromParcel(source: Parcel): TitleList {
                return TitleList(source)
            }

            override fun newArray(size: Int): Array<TitleList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
