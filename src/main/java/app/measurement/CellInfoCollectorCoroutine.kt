/*
 * Checks fine location permission once, then emits the reader's converted cell list every 100 ms
 * without end.
 */
package app.measurement

import android.Manifest
import app.measurement.errors.PermissionNotGrantedException
import app.telemetry.CellInfo2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<CellInfo2>>.collectCellInfo(reader: CellInfoReader): Nothing {
    val permission = reader.permissionChecker.findMissingPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    if (permission != null) {
        throw PermissionNotGrantedException(permission)
    }
    // The loop never exits normally; only an exception, such as cancellation at delay, ends it.
    while (true) {
        val cellList = reader.telephony.allCellInfo.map { reader.convertCellInfo(it) }
        emit(cellList)
        delay(100)
    }
}
