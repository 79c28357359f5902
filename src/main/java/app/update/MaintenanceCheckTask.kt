/*
 * Runs on a background thread to decide whether the update flow may continue, returning 20000 to
 * proceed or a code that stops it. It first refreshes the screen XML and images through
 * ScreenXmlUpdater, using the connect type of the task at the head of the service's queue. It then
 * reads the sc_app_common screen file to check for service abolition and for a maintenance window.
 * The code reaches UpdateService.handleResultCode from onPostExecute, or as 90000 from
 * onCancelled.
 */
package app.update

import android.content.Context
import api.ConnectType
import app.datausage.ScreenXmlUpdater
import app.util2.AppUtils
import app.util2.NotificationHelper
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.gson.ScAppCommon
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader
import jp.co.ixvano.mydocomo.service.UpdateService
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

class MaintenanceCheckTask(val service: UpdateService, context: Context) : BaseAsyncTask<Void?, Void?, Int>(context) {

    override fun doInBackground(vararg params: Void?): Int {
        // Stays 20000 unless a check returns early; an exception in the outer try also falls
        // through to this value, so such failures let the update continue.
        var resultRequestCode = 20000

        try {
            val service = this.service

            val applicationContext = service.applicationContext
            val metadataRepo = service.cache

            val xmlUpdater = ScreenXmlUpdater()
            xmlUpdater.context = applicationContext
            xmlUpdater.payload = metadataRepo

            val queue = service.taskQueue
            // peek leaves the task on the queue; an empty queue or a task with a null connect type
            // falls back to CONNECT_ONLY_AUTH.
            val updateTask: UpdateTask? = queue.peek() as UpdateTask?
            val connection: ConnectType =
                if (updateTask == null) {
                    ConnectType.CONNECT_ONLY_AUTH
                } else {
                    updateTask.connectType
                } ?: ConnectType.CONNECT_ONLY_AUTH

            val connectData = AppUtils.isConnectGetDataRequest(connection)
            val serviceName = UpdateService.updateType
            val xmlResult = xmlUpdater.fetchScreenXml(
                serviceName ?: "",
                connectData
            )

            // Images are downloaded only after an XML status of 0; a null entry map is replaced by
            // an empty one, so the download call always gets a map.
            if (xmlResult.status == 0) {
                var unhumanURLMap = xmlResult.entries
                if (unhumanURLMap == null) {
                    unhumanURLMap = LinkedHashMap()
                }

                val type = UpdateService.updateType
                val status = xmlUpdater.downloadScreenImages(
                    connectData, type ?: "", unhumanURLMap
                )

                // Here status is the image download's result: 26 stops the flow with 90032 only
                // when the connect type requests data, otherwise the later checks still run.
                if (connectData && status == 26) {
                    return 90032
                }
            }

            // サービスの中止チェック
            val applicationContext2 = service.applicationContext
            val app = applicationContext2 as MyDocomoApplication

            // サービスの中止チェック
            val screenJsonLoader = ScreenJsonLoader()
            // Abolition is checked before maintenance, so an abolished service yields 90003 even
            // inside a maintenance window.
            screenJsonLoader.loadScreenFile(app, "sc_app_common")
            val settings = app.getSettings()
            settings.setServiceAbolishDate(screenJsonLoader.json)

            if (settings.isServiceAbolished) {
                // サービスの中止
                return 90003
            }

            try {
                val appCommon =
                    ScreenJsonLoader.parseJson(ScAppCommon::class.java, screenJsonLoader.json) as ScAppCommon?
                if (appCommon?.appCommon?.maintenanceStartdate != null && appCommon.appCommon.maintenanceEnddate != null) {

                    // Both bounds are parsed in the default time zone of SimpleDateFormat; a
                    // malformed date throws, and the inner catch then skips the maintenance check.
                    val ft = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN)
                    val startDate: Date? = ft.parse(appCommon.appCommon.maintenanceStartdate)
                    val endDate: Date? = ft.parse(appCommon.appCommon.maintenanceEnddate)

                    NotificationHelper.getInstance()
                    val currentTime: Date = Calendar.getInstance().time

                    // The window is open at both ends, so a current time exactly equal to the
                    // start or the end is not treated as maintenance.
                    if (currentTime.after(startDate) && currentTime.before(endDate)) {
                        // メンテナンス期間中
                        return 90004
                    }
                }
            } catch (e: Exception) {
                // NOP
            }

            // An XML status of 26 with data requested is reported as 90032 only after the
            // abolition and maintenance checks have passed.
            if (connectData && xmlResult.status == 26) {
                return 90032
            }
        } catch (e: Exception) {
            // NOP
        }

        return resultRequestCode
    }

    /**
     * Cancellation reports 90000 whatever doInBackground had reached.
     */
    override fun onCancelled(result: Int?) {
        val service = this.service
        // キャンセル時のレザルトコール
        service.handleResultCode(90000)
    }

    override fun onPostExecute(result: Int) {
        val service = this.service
        // This check keeps a cancelled run from reporting its result in addition to the 90000 sent
        // by onCancelled.
        if (!isCancelled) {
            service.handleResultCode(result)
        }
    }
}
