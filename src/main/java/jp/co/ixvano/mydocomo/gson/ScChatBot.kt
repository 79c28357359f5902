/*
 * Holds a chatbot entry made of a display string and an optional ScControlLinkPatternA link, which
 * can be read by Gson or passed through a Parcel. The constructor reads the string and then the
 * link, and writeToParcel writes them in the same order.
 */
package jp.co.ixvano.mydocomo.gson

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ScChatBot private constructor(inParcel: Parcel) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScChatBot> {

            override fun createFromParcel(inParcel: Parcel): ScChatBot {
                return ScChatBot(inParcel)
            }

            override fun newArray(size: Int): Array<ScChatBot?> {
                return arrayOfNulls(size)
            }
        }
    }

    @SerializedName("display")
    val display: String? = inParcel.readString()
    @SerializedName("link")
    val link: ScControlLinkPatternA? = inParcel.readParcelable(ScControlLinkPatternA::class.java.classLoader)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(display)
        // writeParcelable records the link's class name before its contents, which readParcelable
        // needs in order to rebuild it.
        out.writeParcelable(link, flags)
    }
}
