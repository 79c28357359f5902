/*
 * Builds the module's objects on demand: each ServiceFactory carries a factoryId, and c() switches
 * on it to build one kind of object, from plain repositories to a database, a service proxy and
 * system managers. Each dependency that a branch looks up by class is obtained the same way. Its
 * AppInitializer is fetched from ApiRequest.bindings, and then either the instance cached in
 * ApiRequest.singletons is reused (created and stored on first use) or the binding's provider is
 * called afresh. When a provider is itself a ServiceFactory, one request cascades through further
 * lookups, for example a use case pulling repositories that pull the database, context and JSON
 * mapper. A missing binding throws at the !! operator, and a provider result of the wrong type
 * throws at the cast.
 */
package app.di

import kotlinx.coroutines.Dispatchers
import D1.s_2
import K7.D_2
import K7.E_2
import K7.y_2
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import api.ApiService
import app.dbtasks.MeasurementIdCodec
import d8.I_2
import d8.O_2
import j6.k_2
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import jp.co.ixvano.dappmodule.library.data.source.local.database.DAppModuleDatabase
import o0.n_2
import repository.AppDataRepository
import repository.BuildInfoRepository
import repository.CachedSettingRepository
import repository.DateTimeRepository
import repository.DeviceInfoRepository
import repository.JsonMapper
import repository.LocationRepository
import app.measurement.LongVersionCodeReader
import repository.MeasurementResultRepository
import app.measurement.NetworkInfoFlow
import repository.PacketRepository
import repository.PermissionRepository
import repository.RemoteSettingRepository
import repository.SettingRepository
import repository.TelephonyRepository
import repository.WifiRepository
import usecase.AppDataHandlerUseCase
import usecase.AppDataUseCase
import usecase.DeleteMeasurementResultUseCase
import usecase.ExportMeasurementResultUseCase
import usecase.MeasureLocationAndNetworkUseCase
import usecase.MeasureRttUseCase
import usecase.MeasurementResultAccessUseCase
import usecase.MeasurementResultHandlerUseCase
import usecase.MeasurementResultUseCase
import app.config.ReportSender
import usecase.UploadMeasurementResultUseCase
import worker.ResultWorkerFactory

/**
 * Builds the module's dependencies; [factoryId] selects what [c] returns.
 * Dependencies are resolved through [ApiRequest.bindings], singletons are cached in [ApiRequest.singletons].
 */
class ServiceFactory(i: Int, @JvmField val factoryId: Int) : k_2(i), i6.a_2 {

    /**
     * Shared instances for ids 0 to 6 only; any higher id is reached only by constructing
     * ServiceFactory with that id. The first constructor argument is always 0 here and is handed
     * to k_2 unchanged.
     */
    companion object {
        @JvmField
        val firstFactory = ServiceFactory(0, 0)
        @JvmField
        val secondFactory = ServiceFactory(0, 1)
        @JvmField
        val thirdFactory = ServiceFactory(0, 2)
        @JvmField
        val fourthFactory = ServiceFactory(0, 3)
        @JvmField
        val fifthFactory = ServiceFactory(0, 4)
        @JvmField
        val sixthFactory = ServiceFactory(0, 5)
        @JvmField
        val seventhFactory = ServiceFactory(0, 6)
    }

    /**
     * Used for id 27. It resolves the Context first and the JsonMapper second, then builds the
     * DAppModuleDatabase through the builder returned by K1.a_2.o, with a MeasurementIdCodec
     * registered on it.
     */
    private fun buildDatabase(): Any {
        // The lookup pattern used throughout the file. If nothing is bound for the class, !!
        // throws NullPointerException before any object is built. isSingleton decides whether the
        // same instance is shared across calls or a new one comes from provider.c() every time.
        val contextBinding: AppInitializer = ApiRequest.bindings[Context::class.java]!!
        val contextSingleton = contextBinding.isSingleton
        val contextProvider = contextBinding.provider
        val context: Context
        if (contextSingleton) {
            // On the first singleton request the provider runs once and its result is stored under
            // Context::class.java. Every later request, from any branch, gets that same stored
            // object back without calling the provider.
            context = ApiRequest.singletons.getOrPut(Context::class.java) { contextProvider.c() } as Context
        } else {
            // A non-singleton binding calls the provider on every request, so two branches
            // resolving Context in one cascade may receive different objects.
            context = contextProvider.c() as Context
        }
        // The class and the fixed name string are passed together with the context. Each call
        // therefore asks for the same DAppModuleDatabase type under the same name.
        val roomDatabaseBuilder: n_2 = K1.a_2.o(
            context,
            DAppModuleDatabase::class.java,
            "d-app-module-database"
        )
        val jsonBinding: AppInitializer = ApiRequest.bindings[JsonMapper::class.java]!!
        val jsonSingleton = jsonBinding.isSingleton
        val jsonProvider = jsonBinding.provider
        val jsonMapper: JsonMapper
        if (jsonSingleton) {
            jsonMapper = ApiRequest.singletons.getOrPut(JsonMapper::class.java) { jsonProvider.c() } as JsonMapper
        } else {
            jsonMapper = jsonProvider.c() as JsonMapper
        }
        // The codec wraps whichever JsonMapper the binding yields, so a singleton JsonMapper
        // binding makes the database share its mapper with ids 8 and 26.
        val mapper = MeasurementIdCodec(jsonMapper)
        // The codec is appended to builder.e before b() is called, so it is already in the list
        // when b() runs.
        roomDatabaseBuilder.e.add(mapper)
        // The cast checks the built object's type here, inside the factory, so a mismatch throws
        // ClassCastException at this point rather than in the caller that receives Any.
        return roomDatabaseBuilder.b() as DAppModuleDatabase
    }

    /**
     * Used for id 28. It resolves Context through the usual binding lookup and asks F.b.b for the
     * ConnectivityManager tied to it.
     */
    private fun buildConnectivityManager(): Any {
        val contextBinding: AppInitializer = ApiRequest.bindings[Context::class.java]!!
        val contextSingleton = contextBinding.isSingleton
        val contextProvider = contextBinding.provider
        val context: Context
        if (contextSingleton) {
            context = ApiRequest.singletons.getOrPut(Context::class.java) { contextProvider.c() } as Context
        } else {
            context = contextProvider.c() as Context
        }
        // The lookup result is forced non-null, so a null result throws NullPointerException
        // before the cast on the return line.
        val connectivityManager = F.b.b(
            context,
            ConnectivityManager::class.java
        )!!
        return connectivityManager as ConnectivityManager
    }

    /**
     * Dispatches on factoryId, which is fixed at construction, so one instance always builds the
     * same kind of object. Ids 0 to 28 have their own branches. Every other value, negative ones
     * included, falls to the else branch and returns a TelephonyManager instead of failing, so a
     * mistyped id is not reported.
     */
    override fun c(): Any? {
        when (this.factoryId) {
            0 -> {
                // Unlike the other branches, the binding is read into a nullable type and forced
                // on the next line. A missing binding still ends in NullPointerException, just one
                // line later.
                val useCaseBinding: AppInitializer? = ApiRequest.bindings[MeasureLocationAndNetworkUseCase::class.java]
                val useCaseSingleton = useCaseBinding!!.isSingleton
                val useCaseProvider = useCaseBinding.provider
                val useCase: MeasureLocationAndNetworkUseCase
                if (useCaseSingleton) {
                    // Id 0 builds nothing itself. It hands back whatever the
                    // MeasureLocationAndNetworkUseCase binding yields, which id 17 constructs when
                    // that binding's provider uses this factory.
                    useCase = ApiRequest.singletons.getOrPut(MeasureLocationAndNetworkUseCase::class.java) {
                        useCaseProvider.c()
                    } as MeasureLocationAndNetworkUseCase
                } else {
                    useCase = useCaseProvider.c() as MeasureLocationAndNetworkUseCase
                }
                return useCase
            }
            1 -> {
                // Same forwarding as id 0, for MeasureRttUseCase. Id 18 holds the branch that
                // actually constructs it.
                val useCaseBinding: AppInitializer? = ApiRequest.bindings[MeasureRttUseCase::class.java]
                val useCaseSingleton = useCaseBinding!!.isSingleton
                val useCaseProvider = useCaseBinding.provider
                val useCase: MeasureRttUseCase
                if (useCaseSingleton) {
                    useCase = ApiRequest.singletons.getOrPut(MeasureRttUseCase::class.java) {
                        useCaseProvider.c()
                    } as MeasureRttUseCase
                } else {
                    useCase = useCaseProvider.c() as MeasureRttUseCase
                }
                return useCase
            }
            2 -> {
                // Ids 2, 3 and 4 take no dependencies and return a new object on every call.
                // Whether callers share one instance is decided only by the binding's isSingleton
                // flag.
                return JsonMapper()
            }
            3 -> {
                return BuildInfoRepository()
            }
            4 -> {
                return DateTimeRepository()
            }
            5 -> {
                // Id 5 configures a D_2, wraps it in an E_2 and returns the wrapper. Id 26
                // resolves E_2 through its binding and passes it to s_2 as the client.
                val ret = D_2()
                val duration = 1000L
                val unit = TimeUnit.MILLISECONDS
                // Both values are given with TimeUnit.MILLISECONDS, so ret.s is derived from 1000
                // ms (one second) and ret.t from 5000 ms (five seconds).
                ret.s = L7.b.b(duration, unit)
                val longerDuration = 5000L
                ret.t = L7.b.b(longerDuration, unit)
                // A single Y7.b entry with b set to 1 is appended to ret.c before the wrapper is
                // built, so the wrapper receives ret with all three settings already in place.
                ret.c.add(Y7.b().apply { b = 1 })
                return E_2(ret)
            }
            6 -> {
                // Id 6 builds nothing itself and returns whatever the D0.D_2 binding yields. Id 25
                // constructs a value of that kind from a configuration object.
                val workManagerBinding: AppInitializer = ApiRequest.bindings[D0.D_2::class.java]!!
                val workManagerSingleton = workManagerBinding.isSingleton
                val workManagerProvider = workManagerBinding.provider
                val workManager: D0.D_2
                if (workManagerSingleton) {
                    workManager = ApiRequest.singletons.getOrPut(D0.D_2::class.java) { workManagerProvider.c() } as D0.D_2
                } else {
                    workManager = workManagerProvider.c() as D0.D_2
                }
                return workManager
            }
            7 -> {
                val jsonBinding: AppInitializer = ApiRequest.bindings[JsonMapper::class.java]!!
                val jsonSingleton = jsonBinding.isSingleton
                val jsonProvider = jsonBinding.provider
                val jsonMapper: JsonMapper
                if (jsonSingleton) {
                    jsonMapper = ApiRequest.singletons.getOrPut(JsonMapper::class.java) { jsonProvider.c() } as JsonMapper
                } else {
                    jsonMapper = jsonProvider.c() as JsonMapper
                }
                val databaseBinding: AppInitializer = ApiRequest.bindings[DAppModuleDatabase::class.java]!!
                val databaseSingleton = databaseBinding.isSingleton
                val databaseProvider = databaseBinding.provider
                val database: DAppModuleDatabase
                if (databaseSingleton) {
                    database = ApiRequest.singletons.getOrPut(DAppModuleDatabase::class.java) {
                        databaseProvider.c()
                    } as DAppModuleDatabase
                } else {
                    database = databaseProvider.c() as DAppModuleDatabase
                }
                val dateTimeBinding: AppInitializer = ApiRequest.bindings[DateTimeRepository::class.java]!!
                val dateTimeSingleton = dateTimeBinding.isSingleton
                val dateTimeProvider = dateTimeBinding.provider
                val dateTime: DateTimeRepository
                if (dateTimeSingleton) {
                    dateTime = ApiRequest.singletons.getOrPut(DateTimeRepository::class.java) { dateTimeProvider.c() } as DateTimeRepository
                } else {
                    dateTime = dateTimeProvider.c() as DateTimeRepository
                }
                val externalCoroutineScope = CoroutineScopes.externalScope
                val ioDispatcher = Dispatchers.IO
                return AppDataRepository()
            }
            8 -> {
                // Id 8 resolves the database, the date-time repository and the JSON mapper in that
                // order. With singleton bindings, the first resolution here may trigger id 27,
                // which in turn resolves Context and JsonMapper.
                val databaseBinding: AppInitializer = ApiRequest.bindings[DAppModuleDatabase::class.java]!!
                val databaseSingleton = databaseBinding.isSingleton
                val databaseProvider = databaseBinding.provider
                val database: DAppModuleDatabase
                if (databaseSingleton) {
                    database = ApiRequest.singletons.getOrPut(DAppModuleDatabase::class.java) {
                        databaseProvider.c()
                    } as DAppModuleDatabase
                } else {
                    database = databaseProvider.c() as DAppModuleDatabase
                }
                val dateTimeBinding: AppInitializer = ApiRequest.bindings[DateTimeRepository::class.java]!!
                val dateTimeSingleton = dateTimeBinding.isSingleton
                val dateTimeProvider = dateTimeBinding.provider
                val dateTime: DateTimeRepository
                if (dateTimeSingleton) {
                    dateTime = ApiRequest.singletons.getOrPut(DateTimeRepository::class.java) { dateTimeProvider.c() } as DateTimeRepository
                } else {
                    dateTime = dateTimeProvider.c() as DateTimeRepository
                }
                val jsonBinding: AppInitializer = ApiRequest.bindings[JsonMapper::class.java]!!
                val jsonSingleton = jsonBinding.isSingleton
                val jsonProvider = jsonBinding.provider
                val jsonMapper: JsonMapper
                if (jsonSingleton) {
                    jsonMapper = ApiRequest.singletons.getOrPut(JsonMapper::class.java) { jsonProvider.c() } as JsonMapper
                } else {
                    jsonMapper = jsonProvider.c() as JsonMapper
                }
                // The arguments are passed in the same order they were resolved: database,
                // dateTime, jsonMapper.
                return CachedSettingRepository(database, dateTime, jsonMapper)
            }
            9 -> {
                // Id 9 picks its class by API level. From API 28 it returns LongVersionCodeReader,
                // below that DeviceInfoRepository, both built from the same three dependencies. A
                // caller that casts this result to one class must accept whichever class its
                // devices produce.
                if (Build.VERSION.SDK_INT >= 28) {
                    val contextBinding: AppInitializer = ApiRequest.bindings[Context::class.java]!!
                    val contextSingleton = contextBinding.isSingleton
                    val contextProvider = contextBinding.provider
                    val context: Context
                    if (contextSingleton) {
                        context = ApiRequest.singletons.getOrPut(Context::class.java) { contextProvider.c() } as Context
                    } else {
                        context = contextProvider.c() as Context
                    }
                    val packageManagerBinding: AppInitializer = ApiRequest.bindings[PackageManager::class.java]!!
                    val packageManagerSingleton = packageManagerBinding.isSingleton
                    val packageManagerProvider = packageManagerBinding.provider
                    val packageManager: PackageManager
                    if (packageManagerSingleton) {
                        packageManager = ApiRequest.singletons.getOrPut(PackageManager::class.java) {
                            packageManagerProvider.c()
                        } as PackageManager
                    } else {
                        packageManager = packageManagerProvider.c() as PackageManager
                    }
                    val buildInfoBinding: AppInitializer = ApiRequest.bindings[BuildInfoRepository::class.java]!!
                    val buildInfoSingleton = buildInfoBinding.isSingleton
                    val buildInfoProvider = buildInfoBinding.provider
                    val buildInfo: BuildInfoRepository
                    if (buildInfoSingleton) {
                        buildInfo = ApiRequest.singletons.getOrPut(BuildInfoRepository::class.java) {
                            buildInfoProvider.c()
                        } as BuildInfoRepository
                    } else {
                        buildInfo = buildInfoProvider.c() as BuildInfoRepository
                    }
                    // Reached only when SDK_INT is 28 or higher. For example, a device on API 30
                    // gets LongVersionCodeReader and one on API 26 gets the DeviceInfoRepository
                    // below.
                    return LongVersionCodeReader(context, packageManager, buildInfo)
                } else {
                    val contextBinding: AppInitializer = ApiRequest.bindings[Context::class.java]!!
                    val contextSingleton = contextBinding.isSingleton
                    val contextProvider = contextBinding.provider
                    val context: Context
                    if (contextSingleton) {
                        context = ApiRequest.singletons.getOrPut(Context::class.java) { contextProvider.c() } as Context
                    } else {
                        context = contextProvider.c() as Context
                    }
                    val packageManagerBinding: AppInitializer = ApiRequest.bindings[PackageManager::class.java]!!
                    val packageManagerSingleton = packageManagerBinding.isSingleton
                    val packageManagerProvider = packageManagerBinding.provider
                    val packageManager: PackageManager
                    if (packageManagerSingleton) {
                        packageManager = ApiRequest.singletons.getOrPut(PackageManager::class.java) {
                            packageManagerProvider.c()
                        } as PackageManager
                    } else {
                        packageManager = packageManagerProvider.c() as PackageManager
                    }
                    val buildInfoBinding: AppInitializer = ApiRequest.bindings[BuildInfoRepository::class.java]!!
                    val buildInfoSingleton = buildInfoBinding.isSingleton
                    val buildInfoProvider = buildInfoBinding.provider
                    val buildInfo: BuildInfoRepository
                    if (buildInfoSingleton) {
                        buildInfo = ApiRequest.singletons.getOrPut(BuildInfoRepository::class.java) {
                            buildInfoProvider.c()
                        } as BuildInfoRepository
                    } else {
                        buildInfo = buildInfoProvider.c() as BuildInfoRepository
                    }
                    // Below API 28 the same context, packageManager and buildInfo go into
                    // DeviceInfoRepository in the same argument order.
                    return DeviceInfoRepository(context, packageManager, buildInfo)
                }
            }
            10 -> {
                // Id 10 resolves the T1.a_2 binding (built by id 12 when that binding uses this
                // factory) and the PermissionRepository binding. It then passes both, in that
                // order, to LocationRepository.
                val locationClientBinding: AppInitializer = ApiRequest.bindings[T1.a_2::class.java]!!
                val locationClientSingleton = locationClientBinding.isSingleton
                val locationClientProvider = locationClientBinding.provider
                val locationClient: T1.a_2
                if (locationClientSingleton) {
                    locationClient = ApiRequest.singletons.getOrPut(T1.a_2::class.java) {
                        locationClientProvider.c()
                    } as T1.a_2
                } else {
                    locationClient = locationClientProvider.c() as T1.a_2
                }
                val permissionBinding: AppInitializer = ApiRequest.bindings[PermissionRepository::class.java]!!
                val permissionSingleton = permissionBinding.isSingleton
                val permissionProvider = permissionBinding.provider
                val permissions: PermissionRepository
                if (permissionSingleton) {
                    permissions = ApiRequest.singletons.getOrPut(PermissionRepository::class.java) {
                        permissionProvider.c()
                    } as PermissionRepository
                } else {
                    permissions = permissionProvider.c() as PermissionRepository
                }
                return LocationRepository(locationClient, permissions)
            }
            11 -> {
                // Id 11 needs only the Context, so a non-singleton PermissionRepository binding
                // creates a new repository, but may reuse a shared Context, on each request.
                val contextBinding: AppInitializer = ApiRequest.bindings[Context::class.java]!!
                val contextSingleton = contextBinding.isSingleton
                val contextProvider = contextBinding.provider
                val context: Context
                if (contextSingleton) {
                    context = ApiRequest.singletons.getOrPut(Context::class.java) { contextProvider.c() } as Context
                } else {
                    context = contextProvider.c() as Context
                }
                return PermissionRepository(context)
            }
            12 -> {
                // Id 12 resolves Context through its binding but reads the other constructor
                // arguments from static fields. So only the context can vary between calls.
                val contextBinding: AppInitializer = ApiRequest.bindings[Context::class.java]!!
                val contextSingleton = contextBinding.isSingleton
                val contextProvider = contextBinding.provider
                val context: Context
                if (contextSingleton) {
                    context = ApiRequest.singletons.getOrPut(Context::class.java) { contextProvider.c() } as Context
                } else {
                    context = contextProvider.c() as Context
                }
                val availabilityCode = W1.c_2.a
                val options = C1.b.a
                val settings = C1.f_2.b
                val api = T1.a_2.i
                // The argument order is context, api, options, settings, which is not the order in
                // which the locals were read above.
                return T1.a_2(
                    context,
                    api,
                    options,
                    settings
                )
            }
            13 -> {
                // Id 13 wraps the ApiService binding's result. When that binding uses id 26, a
                // non-singleton binding builds a whole new s_2 and proxy for every
                // RemoteSettingRepository.
                val apiBinding: AppInitializer = ApiRequest.bindings[ApiService::class.java]!!
                val apiSingleton = apiBinding.isSingleton
                val apiProvider = apiBinding.provider
                val apiService: ApiService
                if (apiSingleton) {
                    apiService = ApiRequest.singletons.getOrPut(ApiService::class.java) { apiProvider.c() } as ApiService
                } else {
                    apiService = apiProvider.c() as ApiService
                }
                return RemoteSettingRepository(apiService)
            }
            14 -> {
                // Id 14 combines the cached and remote setting repositories. Resolving them can
                // cascade into id 8 (database, date-time, JSON) and id 13 (ApiService) when their
                // bindings use this factory.
                val cachedBinding: AppInitializer = ApiRequest.bindings[CachedSettingRepository::class.java]!!
                val cachedSingleton = cachedBinding.isSingleton
                val cachedProvider = cachedBinding.provider
                val cachedSettings: CachedSettingRepository
                if (cachedSingleton) {
                    cachedSettings = ApiRequest.singletons.getOrPut(CachedSettingRepository::class.java) {
                        cachedProvider.c()
                    } as CachedSettingRepository
                } else {
                    cachedSettings = cachedProvider.c() as CachedSettingRepository
                }
                val remoteBinding: AppInitializer = ApiRequest.bindings[RemoteSettingRepository::class.java]!!
                val remoteSingleton = remoteBinding.isSingleton
                val remoteProvider = remoteBinding.provider
                val remoteSettings: RemoteSettingRepository
                if (remoteSingleton) {
                    remoteSettings = ApiRequest.singletons.getOrPut(RemoteSettingRepository::class.java) {
                        remoteProvider.c()
                    } as RemoteSettingRepository
                } else {
                    remoteSettings = remoteProvider.c() as RemoteSettingRepository
                }
                // The cached repository is the first argument and the remote one the second,
                // matching the order in which they were resolved.
                return SettingRepository(cachedSettings, remoteSettings)
            }
            15 -> {
                // Id 15 depends only on DateTimeRepository, so the date-time binding alone decides
                // whether packet repositories share a clock source.
                val dateTimeBinding: AppInitializer = ApiRequest.bindings[DateTimeRepository::class.java]!!
                val dateTimeSingleton = dateTimeBinding.isSingleton
                val dateTimeProvider = dateTimeBinding.provider
                val dateTime: DateTimeRepository
                if (dateTimeSingleton) {
                    dateTime = ApiRequest.singletons.getOrPut(DateTimeRepository::class.java) { dateTimeProvider.c() } as DateTimeRepository
                } else {
                    dateTime = dateTimeProvider.c() as DateTimeRepository
                }
                return PacketRepository(dateTime)
            }
            16 -> {
                // Id 16 picks its class by API level. From API 31 it returns NetworkInfoFlow,
                // below that WifiRepository, both from the same four dependencies passed in the
                // same order. Code that casts this result must accept both classes.
                if (Build.VERSION.SDK_INT >= 31) {
                    val connectivityBinding: AppInitializer = ApiRequest.bindings[ConnectivityManager::class.java]!!
                    val connectivitySingleton = connectivityBinding.isSingleton
                    val connectivityProvider = connectivityBinding.provider
                    val connectivityManager: ConnectivityManager
                    if (connectivitySingleton) {
                        connectivityManager = ApiRequest.singletons.getOrPut(ConnectivityManager::class.java) {
                            connectivityProvider.c()
                        } as ConnectivityManager
                    } else {
                        connectivityManager = connectivityProvider.c() as ConnectivityManager
                    }
                    val wifiBinding: AppInitializer = ApiRequest.bindings[WifiManager::class.java]!!
                    val wifiSingleton = wifiBinding.isSingleton
                    val wifiProvider = wifiBinding.provider
                    val wifiManager: WifiManager
                    if (wifiSingleton) {
                        wifiManager = ApiRequest.singletons.getOrPut(WifiManager::class.java) {
                            wifiProvider.c()
                        } as WifiManager
                    } else {
                        wifiManager = wifiProvider.c() as WifiManager
                    }
                    val buildInfoBinding: AppInitializer = ApiRequest.bindings[BuildInfoRepository::class.java]!!
                    val buildInfoSingleton = buildInfoBinding.isSingleton
                    val buildInfoProvider = buildInfoBinding.provider
                    val buildInfo: BuildInfoRepository
                    if (buildInfoSingleton) {
                        buildInfo = ApiRequest.singletons.getOrPut(BuildInfoRepository::class.java) {
                            buildInfoProvider.c()
                        } as BuildInfoRepository
                    } else {
                        buildInfo = buildInfoProvider.c() as BuildInfoRepository
                    }
                    val permissionBinding: AppInitializer = ApiRequest.bindings[PermissionRepository::class.java]!!
                    val permissionSingleton = permissionBinding.isSingleton
                    val permissionProvider = permissionBinding.provider
                    val permissions: PermissionRepository
                    if (permissionSingleton) {
                        permissions = ApiRequest.singletons.getOrPut(PermissionRepository::class.java) {
                            permissionProvider.c()
                        } as PermissionRepository
                    } else {
                        permissions = permissionProvider.c() as PermissionRepository
                    }
                    // The connectivityManager may come from id 28 and the buildInfo from id 3 when
                    // those bindings use this factory. The permissions may come from id 11.
                    return NetworkInfoFlow(connectivityManager, wifiManager, buildInfo, permissions)
                } else {
                    val connectivityBinding: AppInitializer = ApiRequest.bindings[ConnectivityManager::class.java]!!
                    val connectivitySingleton = connectivityBinding.isSingleton
                    val connectivityProvider = connectivityBinding.provider
                    val connectivityManager: ConnectivityManager
                    if (connectivitySingleton) {
                        connectivityManager = ApiRequest.singletons.getOrPut(ConnectivityManager::class.java) {
                            connectivityProvider.c()
                        } as ConnectivityManager
                    } else {
                        connectivityManager = connectivityProvider.c() as ConnectivityManager
                    }
                    val wifiBinding: AppInitializer = ApiRequest.bindings[WifiManager::class.java]!!
                    val wifiSingleton = wifiBinding.isSingleton
                    val wifiProvider = wifiBinding.provider
                    val wifiManager: WifiManager
                    if (wifiSingleton) {
                        wifiManager = ApiRequest.singletons.getOrPut(WifiManager::class.java) {
                            wifiProvider.c()
                        } as WifiManager
                    } else {
                        wifiManager = wifiProvider.c() as WifiManager
                    }
                    val buildInfoBinding: AppInitializer = ApiRequest.bindings[BuildInfoRepository::class.java]!!
                    val buildInfoSingleton = buildInfoBinding.isSingleton
                    val buildInfoProvider = buildInfoBinding.provider
                    val buildInfo: BuildInfoRepository
                    if (buildInfoSingleton) {
                        buildInfo = ApiRequest.singletons.getOrPut(BuildInfoRepository::class.java) {
                            buildInfoProvider.c()
                        } as BuildInfoRepository
                    } else {
                        buildInfo = buildInfoProvider.c() as BuildInfoRepository
                    }
                    val permissionBinding: AppInitializer = ApiRequest.bindings[PermissionRepository::class.java]!!
                    val permissionSingleton = permissionBinding.isSingleton
                    val permissionProvider = permissionBinding.provider
                    val permissions: PermissionRepository
                    if (permissionSingleton) {
                        permissions = ApiRequest.singletons.getOrPut(PermissionRepository::class.java) {
                            permissionProvider.c()
                        } as PermissionRepository
                    } else {
                        permissions = permissionProvider.c() as PermissionRepository
                    }
                    // Same dependencies and argument order as the NetworkInfoFlow branch, resolved
                    // again because each branch of the if keeps its own locals.
                    return WifiRepository(connectivityManager, wifiManager, buildInfo, permissions)
                }
            }
            17 -> {
                // Id 17 resolves five repositories in the order deviceInfo, location, results,
                // telephony, wifi. With singleton bindings this is also the order in which any
                // still-missing singletons get created and cached.
                val deviceInfoBinding: AppInitializer = ApiRequest.bindings[DeviceInfoRepository::class.java]!!
                val deviceInfoSingleton = deviceInfoBinding.isSingleton
                val deviceInfoProvider = deviceInfoBinding.provider
                val deviceInfo: DeviceInfoRepository
                if (deviceInfoSingleton) {
                    deviceInfo = ApiRequest.singletons.getOrPut(DeviceInfoRepository::class.java) {
                        deviceInfoProvider.c()
                    } as DeviceInfoRepository
                } else {
                    deviceInfo = deviceInfoProvider.c() as DeviceInfoRepository
                }
                val locationBinding: AppInitializer = ApiRequest.bindings[LocationRepository::class.java]!!
                val locationSingleton = locationBinding.isSingleton
                val locationProvider = locationBinding.provider
                val location: LocationRepository
                if (locationSingleton) {
                    location = ApiRequest.singletons.getOrPut(LocationRepository::class.java) {
                        locationProvider.c()
                    } as LocationRepository
                } else {
                    location = locationProvider.c() as LocationRepository
                }
                val resultsBinding: AppInitializer = ApiRequest.bindings[MeasurementResultRepository::class.java]!!
                val resultsSingleton = resultsBinding.isSingleton
                val resultsProvider = resultsBinding.provider
                val results: MeasurementResultRepository
                if (resultsSingleton) {
                    results = ApiRequest.singletons.getOrPut(MeasurementResultRepository::class.java) {
                        resultsProvider.c()
                    } as MeasurementResultRepository
                } else {
                    results = resultsProvider.c() as MeasurementResultRepository
                }
                val telephonyBinding: AppInitializer = ApiRequest.bindings[TelephonyRepository::class.java]!!
                val telephonySingleton = telephonyBinding.isSingleton
                val telephonyProvider = telephonyBinding.provider
                val telephony: TelephonyRepository
                if (telephonySingleton) {
                    telephony = ApiRequest.singletons.getOrPut(TelephonyRepository::class.java) {
                        telephonyProvider.c()
                    } as TelephonyRepository
                } else {
                    telephony = telephonyProvider.c() as TelephonyRepository
                }
                val wifiBinding: AppInitializer = ApiRequest.bindings[WifiRepository::class.java]!!
                val wifiSingleton = wifiBinding.isSingleton
                val wifiProvider = wifiBinding.provider
                val wifi: WifiRepository
                if (wifiSingleton) {
                    wifi = ApiRequest.singletons.getOrPut(WifiRepository::class.java) {
                        wifiProvider.c()
                    } as WifiRepository
                } else {
                    wifi = wifiProvider.c() as WifiRepository
                }
                // The constructor arguments follow the resolution order exactly. Reordering the
                // lookups above changes only when singletons are first created, not what gets
                // passed.
                return MeasureLocationAndNetworkUseCase(deviceInfo, location, results, telephony, wifi)
            }
            18 -> {
                // Id 18 resolves dateTime, telephony, results, packets and settings in that order.
                // Settings may cascade through id 14 into both the cached and the remote setting
                // repositories.
                val dateTimeBinding: AppInitializer = ApiRequest.bindings[DateTimeRepository::class.java]!!
                val dateTimeSingleton = dateTimeBinding.isSingleton
                val dateTimeProvider = dateTimeBinding.provider
                val dateTime: DateTimeRepository
                if (dateTimeSingleton) {
                    dateTime = ApiRequest.singletons.getOrPut(DateTimeRepository::class.java) { dateTimeProvider.c() } as DateTimeRepository
                } else {
                    dateTime = dateTimeProvider.c() as DateTimeRepository
                }
                val telephonyBinding: AppInitializer = ApiRequest.bindings[TelephonyRepository::class.java]!!
                val telephonySingleton = telephonyBinding.isSingleton
                val telephonyProvider = telephonyBinding.provider
                val telephony: TelephonyRepository
                if (telephonySingleton) {
                    telephony = ApiRequest.singletons.getOrPut(TelephonyRepository::class.java) {
                        telephonyProvider.c()
                    } as TelephonyRepository
                } else {
                    telephony = telephonyProvider.c() as TelephonyRepository
                }
                val resultsBinding: AppInitializer = ApiRequest.bindings[MeasurementResultRepository::class.java]!!
                val resultsSingleton = resultsBinding.isSingleton
                val resultsProvider = resultsBinding.provider
                val results: MeasurementResultRepository
                if (resultsSingleton) {
                    results = ApiRequest.singletons.getOrPut(MeasurementResultRepository::class.java) {
                        resultsProvider.c()
                    } as MeasurementResultRepository
                } else {
                    results = resultsProvider.c() as MeasurementResultRepository
                }
                val packetBinding: AppInitializer = ApiRequest.bindings[PacketRepository::class.java]!!
                val packetSingleton = packetBinding.isSingleton
                val packetProvider = packetBinding.provider
                val packets: PacketRepository
                if (packetSingleton) {
                    packets = ApiRequest.singletons.getOrPut(PacketRepository::class.java) {
                        packetProvider.c()
                    } as PacketRepository
                } else {
                    packets = packetProvider.c() as PacketRepository
                }
                val settingBinding: AppInitializer = ApiRequest.bindings[SettingRepository::class.java]!!
                val settingSingleton = settingBinding.isSingleton
                val settingProvider = settingBinding.provider
                val settings: SettingRepository
                if (settingSingleton) {
                    settings = ApiRequest.singletons.getOrPut(SettingRepository::class.java) {
                        settingProvider.c()
                    } as SettingRepository
                } else {
                    settings = settingProvider.c() as SettingRepository
                }
                // Argument order matches resolution order: dateTime, telephony, results, packets,
                // settings.
                return MeasureRttUseCase(dateTime, telephony, results, packets, settings)
            }
            19 -> {
                val appDataBinding: AppInitializer = ApiRequest.bindings[AppDataRepository::class.java]!!
                val appDataSingleton = appDataBinding.isSingleton
                val appDataProvider = appDataBinding.provider
                val appData: AppDataRepository
                if (appDataSingleton) {
                    appData = ApiRequest.singletons.getOrPut(AppDataRepository::class.java) {
                        appDataProvider.c()
                    } as AppDataRepository
                } else {
                    appData = appDataProvider.c() as AppDataRepository
                }
                return AppDataUseCase()
            }
            20 -> {
                val appDataBinding: AppInitializer = ApiRequest.bindings[AppDataRepository::class.java]!!
                val appDataSingleton = appDataBinding.isSingleton
                val appDataProvider = appDataBinding.provider
                val appData: AppDataRepository
                if (appDataSingleton) {
                    appData = ApiRequest.singletons.getOrPut(AppDataRepository::class.java) {
                        appDataProvider.c()
                    } as AppDataRepository
                } else {
                    appData = appDataProvider.c() as AppDataRepository
                }
                return AppDataHandlerUseCase()
            }
            21 -> {
                val resultsBinding: AppInitializer = ApiRequest.bindings[MeasurementResultRepository::class.java]!!
                val resultsSingleton = resultsBinding.isSingleton
                val resultsProvider = resultsBinding.provider
                val results: MeasurementResultRepository
                if (resultsSingleton) {
                    results = ApiRequest.singletons.getOrPut(MeasurementResultRepository::class.java) {
                        resultsProvider.c()
                    } as MeasurementResultRepository
                } else {
                    results = resultsProvider.c() as MeasurementResultRepository
                }
                return MeasurementResultUseCase()
            }
            22 -> {
                // Id 22 passes the resolved MeasurementResultRepository straight into its use
                // case. With a singleton binding, ids 22, 23 and 24 all share that one repository.
                val resultsBinding: AppInitializer = ApiRequest.bindings[MeasurementResultRepository::class.java]!!
                val resultsSingleton = resultsBinding.isSingleton
                val resultsProvider = resultsBinding.provider
                val results: MeasurementResultRepository
                if (resultsSingleton) {
                    results = ApiRequest.singletons.getOrPut(MeasurementResultRepository::class.java) {
                        resultsProvider.c()
                    } as MeasurementResultRepository
                } else {
                    results = resultsProvider.c() as MeasurementResultRepository
                }
                return MeasurementResultHandlerUseCase(results)
            }
            23 -> {
                // Id 23 resolves telephony before results and passes them in that order to
                // ReportSender.
                val telephonyBinding: AppInitializer = ApiRequest.bindings[TelephonyRepository::class.java]!!
                val telephonySingleton = telephonyBinding.isSingleton
                val telephonyProvider = telephonyBinding.provider
                val telephony: TelephonyRepository
                if (telephonySingleton) {
                    telephony = ApiRequest.singletons.getOrPut(TelephonyRepository::class.java) {
                        telephonyProvider.c()
                    } as TelephonyRepository
                } else {
                    telephony = telephonyProvider.c() as TelephonyRepository
                }
                val resultsBinding: AppInitializer = ApiRequest.bindings[MeasurementResultRepository::class.java]!!
                val resultsSingleton = resultsBinding.isSingleton
                val resultsProvider = resultsBinding.provider
                val results: MeasurementResultRepository
                if (resultsSingleton) {
                    results = ApiRequest.singletons.getOrPut(MeasurementResultRepository::class.java) {
                        resultsProvider.c()
                    } as MeasurementResultRepository
                } else {
                    results = resultsProvider.c() as MeasurementResultRepository
                }
                return ReportSender(telephony, results)
            }
            24 -> {
                // Id 24 has the same single dependency as id 22 but wraps it in
                // MeasurementResultAccessUseCase.
                val resultsBinding: AppInitializer = ApiRequest.bindings[MeasurementResultRepository::class.java]!!
                val resultsSingleton = resultsBinding.isSingleton
                val resultsProvider = resultsBinding.provider
                val results: MeasurementResultRepository
                if (resultsSingleton) {
                    results = ApiRequest.singletons.getOrPut(MeasurementResultRepository::class.java) {
                        resultsProvider.c()
                    } as MeasurementResultRepository
                } else {
                    results = resultsProvider.c() as MeasurementResultRepository
                }
                return MeasurementResultAccessUseCase(results)
            }
            25 -> {
                // Id 25 builds a configuration object with a set to 4, attaches a D0.k_2 holding
                // one ResultWorkerFactory, and returns the value D0.b builds from that
                // configuration.
                val constraints = D0.a_2().apply { a = 4 }
                val workerFactories = D0.k_2()
                // Kotlin evaluates the three constructor arguments left to right, so the export,
                // upload and delete use cases are resolved in that order, each through its own
                // binding, before ResultWorkerFactory is built.
                workerFactories.b.add(
                    ResultWorkerFactory(
                        (ApiRequest.bindings[ExportMeasurementResultUseCase::class.java]!!.let {
                            // Each argument repeats the binding rule inline with let. With a
                            // singleton binding the same use case object is shared with every
                            // other requester of that class.
                            if (it.isSingleton) ApiRequest.singletons.getOrPut(ExportMeasurementResultUseCase::class.java) {
                                it.provider.c()
                            } as ExportMeasurementResultUseCase
                            else it.provider.c() as ExportMeasurementResultUseCase
                        }), (ApiRequest.bindings[UploadMeasurementResultUseCase::class.java]!!.let {
                            if (it.isSingleton) ApiRequest.singletons.getOrPut(UploadMeasurementResultUseCase::class.java) {
                                it.provider.c()
                            } as UploadMeasurementResultUseCase
                            else it.provider.c() as UploadMeasurementResultUseCase
                        }), (ApiRequest.bindings[DeleteMeasurementResultUseCase::class.java]!!.let {
                            if (it.isSingleton) ApiRequest.singletons.getOrPut(DeleteMeasurementResultUseCase::class.java) {
                                it.provider.c()
                            } as DeleteMeasurementResultUseCase
                            else it.provider.c() as DeleteMeasurementResultUseCase
                        })
                    )
                )
                // workerFactories is assigned to constraints.b only after its list already holds
                // the ResultWorkerFactory, so D0.b receives a fully populated configuration.
                constraints.b = workerFactories
                return D0.b(constraints)
            }
            26 -> {
                // Id 26 assembles an s_2 from a client, a base URL and two lists, then validates
                // ApiService and returns a dynamic proxy that implements it. factories and
                // adapters start empty; only factories gets an entry below.
                val factories = ArrayList<Any?>()
                val adapters = ArrayList<Any?>()
                // The client is the E_2 from the E_2 binding, which id 5 builds when that binding
                // uses this factory.
                val client: E_2 = (ApiRequest.bindings[E_2::class.java]!!.let {
                    if (it.isSingleton) ApiRequest.singletons.getOrPut(E_2::class.java) {
                        it.provider.c()
                    } as E_2
                    else it.provider.c() as E_2
                })
                // The base URL comes from a fixed string literal, so the check below gives the
                // same result on every call. Editing that literal is the only way to change the
                // outcome.
                val urlBuilder = K7.x_2()
                urlBuilder.d(null, "https://service.example/api/v1/measure/")
                val baseUrl: y_2 = urlBuilder.a()
                // baseUrl.f is indexed at its last position, so the check depends only on the
                // final element of that list.
                val pathSegments = baseUrl.f
                // The base URL has to end with a slash.
                if ("" != pathSegments[pathSegments.size - 1]) {
                    throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
                }
                // The two constructor arguments and the 6 passed to e5.a_2 are fixed.
                // adapterFactory is added to jsonBuilder.a before e5.y_2 is built from the
                // builder, so the resulting json object is created with it in place.
                val jsonBuilder = K7.v_2(2, false)
                val adapterFactory = e5.a_2(6)
                jsonBuilder.a.add(adapterFactory)
                val json = e5.y_2(jsonBuilder)
                // factories now holds exactly one element, the converter built around json.
                factories.add(e8.a_2(json))
                val callbackExecutor = I_2.a
                val platform = I_2.c
                // User-supplied adapters come first, then the defaults from
                // platform.a(callbackExecutor) are appended. Since adapters is empty here, the
                // list holds only the defaults.
                val callAdapterFactories = ArrayList<Any?>(adapters)
                val defaultCallAdapters = platform.a(callbackExecutor)
                callAdapterFactories.addAll(defaultCallAdapters)
                val defaultConverters = platform.b()
                // The capacity is sized for one leading entry, the user factories and the
                // defaults. For example, with factories of size 1 and 3 defaults it reserves 1 + 1
                // + 3 = 5 slots.
                val converterFactories = ArrayList<Any?>(factories.size + 1 + defaultConverters.size)
                // Final converter order: d8.b(0) first, then the json-based factory, then the
                // platform defaults. A factory placed earlier in the list sits ahead of the ones
                // after it.
                converterFactories.add(d8.b(0))
                converterFactories.addAll(factories)
                converterFactories.addAll(defaultConverters)
                // Collections.unmodifiableList wraps the ArrayList instead of copying it, so the
                // backing lists must not be changed after this point or s_2 would see the change.
                val converters = Collections.unmodifiableList(converterFactories)
                val callAdapters = Collections.unmodifiableList(callAdapterFactories)
                defaultCallAdapters.size
                // The client, base URL and both finished lists are handed to s_2 together. The
                // validation that follows runs against ApiService itself, not against this object.
                val retrofit = s_2(client, baseUrl, converters, callAdapters)
                // The service type and its super interfaces must be non-generic interfaces.
                if (!ApiService::class.java.isInterface) {
                    throw IllegalArgumentException("API declarations must be interfaces.")
                }
                // Breadth-first walk over ApiService and every interface it extends, directly or
                // indirectly. Each class is checked for type parameters before its own
                // super-interfaces are queued.
                val pending = ArrayDeque<Class<*>>(1)
                pending.add(ApiService::class.java)
                while (!pending.isEmpty()) {
                    val candidate = pending.removeFirst()
                    // Any generic interface in the hierarchy aborts construction. For example, if
                    // ApiService extended a generic interface x.Base, the message would read "Type
                    // parameters are unsupported on x.Base which is an interface of
                    // api.ApiService".
                    if (candidate.typeParameters.size != 0) {
                        val builder = StringBuilder("Type parameters are unsupported on ")
                        builder.append(candidate.name)
                        // The suffix is added only for super-interfaces. If ApiService itself were
                        // generic, the message would name only ApiService.
                        if (candidate != ApiService::class.java) {
                            builder.append(" which is an interface of ")
                            builder.append(ApiService::class.java.name)
                        }
                        val message = builder.toString()
                        throw IllegalArgumentException(message)
                    }
                    // getInterfaces returns only direct super-interfaces, and queueing them here
                    // is what carries the walk up the hierarchy. An interface reached by two paths
                    // is checked twice, with the same result.
                    Collections.addAll(pending, *candidate.interfaces)
                }
                // Load the service methods up front when eager validation is on.
                if (retrofit.a) {
                    val eagerPlatform = I_2.b
                    // getDeclaredMethods lists only methods written directly in ApiService, not
                    // inherited ones, so inherited methods are skipped by this eager pass.
                    for (method in ApiService::class.java.declaredMethods) {
                        // A method is passed to retrofit.d only if eagerPlatform.f rejects it, it
                        // is not static and it is not synthetic. For example, a static helper
                        // declared in ApiService is skipped.
                        if (!eagerPlatform.f(method) && !Modifier.isStatic(method.modifiers) && !method.isSynthetic) {
                            retrofit.d(method)
                        }
                    }
                }
                // The proxy implements only ApiService and is defined in ApiService's own class
                // loader. Every method call on it goes to the O_2 handler built around this s_2.
                val service = Proxy.newProxyInstance(
                    ApiService::class.java.classLoader,
                    arrayOf<Class<*>>(ApiService::class.java),
                    O_2(retrofit)
                )
                // The cast always succeeds, because the proxy was created for exactly this
                // interface.
                return service as ApiService
            }
            27 -> {
                // Ids 27 and 28 delegate to the helpers above, so a binding for DAppModuleDatabase
                // or ConnectivityManager that uses this factory needs one of these two ids.
                return buildDatabase()
            }
            28 -> {
                return buildConnectivityManager()
            }
            else -> {
                // Reached for every id not matched above. It resolves Context and returns the
                // TelephonyManager that F.b.b yields for it.
                val contextBinding: AppInitializer = ApiRequest.bindings[Context::class.java]!!
                val contextSingleton = contextBinding.isSingleton
                val contextProvider = contextBinding.provider
                val context: Context
                if (contextSingleton) {
                    context = ApiRequest.singletons.getOrPut(Context::class.java) {
                        contextProvider.c()
                    } as Context
                } else {
                    context = contextProvider.c() as Context
                }
                // The result is forced non-null, so a null lookup throws NullPointerException here
                // rather than at the cast below.
                val telephonyManager = F.b.b(
                    context,
                    TelephonyManager::class.java
                )!!
                return telephonyManager as TelephonyManager
            }
        }
    }
}
