/*
 * Builds objects for the service registry on demand: one callable class whose kind field decides
 * whether a call returns a files directory, a MeasurementRepository, an SDK-specific telephony
 * collector or the PackageManager. Each dependency it needs is looked up by class in
 * ProviderRegistry.providers. If that entry is marked singleton, the object is taken from or
 * stored into ProviderRegistry.singletons; if not, it is built anew. Because of that shared map,
 * an object created here is seen by every other provider that resolves the same class. The
 * registry entries for those classes must exist before invoke runs.
 */
package app.di

import android.app.Application
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager

import app.measurement.BaseTelephonyCollector
import app.measurement.BuildInfoRepository
import app.measurement.CellInfoCollector
import app.measurement.CellInfoReader
import app.measurement.Clock
import app.measurement.MeasurementRepository
import app.measurement.PermissionChecker
import app.measurement.SimInfoCollector
import app.measurement.TelephonyCallbackSource

import app.api.ApiService

import jp.co.ixvano.dappmodule.library.data.source.local.database.DAppModuleDatabase

import kotlin.jvm.internal.Lambda

/**
 * kind alone chooses what invoke returns: 0 gives the application context's files directory, 1 a
 * MeasurementRepository, 2 a telephony collector chosen by SDK level, and any other value the
 * application context's PackageManager. The Lambda arity is fixed at 0, matching the no-argument
 * function type it also implements.
 */
class ServiceProvider(
    val application: Application,
    val kind: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * The registry argument is never read; only the argument order matters, and (application,
     * registry) fixes kind at 1, so invoke builds a MeasurementRepository.
     */
    constructor(application: Application, registry: ProviderRegistry) : this(application, 1)

    /**
     * The swapped order (registry, application) fixes kind at 2, the SDK-dependent collector; the
     * registry argument is again unread.
     */
    constructor(registry: ProviderRegistry, application: Application) : this(application, 2)

    /**
     * Nothing is cached by this class itself: kinds 1 and 2 construct a new repository or
     * collector on every call. Only the dependencies whose registry entries are marked singleton
     * are reused across calls.
     */
    override fun invoke(): Any? =
        when (kind) {
            // Kind 0 reads filesDir through applicationContext, while kind 1 reads it directly
            // from the Application.
            0 -> application.applicationContext.filesDir
            1 -> {
                val filesDir = application.filesDir
                val d = DAppModuleDatabase::class.java
                // The !! throws NullPointerException when DAppModuleDatabase has no registered
                // entry, so that registration must happen before this provider is invoked.
                val databaseEntry = ProviderRegistry.providers[d]!!
                val databaseSingleton = databaseEntry.singleton
                val databaseProvider = databaseEntry.provider
                // A singleton entry is created at most once per key: the first resolution stores
                // the provider's result in ProviderRegistry.singletons, and later lookups from any
                // provider return that stored object. A non-singleton entry runs its provider on
                // every call. A result that is null or not a DAppModuleDatabase fails the as cast.
                val database = (if (databaseSingleton) {
                    val singletons = ProviderRegistry.singletons
                    // The elvis operator treats a stored null like a missing key, so in that case
                    // the provider runs again and its result replaces the entry.
                    singletons[d] ?: databaseProvider.invoke().also { provision ->
                        singletons[d] = provision
                    }
                } else databaseProvider.invoke()) as DAppModuleDatabase

                // ApiService is resolved with the same lookup, caching and cast rules as the
                // database.
                val a = ApiService::class.java
                val apiEntry = ProviderRegistry.providers[a]!!
                val apiSingleton = apiEntry.singleton
                val apiProvider = apiEntry.provider
                val api = (if (apiSingleton) {
                    val singletons = ProviderRegistry.singletons
                    singletons[a] ?: apiProvider.invoke().also { provision ->
                        singletons[a] = provision
                    }
                } else apiProvider.invoke()) as ApiService

                // The three dependencies resolve in a fixed order: database, ApiService, Clock. A
                // missing database entry therefore throws before the ApiService or Clock provider
                // is ever invoked.
                val c = Clock::class.java
                val clockEntry = ProviderRegistry.providers[c]!!
                val clockSingleton = clockEntry.singleton
                val clockProvider = clockEntry.provider
                val clock = (if (clockSingleton) {
                    val singletons = ProviderRegistry.singletons
                    singletons[c] ?: clockProvider.invoke().also { provision ->
                        singletons[c] = provision
                    }
                } else clockProvider.invoke()) as Clock

                // The repository is given RttMeasurer.scope, a process-wide scope built on a plain
                // Job rather than one tied to the caller. Anything launched in it keeps running
                // until that Job itself is cancelled, and a failing child there cancels that Job.
                MeasurementRepository(
                    filesDir,
                    database,
                    api,
                    clock,
                    RttMeasurer.scope
                )
            }
            // Kind 2 tests the SDK level from the highest threshold down, so the first match wins.
            // At 31 and above it builds TelephonyCallbackSource, at 30 SimInfoCollector, at 29
            // BaseTelephonyCollector, at 28 CellInfoCollector, and below 28 CellInfoReader. For
            // example, SDK 30 fails the first test and takes the SimInfoCollector branch.
            2 -> {
                // Read once, so every comparison in the chain sees the same value.
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 31) {
                    // Each branch resolves its dependencies in the same order: TelephonyManager,
                    // ConnectivityManager, then BuildInfoRepository and PermissionChecker. Each
                    // uses the same singleton caching and the same !! failure on a missing entry
                    // as kind 1.
                    val t = TelephonyManager::class.java
                    val telephonyEntry = ProviderRegistry.providers[t]!!
                    val telephonySingleton = telephonyEntry.singleton
                    val telephonyProvider = telephonyEntry.provider
                    val telephony = (if (telephonySingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[t] ?: telephonyProvider.invoke().also { provision ->
                            singletons[t] = provision
                        }
                    } else telephonyProvider.invoke()) as TelephonyManager

                    val c = ConnectivityManager::class.java
                    val connectivityEntry = ProviderRegistry.providers[c]!!
                    val connectivitySingleton = connectivityEntry.singleton
                    val connectivityProvider = connectivityEntry.provider
                    val connectivity = (if (connectivitySingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[c] ?: connectivityProvider.invoke().also { provision ->
                            singletons[c] = provision
                        }
                    } else connectivityProvider.invoke()) as ConnectivityManager

                    val b = BuildInfoRepository::class.java
                    val buildInfoEntry = ProviderRegistry.providers[b]!!
                    val buildInfoSingleton = buildInfoEntry.singleton
                    val buildInfoProvider = buildInfoEntry.provider
                    val buildInfo = (if (buildInfoSingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[b] ?: buildInfoProvider.invoke().also { provision ->
                            singletons[b] = provision
                        }
                    } else buildInfoProvider.invoke()) as BuildInfoRepository

                    val p = PermissionChecker::class.java
                    val permissionEntry = ProviderRegistry.providers[p]!!
                    val permissionSingleton = permissionEntry.singleton
                    val permissionProvider = permissionEntry.provider
                    val permission = (if (permissionSingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[p] ?: permissionProvider.invoke().also { provision ->
                            singletons[p] = provision
                        }
                    } else permissionProvider.invoke()) as PermissionChecker

                    // TelephonyCallbackSource is the only collector given an executor: the
                    // application context's main executor, which runs submitted tasks on the main
                    // thread.
                    TelephonyCallbackSource(
                        telephony,
                        connectivity,
                        buildInfo,
                        permission,
                        application.applicationContext.mainExecutor
                    )
                } else if (sdk >= 30) {
                    // SDK 30 only, because 31 and above was taken by the previous test; the four
                    // dependencies resolve as in that branch.
                    val t = TelephonyManager::class.java
                    val telephonyEntry = ProviderRegistry.providers[t]!!
                    val telephonySingleton = telephonyEntry.singleton
                    val telephonyProvider = telephonyEntry.provider
                    val telephony = (if (telephonySingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[t] ?: telephonyProvider.invoke().also { provision ->
                            singletons[t] = provision
                        }
                    } else telephonyProvider.invoke()) as TelephonyManager

                    val c = ConnectivityManager::class.java
                    val connectivityEntry = ProviderRegistry.providers[c]!!
                    val connectivitySingleton = connectivityEntry.singleton
                    val connectivityProvider = connectivityEntry.provider
                    val connectivity = (if (connectivitySingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[c] ?: connectivityProvider.invoke().also { provision ->
                            singletons[c] = provision
                        }
                    } else connectivityProvider.invoke()) as ConnectivityManager

                    val b = BuildInfoRepository::class.java
                    val buildInfoEntry = ProviderRegistry.providers[b]!!
                    val buildInfoSingleton = buildInfoEntry.singleton
                    val buildInfoProvider = buildInfoEntry.provider
                    val buildInfo = (if (buildInfoSingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[b] ?: buildInfoProvider.invoke().also { provision ->
                            singletons[b] = provision
                        }
                    } else buildInfoProvider.invoke()) as BuildInfoRepository

                    val p = PermissionChecker::class.java
                    val permissionEntry = ProviderRegistry.providers[p]!!
                    val permissionSingleton = permissionEntry.singleton
                    val permissionProvider = permissionEntry.provider
                    val permission = (if (permissionSingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[p] ?: permissionProvider.invoke().also { provision ->
                            singletons[p] = provision
                        }
                    } else permissionProvider.invoke()) as PermissionChecker

                    // SimInfoCollector takes the same four dependencies but no executor.
                    SimInfoCollector(telephony, connectivity, buildInfo, permission)
                } else if (sdk >= 29) {
                    // SDK 29 only.
                    val t = TelephonyManager::class.java
                    val telephonyEntry = ProviderRegistry.providers[t]!!
                    val telephonySingleton = telephonyEntry.singleton
                    val telephonyProvider = telephonyEntry.provider
                    val telephony = (if (telephonySingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[t] ?: telephonyProvider.invoke().also { provision ->
                            singletons[t] = provision
                        }
                    } else telephonyProvider.invoke()) as TelephonyManager

                    val c = ConnectivityManager::class.java
                    val connectivityEntry = ProviderRegistry.providers[c]!!
                    val connectivitySingleton = connectivityEntry.singleton
                    val connectivityProvider = connectivityEntry.provider
                    val connectivity = (if (connectivitySingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[c] ?: connectivityProvider.invoke().also { provision ->
                            singletons[c] = provision
                        }
                    } else connectivityProvider.invoke()) as ConnectivityManager

                    val b = BuildInfoRepository::class.java
                    val buildInfoEntry = ProviderRegistry.providers[b]!!
                    val buildInfoSingleton = buildInfoEntry.singleton
                    val buildInfoProvider = buildInfoEntry.provider
                    val buildInfo = (if (buildInfoSingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[b] ?: buildInfoProvider.invoke().also { provision ->
                            singletons[b] = provision
                        }
                    } else buildInfoProvider.invoke()) as BuildInfoRepository

                    val p = PermissionChecker::class.java
                    val permissionEntry = ProviderRegistry.providers[p]!!
                    val permissionSingleton = permissionEntry.singleton
                    val permissionProvider = permissionEntry.provider
                    val permission = (if (permissionSingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[p] ?: permissionProvider.invoke().also { provision ->
                            singletons[p] = provision
                        }
                    } else permissionProvider.invoke()) as PermissionChecker

                    // BaseTelephonyCollector receives the same four arguments, in the same order,
                    // as SimInfoCollector.
                    BaseTelephonyCollector(telephony, connectivity, buildInfo, permission)
                } else if (sdk >= 28) {
                    // SDK 28 only, the lowest level that still resolves BuildInfoRepository.
                    val t = TelephonyManager::class.java
                    val telephonyEntry = ProviderRegistry.providers[t]!!
                    val telephonySingleton = telephonyEntry.singleton
                    val telephonyProvider = telephonyEntry.provider
                    val telephony = (if (telephonySingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[t] ?: telephonyProvider.invoke().also { provision ->
                            singletons[t] = provision
                        }
                    } else telephonyProvider.invoke()) as TelephonyManager

                    val c = ConnectivityManager::class.java
                    val connectivityEntry = ProviderRegistry.providers[c]!!
                    val connectivitySingleton = connectivityEntry.singleton
                    val connectivityProvider = connectivityEntry.provider
                    val connectivity = (if (connectivitySingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[c] ?: connectivityProvider.invoke().also { provision ->
                            singletons[c] = provision
                        }
                    } else connectivityProvider.invoke()) as ConnectivityManager

                    val b = BuildInfoRepository::class.java
                    val buildInfoEntry = ProviderRegistry.providers[b]!!
                    val buildInfoSingleton = buildInfoEntry.singleton
                    val buildInfoProvider = buildInfoEntry.provider
                    val buildInfo = (if (buildInfoSingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[b] ?: buildInfoProvider.invoke().also { provision ->
                            singletons[b] = provision
                        }
                    } else buildInfoProvider.invoke()) as BuildInfoRepository

                    val p = PermissionChecker::class.java
                    val permissionEntry = ProviderRegistry.providers[p]!!
                    val permissionSingleton = permissionEntry.singleton
                    val permissionProvider = permissionEntry.provider
                    val permission = (if (permissionSingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[p] ?: permissionProvider.invoke().also { provision ->
                            singletons[p] = provision
                        }
                    } else permissionProvider.invoke()) as PermissionChecker

                    // CellInfoCollector uses the same argument order as the collectors for levels
                    // 29 and 30.
                    CellInfoCollector(telephony, connectivity, buildInfo, permission)
                } else {
                    // Below SDK 28 this branch never resolves BuildInfoRepository. On such devices
                    // that class need not be registered for kind 2 to succeed, and a singleton
                    // BuildInfoRepository is not created by this path.
                    val t = TelephonyManager::class.java
                    val telephonyEntry = ProviderRegistry.providers[t]!!
                    val telephonySingleton = telephonyEntry.singleton
                    val telephonyProvider = telephonyEntry.provider
                    val telephony = (if (telephonySingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[t] ?: telephonyProvider.invoke().also { provision ->
                            singletons[t] = provision
                        }
                    } else telephonyProvider.invoke()) as TelephonyManager

                    val c = ConnectivityManager::class.java
                    val connectivityEntry = ProviderRegistry.providers[c]!!
                    val connectivitySingleton = connectivityEntry.singleton
                    val connectivityProvider = connectivityEntry.provider
                    val connectivity = (if (connectivitySingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[c] ?: connectivityProvider.invoke().also { provision ->
                            singletons[c] = provision
                        }
                    } else connectivityProvider.invoke()) as ConnectivityManager

                    // PermissionChecker is still required here; its missing entry throws just as
                    // in the other branches.
                    val p = PermissionChecker::class.java
                    val permissionEntry = ProviderRegistry.providers[p]!!
                    val permissionSingleton = permissionEntry.singleton
                    val permissionProvider = permissionEntry.provider
                    val permission = (if (permissionSingleton) {
                        val singletons = ProviderRegistry.singletons
                        singletons[p] ?: permissionProvider.invoke().also { provision ->
                            singletons[p] = provision
                        }
                    } else permissionProvider.invoke()) as PermissionChecker

                    // CellInfoReader takes three arguments, with no build info.
                    CellInfoReader(telephony, connectivity, permission)
                }
            }
            else -> application.applicationContext.packageManager
        }

}
