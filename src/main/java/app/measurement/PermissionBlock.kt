package app.measurement

import android.telephony.PhoneStateListener

/**
 * The close action of a telephony callback flow: unregisters [listener] from the collector's
 * TelephonyManager once the flow's channel closes. [kind] tells which flow registered it (15 the
 * cell-info listener, 16 the display-info listener); both are removed the same way.
 */
internal class PermissionBlock(
    private val collector: CellInfoReader,
    private val kind: Int,
    private val listener: PhoneStateListener,
) : () -> Unit {

    override fun invoke() {
        collector.telephony.listen(listener, PhoneStateListener.LISTEN_NONE)
    }
}
