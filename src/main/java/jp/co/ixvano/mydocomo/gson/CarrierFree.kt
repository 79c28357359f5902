/*
 * Adds a typed list of ScControlLinkPatternD links to the fields of ScControlPatternA. The
 * superclass constructor reads its own part of the Parcel first, then this class reads the list.
 */
package jp.co.ixvano.mydocomo.gson

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CarrierFree(inParcel: Parcel) : ScControlPatternA(inParcel) {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarrierFree> {

            override fun createFromParcel(source: Parcel): CarrierFree {
                return CarrierFree(source)
            }

            override fun newArray(size: Int): Array<CarrierFree?> {
                return arrayOfNulls(size)
            }
        }
    }

    @SerializedName("target_page_link_list")
    val targetUageLinkList:ArrayList<ScControlLinkPatternD>? = inParcel.createTypedArrayList(ScControlLinkPatternD.CREATOR)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest,flags)
        dest.writeTypedList(targetUageLinkList)
    }
}
