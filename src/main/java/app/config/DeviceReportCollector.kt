/*
 * Gathers one device and network snapshot in a given coroutine scope and stores it. Five provider
 * lookups start at once with async, while app and build details are read on the calling coroutine.
 * All five results are then awaited and combined with the reporter state into a
 * NetworkMeasurement. That measurement is inserted into the provider's repository and returned.
 */
package app.config

import android.os.Build
import app.measurement.NetworkMeasurement
import app.config.LocationConfig as DeviceReportConfig
import app.telemetry.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

public final class DeviceReportCollector(
    private val config: DeviceReportConfig,
    private val provider: MeasureLocationAndNetworkUseCase,
) : suspend (CoroutineScope) -> NetworkMeasurement {
    public override suspend operator fun invoke(scope: CoroutineScope): NetworkMeasurement {
        // Each async starts right away in the caller's scope, so these five run while the package
        // and build details below are read.
        val cellInfoDeferred = scope.async { fetchStatus(provider, config) }
        val networkInfoDeferred = scope.async { fetchLocations(provider, config) }
        val simInfoDeferred = scope.async { fetchSamples(provider, config) }
        val appInfoDeferred = scope.async { timeoutLocation(config, provider) }
        val deviceInfoDeferred = scope.async { delayThenReadNetwork(provider, config) }

        val reader = provider.reader
        val appContext = reader.context
        val packageName = appContext.packageName
        val packageManager = reader.packageManager
        val pkgInfo = packageManager.getPackageInfo(packageName, 0)
        val pkg = appContext.packageName
        val version = reader.readVersionCode(pkgInfo!!)
        val versionMajor = reader.readVersionCodeHigh(pkgInfo)
        val versionName = pkgInfo.versionName
        val device = Build.MODEL
        val buildSdk = Build.VERSION.SDK_INT
        val buildRelease = Build.VERSION.RELEASE
        // This is built from the package record and Build alone, so it needs none of the async
        // results.
        val deviceInfo = DeviceInfo(pkg, version, versionMajor, versionName, device, buildSdk, buildRelease)

        val reporterState = config.reporterState
        // The results are awaited in a fixed order, and a failure in any task is rethrown here by
        // its await.
        val cellInfo = cellInfoDeferred.await()
        val networkInfo = networkInfoDeferred.await()
        val simInfo = simInfoDeferred.await()
        val appInfo = appInfoDeferred.await()
        val deviceInfo2 = deviceInfoDeferred.await()

        val networkMeasurement = NetworkMeasurement(reporterState, deviceInfo, cellInfo, networkInfo, simInfo, appInfo, deviceInfo2)

        val owner = provider.repository
        owner.insertLocationNetworkResult(networkMeasurement)
        return networkMeasurement
    }
}
