/*
 * Describes one supplement text entry as six nullable strings, filled by Gson from the annotated
 * JSON keys or read back from a Parcel through CREATOR, since the constructor is private. Fields
 * are read in declaration order, and writeToParcel writes them in that same order.
 */
package jp.co.ixvano.mydocomo.gson

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class SupplementList private constructor(inParcel: Parcel) : Parcelable {
    @SerializedName("text_no")
    val textNo : String? = inParcel.readString()
    @SerializedName("supplement_text")
    val supplementText : String? = inParcel.readString()
    @SerializedName("color")
    val color : String? = inParcel.readString()
    @SerializedName("sort_no")
    var sortNo : String? = inParcel.readString()
    @SerializedName("reserve_1")
    val reserve1 : String? = inParcel.readString()
    @SerializedName("reserve_2")
    val reserve2 : String? = inParcel.readString()
    
    override fun describeContents(): Int {
    return 0
    }
    
    override fun writeToParcel(dest: Parcel, flags: Int){
        dest.writeString(textNo)
        dest.writeString(supplementText)
        dest.writeString(color)
        dest.writeString(sortNo)
        dest.writeString(reserve1)
        dest.writeString(reserve2)
    }
    
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SupplementList> {
            override fun createFromParcel(source: Parcel): SupplementList {
                return SupplementList(source)
            }

            override fun newArray(size: Int): Array<SupplementList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
