/*
 * Holds a string-keyed map of mixed values, read as domain to KeyValuePair, whose key is the
 * original value and whose value is an expiry in milliseconds kept as a string. parseJson and
 * serialize convert between that map and nested JSON, where each entry is itself a JSON string
 * with originalValue and expireTime. The constructor used sets the type code, which only changes
 * toString: type 4 renders the map as a query string. put accepts only primitive wrappers, strings
 * and their arrays.
 */
package app.nav

import app.util2.AppUtils
import app.util2.NotificationHelper
import jp.co.ixvano.mydocomo.model.KeyValuePair
import org.json.JSONObject
import java.util.Calendar

class CookieStore {
    var cookies: HashMap<String, Any?>?
    val type: Int

    constructor(type: Int) {
        this.type = type
        when (type) {
            1 -> {
                cookies = HashMap()
            }
            2 -> {
                cookies = HashMap()
            }
            else -> {
                cookies = HashMap()
            }
        }
    }

    /**
     * Shares the given map rather than copying it; a null map makes every method using cookies!!
     * throw NullPointerException.
     */
    constructor(source: HashMap<String, Any?>?) {
        type = 3
        cookies = source
    }

    constructor(encoded: String) {
        type = 4
        cookies = HashMap()
        // toString later strips the ampersand, so the string goes out under the key pa.
        putString("&pa", encoded)
    }

    // Whether a cookie is held for the domain (the map is keyed by domain); false without a map.
    fun hasDomain(domain: String): Boolean =
        cookies?.containsKey(domain) == true

    // Null when there is no map or no entry for the key
    fun getCookie(key: String): KeyValuePair? =
        cookies?.get(key) as KeyValuePair?

    fun toPlainMap(): HashMap<String, String?> {
        val ret = HashMap<String, String?>()
        // Throws on any entry that is not a KeyValuePair, such as values stored through put or
        // putString.
        for (entry in cookies!!) {
            val pair = entry.value as KeyValuePair
            // Keeps only the original value and drops the expiry.
            ret[entry.key] = pair.key
        }
        return ret
    }

    fun isValid(domain: String): Boolean {
        // A missing entry or an empty expiry counts as invalid; a non-numeric expiry makes
        // parseLong throw NumberFormatException.
        val pair = cookies!![domain] as KeyValuePair?
        if (pair == null || pair.value == "") {
            return false
        }
        // Valid while the current time has not passed the stored expiry time
        NotificationHelper.getInstance()
        val cal = Calendar.getInstance()
        NotificationHelper.getInstance()
        val expiry = NotificationHelper.calendarFromMillis(java.lang.Long.parseLong(pair.value))
        // Inclusive: with expiry 1000, a current time of 1000 is still valid but 1001 is not.
        return cal.timeInMillis <= expiry.timeInMillis
    }

    fun put(key: String, value: Any?) {
        if (value == null) {
            cookies!![key] = null
            return
        }
        // Matches on the exact runtime class, so types such as Short or Char fall to the error
        // branch.
        when (value.javaClass) {
            Boolean::class.javaObjectType,
            Byte::class.javaObjectType,
            Int::class.javaObjectType,
            Long::class.javaObjectType,
            Float::class.javaObjectType,
            Double::class.javaObjectType,
            java.lang.String::class.java,
            Array<Boolean>::class.java,
            Array<Byte>::class.java,
            Array<Int>::class.java,
            Array<Long>::class.java,
            Array<Float>::class.java,
            Array<Double>::class.java,
            Array<String>::class.java -> {
                cookies!![key] = value
            }
            // Primitive arrays are stored boxed, e.g. IntArray [1, 2] becomes Array<Int> [1, 2].
            BooleanArray::class.java -> {
                value as BooleanArray
                cookies!![key] = value.toTypedArray()
            }
            ByteArray::class.java -> {
                value as ByteArray
                cookies!![key] = value.toTypedArray()
            }
            IntArray::class.java -> {
                value as IntArray
                cookies!![key] = value.toTypedArray()
            }
            LongArray::class.java -> {
                value as LongArray
                cookies!![key] = value.toTypedArray()
            }
            FloatArray::class.java -> {
                value as FloatArray
                cookies!![key] = value.toTypedArray()
            }
            DoubleArray::class.java -> {
                value as DoubleArray
                cookies!![key] = value.toTypedArray()
            }
            else -> {
                throw IllegalArgumentException("Key $key has invalid type ${value.javaClass}")
            }
        }
    }

    fun putAll(cookieJSON: HashMap<String, Any?>) {
        for (entry in cookieJSON) {
            // Each value goes through put, so one bad type throws midway and leaves the earlier
            // entries stored.
            put(entry.key, entry.value)
        }
    }

    fun putString(key: String, value: String?) {
        // Bypasses put's type check.
        cookies!![key] = value
    }

    fun parseJson(json: String) {
        val hash = HashMap<String, Any?>()
        val cookie = JSONObject(json)
        for (key in cookie.keys()) {
            val pair = cookie.get(key)
            // Each top-level value must be a string holding JSON; any other type throws
            // ClassCastException.
            val preIndex = JSONObject(pair as String)
            val nestedIter = preIndex.keys()
            val kvp = KeyValuePair()
            while (nestedIter.hasNext()) {
                val nestedKey = nestedIter.next()
                var nestedValue = preIndex.get(nestedKey)
                nestedValue = nestedValue as String
                // Other nested keys are ignored; a missing one leaves that KeyValuePair field
                // unset.
                if (nestedKey == "originalValue")
                    kvp.key = nestedValue
                else if (nestedKey == "expireTime")
                    kvp.value = nestedValue
            }
            hash[key] = kvp
        }
        // The map is replaced only after every entry parses, so a failure leaves the old map in
        // place.
        cookies = hash
    }

    override fun toString(): String {
        return when (type) {
            4 -> {
                // Keys starting with & are passed on without it
                val hashMap = HashMap<String, String?>()
                for (entry in cookies!!) {
                    if (entry.key.startsWith("&")) {
                        // For example &pa becomes pa, while a plain key such as x is kept as it
                        // is.
                        hashMap[entry.key.substring(1)] = entry.value as String?
                    } else {
                        hashMap[entry.key] = entry.value as String?
                    }
                }
                AppUtils.buildQueryString(hashMap as HashMap<String, String>)
            }
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun serialize(fenveNix: CookieStore): String {
            val envelope = HashMap<String, String>()
            for (i in fenveNix.cookies!!) {
                val cookieName = i.key
                val pair = i.value as KeyValuePair
                val preIndex = HashMap<String, String?>()
                preIndex["originalValue"] = pair.key
                preIndex["expireTime"] = pair.value
                val tmp = JSONObject(preIndex as Map<*, *>?)
                envelope[cookieName] = tmp.toString()
            }
            // Produces the layout parseJson reads: an outer object whose values are JSON strings
            // holding originalValue and expireTime.
            return JSONObject(envelope as Map<*, *>?).toString()
        }
    }
}
