package app.measurement

import errors.PermissionDeniedException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Never returns normally: emits every 100 ms until cancelled.
 */
internal suspend fun FlowCollector<List<CellInfoProto>>.collectCellInfo(reader: CellInfoReader): Nothing {
    // A non-null result names the denied permission.
    val permission = reader.permissionChecker.check("android.permission.ACCESS_FINE_LOCATION")
    if (permission != null) {
        throw PermissionDeniedException(permission + " is denied.", 0)
    }
    while (true) {
        val cellList = reader.telephony.allCellInfo.map { reader.convertCellInfo(it) }
        emit(cellList)
        delay(100)
    }
}
