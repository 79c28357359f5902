package app.di

import androidx.work.WorkManager

import app.config.MeasureLocationAndNetworkUseCase
import app.config.ReportSender as RttSampler
import app.request.ReportSource as PushParser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.last

/**
 * The measurement module's service locator: each lazy resolves its dependency from
 * ProviderRegistry on first use, and [scope] runs the module's work process-wide.
 */
object RttMeasurer {

    @JvmField
    val scope = CoroutineScope(Job())

    @JvmField
    val collector = lazy { ProviderRegistry.get(MeasureLocationAndNetworkUseCase::class.java) }

    val averageRttSampler = lazy { ProviderRegistry.get(RttSampler::class.java) as RttSampler }

    @JvmField
    val slowRttSampler = lazy { ProviderRegistry.get(WorkManager::class.java) }

    /**
     * Measures with averageRttSampler, created on first call; the result is the last measurement
     * its flow emits.
     */
    @JvmStatic
    suspend fun measureRtt(request: PushParser): Any? {
        val flow = averageRttSampler.value.sendReport(request)
        return flow.last()
    }
}
