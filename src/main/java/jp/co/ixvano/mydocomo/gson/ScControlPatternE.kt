/*
 * Holds one nullable description string, mapped by Gson from the JSON key description, read from a
 * Parcel by the constructor and written back by writeToParcel.
 */
package jp.co.ixvano.mydocomo.gson

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

open class ScControlPatternE (inParcel: Parcel): Parcelable {
    @SerializedName("description")
    val description : String? = inParcel.readString()
    
    override fun describeContents(): Int {
    return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ScControlPatternE> {
            // Delegates to the public constructor, which reads the single string straight from
            // source.
            override fun createFromParcel(source: Parcel): ScControlPatternE {
                return ScControlPatternE(source)
            }

            override fun newArray(size: Int): Array<ScControlPatternE?> {
                return arrayOfNulls(size)
            }
        }
    }
}
