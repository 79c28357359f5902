/*
 * Registers a signal-strength listener that sends into this producer, then suspends in awaitClose
 * until the channel closes, when the listener is switched to LISTEN_NONE.
 */
package app.measurement

import android.telephony.PhoneStateListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<List<*>>.listenCellInfo(reader: CellInfoReader) {
    val cellSignalListener = CellSignalListener(
        this,
        reader,
        0,
    )

    reader.telephony.listen(
        cellSignalListener,
        PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
    )

    awaitClose {
        reader.telephony.listen(
            cellSignalListener,
            PhoneStateListener.LISTEN_NONE
        )
    }
}
