/*
 * Value type pairing a content URI with a flag for whether descendant URIs also match; equality
 * and hashing use both fields.
 */
package app.nav

import android.net.Uri

class ContentUriTrigger(
    val uri: Uri,
    val triggerForDescendants: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContentUriTrigger

        if (uri != other.uri) return false
        if (triggerForDescendants != other.triggerForDescendants) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        // The usual 31-multiplier combination, so equal triggers hash equally.
        result = 31 * result + triggerForDescendants.hashCode()
        return result
    }
}
