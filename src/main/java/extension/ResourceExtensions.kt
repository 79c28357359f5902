package extension

import android.content.res.Resources

/**
 * The dimension resource this id names, in pixels, scaled by ratio (the widgets scale their
 * default sizes to the cell size this way).
 */
fun Int.dpToPx(resources: Resources, ratio: Float): Float = resources.getDimension(this) * ratio
