/*
 * Wraps a menu made of categories, each holding a title list, that can be read from JSON with Gson
 * or sent through a Parcel. fromJson builds a Gson with a fixed date format and parses the whole
 * structure. In Parcels, the outer object writes only its category list, and each MenuData writes
 * five strings followed by its TitleList entries.
 */
package jp.co.ixvano.mydocomo.gson

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

class MenuDataInfo private constructor(inParcelable: Parcel) :  Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuDataInfo> = object : Parcelable.Creator<MenuDataInfo> {
            override fun createFromParcel(inParcelable: Parcel): MenuDataInfo {
                return MenuDataInfo(inParcelable)
            }

            override fun newArray(size: Int): Array<MenuDataInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null for a null or empty string without calling Gson. A new Gson is built on
         * every call.
         */
        fun fromJson(json: String?): MenuDataInfo? {
            if (TextUtils.isEmpty(json)) {
                return null
            }

            val gsonBuilder = GsonBuilder().apply {
                setDateFormat("yyyy-MM-dd HH:mm:ss")
            }
            val customGson = gsonBuilder.create()
            return customGson.fromJson(json, MenuDataInfo::class.java)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The outer object carries only this list, so it is the whole of what the private
        // constructor reads back.
        dest.writeTypedList(menuItemList)
    }

    class MenuData private constructor(inMenuParcelable: Parcel): Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MenuData> {
                override fun createFromParcel(source: Parcel) = MenuData(source)
                override fun newArray(size: Int): Array<MenuData?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order here (five strings, then titleList) must match the declaration order of the
         * properties below, because the constructor reads them in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(categoryNo)
            dest.writeString(categoryTitle)
            dest.writeString(sortNo)
            dest.writeString(reserve1)
            dest.writeString(reserve2)
            dest.writeTypedList(titleList)
        }

        @SerializedName("category_no")
        var categoryNo: String? = inMenuParcelable.readString()

        @SerializedName("category_title")
        var categoryTitle: String? = inMenuParcelable.readString()

        @SerializedName("sort_no")
        var sortNo: String? = inMenuParcelable.readString()

        @SerializedName("reserve_1")
        var reserve1: String? = inMenuParcelable.readString()

        @SerializedName("reserve_2")
        var reserve2: String? = inMenuParcelable.readString()


        @SerializedName("title_list")
        var titleList: ArrayList<TitleList>? = inMenuParcelable.createTypedArrayList(TitleList.CREATOR)

    }

    @SerializedName("data")
    val menuItemList: ArrayList<MenuData>? = inParcelable.createTypedArrayList(MenuData.CREATOR)
}
