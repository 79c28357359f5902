/*
 * Holds one lead text entry as five nullable strings, mapped from JSON by Gson and carried through
 * a Parcel; TitleList builds its list of these through CREATOR. The private constructor reads the
 * strings in declaration order, which writeToParcel mirrors.
 */
package jp.co.ixvano.mydocomo.gson

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class TextList private constructor(inParcel: Parcel) : Parcelable {

    @SerializedName("text_no")
    val textNo : String? = inParcel.readString()
    @SerializedName("lead_text")
    val leadText : String? = inParcel.readString()
    /**
     * Mutable, unlike its neighbours, so a changed sort number is what gets parceled.
     */
    @SerializedName("sort_no")
    var sortNo : String? = inParcel.readString()
    @SerializedName("reserve_1")
    val reserve1 : String? = inParcel.readString()
    @SerializedName("reserve_2")
    val reserve2 : String? = inParcel.readString()

    override fun describeContents(): Int {
    return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(textNo)
        dest.writeString(leadText)
        dest.writeString(sortNo)
        dest.writeString(reserve1)
        dest.writeString(reserve2)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextList> {
            override fun createFromParcel(source: Parcel): TextList {
                return TextList(source)
            }

            override fun newArray(size: Int): Array<TextList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
