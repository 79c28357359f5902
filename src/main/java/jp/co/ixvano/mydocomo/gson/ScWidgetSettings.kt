/*
 * Models a three-level tree: ScWidgetSettings holds WidgetSettings, which holds two List objects,
 * each wrapping a typed list of ScControlLinkPatternB, all mapped from JSON by Gson and passable
 * through a Parcel. At each level the constructor reads fields in declaration order and
 * writeToParcel writes them in that order, nesting children with writeParcelable so a null child
 * comes back as null. Constructors are private, so parcel reads go through each CREATOR.
 */
package jp.co.ixvano.mydocomo.gson

import com.google.gson.annotations.SerializedName


import android.os.Build
import android.os.Parcel
import android.os.Parcelable

class ScWidgetSettings private constructor(inParcel: Parcel) : Parcelable{

    @SerializedName("widget_settings")
    val widgetSettings : WidgetSettings? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        inParcel.readParcelable<WidgetSettings>(WidgetSettings::class.java.classLoader)
    } else {
        inParcel.readParcelable(WidgetSettings::class.java.classLoader, WidgetSettings::class.java)
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Pairs with the single readParcelable in the initializer; writeParcelable records a null
        // marker, so the read returns null too.
        out.writeParcelable(widgetSettings,flags)
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScWidgetSettings> = object : Parcelable.Creator<ScWidgetSettings> {
            override fun createFromParcel(inParcel: Parcel): ScWidgetSettings {
                return ScWidgetSettings(inParcel)
            }
            override fun newArray(size: Int): Array<ScWidgetSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Inside this class the name List resolves to the nested List class below, not
     * kotlin.collections.List.
     */
    class WidgetSettings private constructor(inParcel: Parcel): Parcelable {
        @SerializedName("old_widget_help")
        val oldWidgetHelp : List? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            inParcel.readParcelable<List>(List::class.java.classLoader)
        } else {
            inParcel.readParcelable(List::class.java.classLoader, List::class.java)
        }
        @SerializedName("new_widget_help")
        val newWidgetHelp : List? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            inParcel.readParcelable<List>(List::class.java.classLoader)
        } else {
            inParcel.readParcelable(List::class.java.classLoader, List::class.java)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Old help first, then new help, matching the initializer order; both are the same
            // type, so a swap would silently exchange them on read.
            out.writeParcelable(oldWidgetHelp,flags)
            out.writeParcelable(newWidgetHelp,flags)
        }
        class List private constructor(inParcel: Parcel): Parcelable {
            @SerializedName("list")
            val list : ArrayList<ScControlLinkPatternB?>? = inParcel.createTypedArrayList(ScControlLinkPatternB.CREATOR)

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeTypedList(list)
            }
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<List> = object : Parcelable.Creator<List> {
                    override fun createFromParcel(inParcel: Parcel): List {
                        return List(inParcel)
                    }

                    override fun newArray(size: Int): Array<List?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WidgetSettings> = object : Parcelable.Creator<WidgetSettings> {
                override fun createFromParcel(inParcel: Parcel): WidgetSettings {
                    return WidgetSettings(inParcel)
                }

                override fun newArray(size: Int): Array<WidgetSettings?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
