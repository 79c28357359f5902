/*
 * Fills the registry's providers map with one entry per class; nothing is built here, because each
 * factory lambda runs only when ProviderRegistry.get first asks for its class. Factories resolve
 * what they need through registry.get, so the order of registration does not matter as long as
 * every class is registered before the first lookup, and nested lookups work because getOrPut runs
 * its lambda before storing the result. Entries marked true are built once and shared; the three
 * entries marked false are built anew on each get, around the shared MeasurementRepository.
 */
package app.di

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager
import app.api.ApiService
import app.config.DeleteMeasurementResultUseCase
import app.config.LocationClient
import app.config.MeasureLocationAndNetworkUseCase
import app.config.ReportSender
import app.config.LocationRepository
import app.config.RequestHandler
import app.dbtasks.MeasurementIdCodec
import app.measurement.BuildInfoRepository
import app.measurement.CellInfoReader
import app.measurement.Clock
import app.measurement.DatabaseRepository
import app.measurement.LongVersionCodeReader
import app.measurement.Repository
import app.measurement.ResultLoader
import app.measurement.SocketSessionImpl
import app.measurement.VersionCodeReader
import app.measurement.WifiStateSource
import app.measurement.JsonEncoder
import app.measurement.MeasurementRepository
import app.measurement.PermissionChecker
import com.google.android.gms.location.LocationServices
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.co.ixvano.dappmodule.library.data.source.local.database.DAppModuleDatabase
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import worker.ResultWorkerFactory
import java.util.concurrent.TimeUnit

/**
 * The measurement module's dependencies, registered in ProviderRegistry after the Context entry:
 * the Room database, the server API under [baseUrl] (it must end with "/"), the repository, the
 * telephony reader for the device's API level, the location-and-network and RTT measurements, the
 * result use cases, WorkManager, and the
 * WorkManager configuration whose worker factory builds the export, upload and delete workers.
 */
class MeasurementModule(val application: Application, val baseUrl: String) : (ProviderRegistry) -> Unit {

    override fun invoke(registry: ProviderRegistry) {
        val providers = registry.providers
        // Needs a Context entry in the registry at first resolution, else get fails at its !!; the
        // codec, with its own JsonEncoder, is handed to Room as a ready-made type converter
        // instance.
        providers[DAppModuleDatabase::class.java] = ProviderEntry({
            Room.databaseBuilder(registry.get(Context::class.java) as Context, DAppModuleDatabase::class.java, "d-app-module-database")
                .addTypeConverter(MeasurementIdCodec(JsonEncoder()))
                .build()
        }, true)
        providers[ApiService::class.java] = ProviderEntry({
            // With these timeouts a server that does not accept the connection within 1 s, or
            // pauses more than 5 s between reads, fails the call with a SocketTimeoutException.
            val client = OkHttpClient.Builder()
                .connectTimeout(1000, TimeUnit.MILLISECONDS)
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build()
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            // baseUrl is checked here, at the first lookup of ApiService, not when the module is
            // made: Retrofit throws IllegalArgumentException at that point for a URL without the
            // trailing slash.
            Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build().create(ApiService::class.java)
        }, true)
        providers[Clock::class.java] = ProviderEntry({ Clock() }, true)
        providers[MeasurementRepository::class.java] = ProviderEntry(ServiceProvider(application, 1), true)
        // getSystemService may return null, and a null product is not remembered: getOrPut treats
        // a stored null as missing, so this factory runs again on the next get.
        providers[TelephonyManager::class.java] = ProviderEntry({
            application.getSystemService(TelephonyManager::class.java)
        }, true)
        providers[ConnectivityManager::class.java] = ProviderEntry({
            application.getSystemService(ConnectivityManager::class.java)
        }, true)
        providers[BuildInfoRepository::class.java] = ProviderEntry({ BuildInfoRepository() }, true)
        providers[PermissionChecker::class.java] = ProviderEntry({ PermissionChecker(application) }, true)
        providers[CellInfoReader::class.java] = ProviderEntry(ServiceProvider(application, 2), true)
        // Not a singleton: each get builds a new repository, though the MeasurementRepository
        // inside it is the shared one.
        providers[LocationRepository::class.java] = ProviderEntry({
            LocationRepository(registry.get(MeasurementRepository::class.java) as MeasurementRepository)
        }, false)
        providers[RequestHandler::class.java] = ProviderEntry({
            RequestHandler(
                registry.get(CellInfoReader::class.java) as CellInfoReader,
                registry.get(MeasurementRepository::class.java) as MeasurementRepository,
            )
        }, false)
        providers[DeleteMeasurementResultUseCase::class.java] = ProviderEntry({
            DeleteMeasurementResultUseCase(registry.get(MeasurementRepository::class.java) as MeasurementRepository)
        }, false)
        // The two measurements RttMeasurer runs: location and network (its collector), and RTT.
        providers[MeasureLocationAndNetworkUseCase::class.java] = ProviderEntry({
            val buildInfo = registry.get(BuildInfoRepository::class.java) as BuildInfoRepository
            val permissions = registry.get(PermissionChecker::class.java) as PermissionChecker
            // Android 9 (API 28) and later get LongVersionCodeReader, older releases
            // VersionCodeReader; the check runs once, when this singleton is first built.
            val reader = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                LongVersionCodeReader(application, application.packageManager, buildInfo)
            } else VersionCodeReader(application, application.packageManager, buildInfo)
            // The WifiManager is fetched straight from the application rather than through the
            // registry, while ConnectivityManager and PermissionChecker come from their shared
            // entries.
            MeasureLocationAndNetworkUseCase(
                reader,
                LocationClient(LocationServices.getFusedLocationProviderClient(application), permissions),
                registry.get(MeasurementRepository::class.java) as MeasurementRepository,
                registry.get(CellInfoReader::class.java) as CellInfoReader,
                WifiStateSource(
                    registry.get(ConnectivityManager::class.java) as ConnectivityManager,
                    application.getSystemService(WifiManager::class.java),
                    buildInfo,
                    permissions,
                ),
            )
        }, true)
        providers[ReportSender::class.java] = ProviderEntry({
            val api = registry.get(ApiService::class.java) as ApiService
            val clock = registry.get(Clock::class.java) as Clock
            val database = registry.get(DAppModuleDatabase::class.java) as DAppModuleDatabase
            // One Clock instance is shared by ReportSender and DatabaseRepository, and one
            // ApiService by SocketSessionImpl and Repository, all taken from singleton entries.
            ReportSender(
                clock,
                registry.get(CellInfoReader::class.java) as CellInfoReader,
                registry.get(MeasurementRepository::class.java) as MeasurementRepository,
                SocketSessionImpl(api),
                ResultLoader(DatabaseRepository(database, clock, JsonEncoder()), Repository(api)),
            )
        }, true)
        providers[WorkManager::class.java] = ProviderEntry(SystemServiceProvider(0, 1), true)
        providers[Configuration::class.java] = ProviderEntry({
            // Export, upload and delete use cases are resolved in that order, the factory's
            // parameter order.
            val workerFactory = DelegatingWorkerFactory()
            // Because Configuration is a singleton, the three non-singleton entries are resolved
            // only once here, and the worker factory keeps those instances for as long as the
            // configuration lives.
            workerFactory.addFactory(
                ResultWorkerFactory(
                    registry.get(LocationRepository::class.java) as LocationRepository,
                    registry.get(RequestHandler::class.java) as RequestHandler,
                    registry.get(DeleteMeasurementResultUseCase::class.java) as DeleteMeasurementResultUseCase,
                )
            )
            Configuration.Builder().setMinimumLoggingLevel(4).setWorkerFactory(workerFactory).build()
        }, true)
    }
}
