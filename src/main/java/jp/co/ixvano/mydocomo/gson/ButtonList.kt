/*
 * Holds one button entry that Gson reads from JSON and that can be passed between Android
 * components as a Parcelable. The private constructor reads eleven nullable strings in the order
 * the properties are declared, and writeToParcel writes them back in exactly that order.
 */
package jp.co.ixvano.mydocomo.gson

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ButtonList private constructor (inParcel:Parcel) : Parcelable {
    
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ButtonList> = object : Parcelable.Creator<ButtonList> {
            override fun createFromParcel(inParcel: Parcel): ButtonList {
                return ButtonList(inParcel)
            }

            override fun newArray(size: Int): Array<ButtonList?> {
                return arrayOfNulls(size)
            }
        }
    }

    @SerializedName("text_no")
    val textNo : String? = inParcel.readString()
    @SerializedName("title")
    val title : String? = inParcel.readString()
    @SerializedName("icon_url")
    val iconUrl : String? = inParcel.readString()
    @SerializedName("url")
    val url : String? = inParcel.readString()
    @SerializedName("ua")
    val ua : String? = inParcel.readString()
    @SerializedName("color")
    val color : String? = inParcel.readString()
    @SerializedName("fa_event")
    val faEvent : String? = inParcel.readString()
    @SerializedName("wify_modal_flg")
    val wifyModalFlg : String? = inParcel.readString()
    /**
     * sortNo is the only var, so it can be reassigned after the object is built; every other field
     * is fixed.
     */
    @SerializedName("sort_no")
    var sortNo : String? = inParcel.readString()
    @SerializedName("reserve_1")
    val reserve1 : String? = inParcel.readString()
    @SerializedName("reserve_2")
    val reserve2 : String? = inParcel.readString()

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the order of the property initializers; a mismatch would move
     * every later string into the wrong field when the object is read back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(textNo)
        out.writeString(title)
        out.writeString(iconUrl)
        out.writeString(url)
        out.writeString(ua)
        out.writeString(color)
        out.writeString(faEvent)
        out.writeString(wifyModalFlg)
        out.writeString(sortNo)
        out.writeString(reserve1)
        out.writeString(reserve2)
    }
}
