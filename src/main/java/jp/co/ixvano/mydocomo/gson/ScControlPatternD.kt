/*
 * Carries three nullable strings that Gson maps from the annotated JSON keys and that a Parcel
 * round-trips through writeToParcel and CREATOR. The constructor reads the strings in declaration
 * order, so writeToParcel must write them in that same order.
 */
package jp.co.ixvano.mydocomo.gson

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

open class ScControlPatternD(inParcel: Parcel): Parcelable {
    @SerializedName("physicalname")
    val physicalName : String? = inParcel.readString()
    @SerializedName("physicalstatus")
    val physicalStatus : String? = inParcel.readString()
    @SerializedName("name")
    val name : String? = inParcel.readString()
    
    override fun describeContents(): Int {
        return 0
    }
    
    /**
     * Order must match the property initializers; swapping two writes would put each value into
     * the other field on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(physicalName)
        out.writeString(physicalStatus)
        out.writeString(name)
    }
    
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ScControlPatternD> {
            override fun createFromParcel(inParcel: Parcel): ScControlPatternD {
                return ScControlPatternD(inParcel)
            }

            override fun newArray(size: Int): Array<ScControlPatternD?> {
                return arrayOfNulls(size)
            }
        }
    }
}
