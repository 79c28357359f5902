package app.update

import android.content.Context
import jp.co.ixvano.mydocomo.service.UpdateService

/**
 * The update service's Check_Carrier_Free step: after the contract step, an account whose
 * contract data shows neither a subscribed ID nor a subscribed line (sbscrbsts_ID and
 * sbscrbsts_LINE both other than "1") is a carrier-free d-account and gets 90035, which the
 * screens answer with the carrier-free error screen. Unreadable contract data, or no contract
 * store, stops the chain with 90011.
 */
class CarrierFreeCheckTask(val service: UpdateService, context: Context) : BaseAsyncTask<Void?, Void?, Int>(context) {

    override fun doInBackground(vararg params: Void?): Int {
        val store = service.soContractStore ?: return 90011
        return when (store.getSubscriptionStatus()) {
            0 -> 20000
            1 -> 90035
            else -> 90011
        }
    }

    override fun onCancelled(result: Int?) {
        service.handleResultCode(90000)
    }

    override fun onPostExecute(result: Int) {
        service.handleResultCode(result)
    }
}
