/*
 * Does two separate jobs, chosen by which constructor builds the instance. The first job is a
 * database access object over DAppModuleDatabase: it stores network measurements, RTT measurements
 * and cache rows, and reads them back, by handing queries or task objects to DbExecutor.execute.
 * The second job is an authorization request value: it holds endpoint URIs and string parameters
 * and can write them to JSON, read them back with fromJson, or build a query URI with buildUri.
 * Each constructor fills one group of fields and sets the other group to null, so each method
 * works only on an instance from the matching constructor. The companion insert functions write
 * the parent measurement row first, then the child rows keyed by the same measurement id, each in
 * its own DbExecutor.execute call.
 */
package app.dbtasks

import android.net.Uri
import androidx.room.RoomSQLiteQuery
import app.network.metrics.RttMeasurementResult
import app.dbcallables.InsertCallable
import app.dbexec.DbExecutor
import app.dbstatements.SharedStatementPool as PooledStatementPool
import app.dbstatements.SharedStatementPool
import android.util.Base64
import app.measurement.NetworkMeasurement
import app.measurement.RttMeasurement
import app.measurement.errors.MeasurementNotAllowedException
import app.measurement.errors.MeasurementRejectedException
import app.measurement.errors.PermissionNotGrantedException
import app.network.metrics.Cache as CacheEntity
import app.network.metrics.Cell as CellEntity
import app.network.metrics.NetworkType as CellType
import app.network.metrics.DeviceInfo as DeviceInfoEntity
import app.network.metrics.Location2 as LocationEntity
import app.network.metrics.Measurement as MeasurementEntity
import app.network.metrics.Network2 as NetworkEntity
import app.network.metrics.RttMeasurement as RttMeasurementEntity
import app.network.metrics.MeasurementResult as RttResult
import app.network.metrics.Signal as SignalEntity
import app.network.metrics.SignalType
import app.network.metrics.TransceivedPacket as TransceivedPacketEntity
import app.telemetry.CdmaCellInfo
import app.telemetry.CdmaSignal
import app.telemetry.GsmCellInfo
import app.telemetry.GsmSignal
import app.telemetry.LegacySignal
import app.telemetry.LteCellInfo
import app.telemetry.LteSignal
import app.telemetry.NrCellInfo
import app.telemetry.NrSignal
import app.telemetry.TdscdmaCellInfo
import app.telemetry.TdscdmaSignal
import app.telemetry.UnknownCellInfo
import app.telemetry.UnknownSignal
import app.telemetry.WcdmaCellInfo
import app.telemetry.WcdmaSignal
import app.util4.AuthStateStore
import app.store.CacheDao
import analytics2.AuthUtils
import jp.co.ixvano.dappmodule.library.data.source.local.database.DAppModuleDatabase
import org.json.JSONException
import org.json.JSONObject
import java.security.SecureRandom
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException

class AuthRequest {

    /**
     * Database group: non-null only when the database constructor built the instance. getProvider
     * and every query and insert method dereference database with !!, so on an instance from the
     * parameter constructor they throw NullPointerException before any SQL runs.
     */
    val database: DAppModuleDatabase?
    val pooled: PooledStatementPool?
    val measurementDao: MeasurementInsertAdapter?
    val signalDao: MeasurementInsertAdapter?
    val rttDao: MeasurementInsertAdapter?
    val deviceDao: MeasurementInsertAdapter?
    val networkDao: MeasurementInsertAdapter?
    val locationDao: MeasurementInsertAdapter?
    val deviceUuidDao: MeasurementInsertAdapter?
    val extraDao: MeasurementInsertAdapter?
    val legacyDao: SharedStatementPool?
    val deleteDao: SharedStatementPool?
    val cacheAdapter: CacheDao?

    // Lazily filled by getProvider()
    var typeConverter: MeasurementIdCodec? = null

    /**
     * Authorization group: filled only by the parameter constructor. state is the only var among
     * these fields, so it can be replaced after construction and before toJson or buildUri reads
     * it.
     */
    val fenveNixAuthenticationEndpoint: Uri?
    val redirectUri: Uri?
    val authLevelUri: Uri?
    val publicKey: String?
    val prompt: String?
    var state: String?
    val serviceKey: String?
    val authOtp: String?
    val uiLocales: String?
    val gap: String?
    val app: String?
    val authTpl: String?
    val optionalParams: Map<String, String>?

    // SQLite-backed ctor
    constructor(db: DAppModuleDatabase) {
        this.database = db
        this.pooled = PooledStatementPool(db, 7)
        this.measurementDao = MeasurementInsertAdapter(this, db, 1)
        MeasurementInsertAdapter(this, db, 2)
        this.signalDao = MeasurementInsertAdapter(this, db, 3)
        this.rttDao = MeasurementInsertAdapter(this, db, 4)
        this.deviceDao = MeasurementInsertAdapter(this, db, 5)
        this.networkDao = MeasurementInsertAdapter(this, db, 6)
        this.locationDao = MeasurementInsertAdapter(this, db, 7)
        this.deviceUuidDao = MeasurementInsertAdapter(this, db, 8)
        this.extraDao = MeasurementInsertAdapter(this, db, 0)
        SharedStatementPool(db, 21)
        this.legacyDao = SharedStatementPool(db, 22)
        this.deleteDao = SharedStatementPool(db, 23)
        this.cacheAdapter = CacheDao(db)
        // On this path every authorization field is null, so toJson and buildUri throw at their
        // first !! if they are called on an instance built from a database.
        this.fenveNixAuthenticationEndpoint = null
        this.redirectUri = null
        this.authLevelUri = null
        this.publicKey = null
        this.prompt = null
        this.state = null
        this.serviceKey = null
        this.authOtp = null
        this.uiLocales = null
        this.gap = null
        this.app = null
        this.authTpl = null
        this.optionalParams = null
    }

    // Builder-friendly ctor
    constructor(
        fenveNixAuthenticationEndpoint: Uri?,
        redirectUri: Uri?,
        prompt: String?,
        state: String?,
        serviceKey: String?,
        authOtp: String?,
        authLevelUri: Uri?,
        publicKey: String?,
        uiLocales: String?,
        gap: String?,
        app: String?,
        authTpl: String?,
        optionalParams: Map<String, String>?
    ) {
        this.fenveNixAuthenticationEndpoint = fenveNixAuthenticationEndpoint
        this.redirectUri = redirectUri
        this.authLevelUri = authLevelUri
        this.publicKey = publicKey
        this.prompt = prompt
        this.state = state
        this.serviceKey = serviceKey
        this.authOtp = authOtp
        this.uiLocales = uiLocales
        this.gap = gap
        this.app = app
        this.authTpl = authTpl
        this.optionalParams = optionalParams

        this.database = null
        this.pooled = null
        this.measurementDao = null
        this.signalDao = null
        this.rttDao = null
        this.deviceDao = null
        this.networkDao = null
        this.locationDao = null
        this.deviceUuidDao = null
        this.extraDao = null
        this.legacyDao = null
        this.deleteDao = null
        this.cacheAdapter = null
    }

    /**
     * redirectUri, fenveNixAuthenticationEndpoint and authLevelUri must be non-null, or the !!
     * throws. state and publicKey are always passed to putString. The other strings are written
     * only when non-null. Keys such as "authotp" and "authtpl" are lower case and must stay equal
     * to the keys fromJson reads.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        AuthUtils.putString(json, "redirectUri", redirectUri!!.toString())
        AuthUtils.putString(json, "state", state!!)
        AuthUtils.putString(
            json, "fenveNixAuthenticationEndpoint",
            fenveNixAuthenticationEndpoint!!.toString()
        )
        AuthUtils.putString(json, "authLevelUri", authLevelUri!!.toString())
        AuthUtils.putString(json, "publicKey", publicKey!!)
        AuthUtils.putStringIfNotNull(json, "prompt", prompt)
        AuthUtils.putStringIfNotNull(json, "serviceKey", serviceKey)
        AuthUtils.putStringIfNotNull(json, "authotp", authOtp)
        AuthUtils.putStringIfNotNull(json, "uiLocales", uiLocales)
        AuthUtils.putStringIfNotNull(json, "gap", gap)
        AuthUtils.putStringIfNotNull(json, "app", app)
        AuthUtils.putStringIfNotNull(json, "authtpl", authTpl)
        // The map is nested as one object under "optionalParams", the same key fromJson passes to
        // getStringMap, so a JSON round trip keeps the extra parameters apart from the fixed ones.
        AuthUtils.putObject(
            json, "optionalParams", AuthUtils.toJsonObject(optionalParams)
        )
        return json
    }

    /**
     * Starts from the endpoint's buildUpon, so any query the endpoint already carries is kept and
     * the new parameters are added after it. The URI parameter names (redirect_uri, authlevel_uri,
     * publickey, ui_locales) differ from the JSON keys used by toJson. serviceKey is written to
     * JSON but is not added here. The endpoint, redirectUri, authLevelUri and optionalParams must
     * be non-null, or the !! throws.
     */
    fun buildUri(): Uri {
        val builder = fenveNixAuthenticationEndpoint!!.buildUpon()
        builder.appendQueryParameter("redirect_uri", redirectUri!!.toString())
        builder.appendQueryParameter("state", state)
        builder.appendQueryParameter("authlevel_uri", authLevelUri!!.toString())
        builder.appendQueryParameter("publickey", publicKey)
        AuthStateStore.appendIfNotNull(builder, "prompt", prompt)
        AuthStateStore.appendIfNotNull(builder, "authotp", authOtp)
        AuthStateStore.appendIfNotNull(builder, "ui_locales", uiLocales)
        AuthStateStore.appendIfNotNull(builder, "gap", gap)
        AuthStateStore.appendIfNotNull(builder, "app", app)
        AuthStateStore.appendIfNotNull(builder, "authtpl", authTpl)
        // The extra parameters are appended after the fixed ones, and appendQueryParameter adds
        // rather than replaces. For example, prompt "login" plus an optionalParams entry prompt=x
        // yields prompt=login&prompt=x in the URI.
        for ((key, value) in optionalParams!!) {
            builder.appendQueryParameter(key, value)
        }
        return builder.build()
    }

    /**
     * Export rows (view rtt_measurement_result) measured within [minMeasureDate, maxMeasureDate],
     * oldest first, at most limit; a null bound or limit leaves it open.
     */
    suspend fun getMeasurementResultByMinAndMaxMeasureDate(
        minMeasureDate: Long?,
        maxMeasureDate: Long?,
        limit: Int?,
    ): List<RttMeasurementResult> {
        // The argument count 5 must match the number of ? placeholders. Each date bound appears
        // twice in the SQL, once for the IS NULL test and once for the comparison, so both of its
        // slots receive the same value.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM rtt_measurement_result WHERE (? IS NULL OR measure_date >= ?) AND (? IS NULL OR measure_date <= ?) ORDER BY measure_date LIMIT ?",
            5,
        )
        // A null bound makes "? IS NULL" true, so that side of the range matches every row. For
        // example, min=1000 and max=null bind 1000, 1000, NULL and NULL, which selects rows with
        // measure_date >= 1000, both bounds being inclusive.
        if (minMeasureDate == null) { query.bindNull(1); query.bindNull(2) } else { query.bindLong(1, minMeasureDate); query.bindLong(2, minMeasureDate) }
        if (maxMeasureDate == null) { query.bindNull(3); query.bindNull(4) } else { query.bindLong(3, maxMeasureDate); query.bindLong(4, maxMeasureDate) }
        // SQLite treats a negative LIMIT as no limit, so a null limit binds -1 and returns every
        // matching row, oldest first.
        query.bindLong(5, limit?.toLong() ?: -1L)
        // The executor's result is cast without a check. A wrong element type shows up only later,
        // as a ClassCastException where the elements are used.
        @Suppress("UNCHECKED_CAST")
        return DbExecutor.execute(database!!, CursorMappingTask(this, query, 2)) as List<RttMeasurementResult>
    }

    /** Deletes the measurements with these ids, and with them every row that hangs off them. */
    suspend fun deleteByMeasurementIds(measurementIds: List<String>): Int =
        DbExecutor.execute(database!!, MeasurementBatchTask(this, ArrayList(measurementIds), 3)) as Int

    /** The cache row stored under key, or null when there is none. */
    suspend fun findCachedValue(key: String): CacheEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `cache` WHERE `key` = ?", 1)
        query.bindString(1, key)
        // The cast is nullable, so a lookup that returns null passes through as "no cache row".
        return DbExecutor.execute(database!!, CursorMappingTask(this, query, 0)) as CacheEntity?
    }

    /** Stores the cache row, replacing the one under the same key. */
    suspend fun upsert(cache: CacheEntity) {
        // The database is read once and captured, so the Callable writes through the same instance
        // that was checked here.
        val db = database!!
        DbExecutor.execute(db, Callable {
            // The statement goes straight to the writable SQLite database, not through an entity
            // adapter. The array order key, value, createdAt must match the column list key,
            // value, created_at.
            db.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO `cache` (`key`,`value`,`created_at`) VALUES (?,?,?)",
                arrayOf<Any?>(cache.key, cache.value, cache.createdAt),
            )
        })
    }

    companion object {

        const val NONE = 0

        /**
         * Called with the DAO instance as its lock. The first call asks Room for the
         * MeasurementIdCodec and caches it in typeConverter, and later calls return the cached
         * value without asking Room again. If Room returns null, the field stays null and the next
         * call asks again.
         */
        @JvmStatic
        fun getProvider(dao: AuthRequest): MeasurementIdCodec? {
            synchronized(dao) {
                if (dao.typeConverter == null) {
                    dao.typeConverter =
                        dao.database!!.getTypeConverter(MeasurementIdCodec::class.java)
                }
                return dao.typeConverter
            }
        }

        /**
         * Reads back the keys toJson writes. The three URIs, publicKey and state are fetched with
         * require helpers and declared to throw JSONException when missing. Each optional string
         * is read with optString; when it is absent it stays null and skips its check, and when it
         * is present it goes through checkNotEmptyIfPresent with its own message.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): AuthRequest {
            AuthUtils.checkNotNull("json cannot be null", json)
            val fenveNixAuthenticationEndpoint =
                AuthUtils.requireUri("fenveNixAuthenticationEndpoint", json)
            val redirectUri = AuthUtils.requireUri("redirectUri", json)
            val authLevelUri = AuthUtils.requireUri("authLevelUri", json)
            val publicKey = AuthUtils.requireString("publicKey", json)
            HashMap<String, String>()
            AuthUtils.checkNotNull(
                "serviceKey must be null or non-empty",
                fenveNixAuthenticationEndpoint
            )
            AuthUtils.checkNotNull("redirect URI cannot be null or empty", redirectUri)
            AuthUtils.checkNotNull("authLevel URI cannot be null or empty", authLevelUri)

            // A random state is generated and checked, but the stored one is used
            val random = SecureRandom()
            val bytes = ByteArray(16)
            random.nextBytes(bytes)
            AuthUtils.checkNotEmptyIfPresent(
                Base64.encodeToString(bytes, 11), "state cannot be empty if defined"
            )
            val requiredState = AuthUtils.requireString("state", json)
            AuthUtils.checkNotEmptyIfPresent(requiredState, "state cannot be empty if defined")
            val prompt = AuthUtils.optString("prompt", json)
            if (prompt != null) AuthUtils.checkNotEmptyIfPresent(prompt, "prompt must be null or non-empty")
            val serviceKey = AuthUtils.optString("serviceKey", json)
            if (serviceKey != null) AuthUtils.checkNotEmptyIfPresent(serviceKey, "serviceKey must be null or non-empty")
            val authOtp = AuthUtils.optString("authotp", json)
            if (authOtp != null) AuthUtils.checkNotEmptyIfPresent(authOtp, "authOtp cannot be empty if defined")
            val uiLocales = AuthUtils.optString("uiLocales", json)
            if (uiLocales != null) AuthUtils.checkNotEmptyIfPresent(uiLocales, "uiLocales cannot be empty if defined")
            val gap = AuthUtils.optString("gap", json)
            if (gap != null) AuthUtils.checkNotEmptyIfPresent(gap, "gap cannot be empty if defined")
            val app = AuthUtils.optString("app", json)
            if (app != null) AuthUtils.checkNotEmptyIfPresent(app, "app cannot be empty if defined")
            val authTpl = AuthUtils.optString("authtpl", json)
            if (authTpl != null) AuthUtils.checkNotEmptyIfPresent(authTpl, "authtpl cannot be empty if defined")

            // The map from getStringMap is wrapped here. At the constructor call it is then copied
            // into a fresh HashMap and wrapped again. The resulting request therefore holds its
            // own unmodifiable map that does not follow later changes to the map returned by
            // getStringMap.
            val optionalParams = Collections.unmodifiableMap(
                AuthUtils.getStringMap("optionalParams", json)
            )
            // Arguments are matched by position to the parameter constructor, whose order differs
            // from the field order: prompt and state come before serviceKey, and authLevelUri
            // comes after authOtp. Most of these parameters are String?, so swapping two of them
            // still compiles and silently puts a value in the wrong field.
            return AuthRequest(
                fenveNixAuthenticationEndpoint,
                redirectUri,
                prompt,
                requiredState,
                serviceKey,
                authOtp,
                authLevelUri,
                publicKey,
                uiLocales,
                gap,
                app,
                authTpl,
                Collections.unmodifiableMap(HashMap(optionalParams))
            )
        }

        /**
         * Writes one NetworkMeasurement as a measurement row keyed by its id, followed by device,
         * network, optional location, cell and signal rows that all carry the same id and the same
         * createdAt. The parent row is inserted first, and each write is a separate
         * DbExecutor.execute call.
         */
        @JvmStatic
        suspend fun insertMeasurement(dao: AuthRequest, measurement: NetworkMeasurement, createdAt: Long) {
            // Measurement row
            DbExecutor.execute(
                dao.database!!,
                InsertCallable(dao, 9, MeasurementEntity(measurement.id, createdAt))
            )

            // Device info
            val device = measurement.deviceInfo
            // DeviceInfoEntity takes its values by position. Adding a device column means keeping
            // this argument order in step with the entity constructor.
            DbExecutor.execute(
                dao.database!!,
                InsertCallable(
                    dao, 10,
                    DeviceInfoEntity(
                        measurement.id, device.apkPackageName, device.apkVersionCode,
                        device.apkVersionCodeMajor, device.apkVersionName, device.modelName,
                        device.osVersionCode, device.osVersionName, createdAt
                    )
                )
            )

            // Network, with the Wi-Fi columns when the active network is Wi-Fi
            val wifi = measurement.networkStatus.getOrNull()?.wifiInfo
            val network = measurement.network
            // A failed networkStatus result is handled the same way as a non-Wi-Fi network:
            // getOrNull gives null, so rssi, ssid and bssid are stored as null.
            DbExecutor.execute(
                dao.database!!,
                InsertCallable(
                    dao, 12,
                    NetworkEntity(
                        measurement.id, network.networkType, network.overrideNetworkType,
                        network.simCarrierId, network.simCarrierIdName, network.simCountryIso,
                        network.networkOperator, network.networkOperatorName, network.simOperator,
                        network.simOperatorName, network.accessPointName,
                        wifi?.rssi, wifi?.ssid, wifi?.bssid,
                        createdAt
                    )
                )
            )

            // Location, only when available
            val location = measurement.location.getOrNull()
            // location is a Result. When it failed, no location row is written, so readers must
            // treat the location row as optional for any measurement.
            if (location != null) {
                DbExecutor.execute(
                    dao.database!!,
                    InsertCallable(
                        dao, 11,
                        LocationEntity(
                            measurement.id, location.timeMillis, location.latitude, location.longitude,
                            location.altitude, location.accuracy, location.speed, location.bearing,
                            location.providerName, createdAt
                        )
                    )
                )
            }

            // Replace cells of this measurement
            DbExecutor.execute(dao.database!!, CountQueryTask(dao, measurement.id, 0))
            // A failed cells result becomes an empty list, so no cell rows are written. The list
            // position is stored with each row: cells [LTE, NR] give the LTE row index 0 and the
            // NR row index 1, which keeps the order in which they were reported. The when is used
            // as a value and has no else, so adding another cell subtype stops compilation until
            // it gets a branch here.
            val cells = measurement.cells.getOrDefault(emptyList()).mapIndexed { index, cell ->
                when (cell) {
                    is NrCellInfo -> CellEntity(
                        measurement.id, index, CellType.NR, cell.isRegistered, cell.connectionStatus,
                        cell.timestampMillis, cell.operatorAlphaLong, cell.operatorAlphaShort,
                        cell.nrarfcn, cell.tac, cell.pci, null,
                        null, null, null, null, null, null, null, null,
                        cell.nci, cell.mcc, cell.mnc, null, cell.bands, createdAt
                    )
                    is LteCellInfo -> CellEntity(
                        measurement.id, index, CellType.LTE, cell.isRegistered, cell.connectionStatus,
                        cell.timestampMillis, cell.operatorAlphaLong, cell.operatorAlphaShort,
                        cell.earfcn, cell.tac, cell.pci, null,
                        null, null, null, null, null, null, null, cell.bandwidth,
                        cell.ci?.toLong(), cell.mcc, cell.mnc, cell.mobileNetworkOperator, cell.bands,
                        createdAt
                    )
                    is TdscdmaCellInfo -> CellEntity(
                        measurement.id, index, CellType.TDSCDMA, cell.isRegistered, cell.connectionStatus,
                        cell.timestampMillis, cell.operatorAlphaLong, cell.operatorAlphaShort,
                        cell.uarfcn, cell.lac, null, null,
                        null, null, null, null, null, null, cell.cpid, null,
                        cell.cid?.toLong(), cell.mcc, cell.mnc, cell.mobileNetworkOperator, emptyList<Int>(),
                        createdAt
                    )
                    is WcdmaCellInfo -> CellEntity(
                        measurement.id, index, CellType.WCDMA, cell.isRegistered, cell.connectionStatus,
                        cell.timestampMillis, cell.operatorAlphaLong, cell.operatorAlphaShort,
                        cell.uarfcn, cell.lac, null, null,
                        null, null, null, null, null, cell.psc, null, null,
                        cell.cid?.toLong(), cell.mcc, cell.mnc, cell.mobileNetworkOperator, emptyList<Int>(),
                        createdAt
                    )
                    is CdmaCellInfo -> CellEntity(
                        measurement.id, index, CellType.CDMA, cell.isRegistered, cell.connectionStatus,
                        cell.timestampMillis, cell.operatorAlphaLong, cell.operatorAlphaShort,
                        null, null, null, null,
                        cell.basestationId, cell.latitude, cell.longitude, cell.networkId, cell.systemId,
                        null, null, null,
                        null, null, null, null, emptyList<Int>(), createdAt
                    )
                    is GsmCellInfo -> CellEntity(
                        measurement.id, index, CellType.GSM, cell.isRegistered, cell.connectionStatus,
                        cell.timestampMillis, cell.operatorAlphaLong, cell.operatorAlphaShort,
                        cell.arfcn, cell.lac, null, cell.bsic,
                        null, null, null, null, null, null, null, null,
                        cell.cid?.toLong(), cell.mcc, cell.mnc, cell.mobileNetworkOperator, emptyList<Int>(),
                        createdAt
                    )
                    is UnknownCellInfo -> CellEntity(
                        measurement.id, index, CellType.UNKNOWN, cell.isRegistered, cell.connectionStatus,
                        cell.timestampMillis, cell.operatorAlphaLong, cell.operatorAlphaShort,
                        null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, emptyList<Int>(), createdAt
                    )
                }
            }
            // The mapped rows are copied into an ArrayList and written in one batch task, after
            // the task run with this measurement's id.
            DbExecutor.execute(dao.database!!, MeasurementBatchTask(dao, ArrayList(cells), 0))

            // Replace signals of this measurement
            DbExecutor.execute(dao.database!!, CountQueryTask(dao, measurement.id, 1))
            // Signals follow the same pattern as cells: a failed result yields no rows, the list
            // position becomes the row index, and nulls are placed by position so that, for
            // example, rscp, ecNo and the CDMA/EVDO values each land in their own column.
            val signals = measurement.signals.getOrDefault(emptyList()).mapIndexed { index, signal ->
                when (signal) {
                    is NrSignal -> SignalEntity(
                        measurement.id, index, SignalType.NR, signal.asuLevel, signal.dbm, signal.level,
                        null, signal.timingAdvanceMicros,
                        null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null,
                        signal.csiCqiTableIndex, signal.csiRsrp, signal.csiRsrq, signal.csiSinr,
                        signal.ssRsrp, signal.ssRsrq, signal.ssSinr, signal.csiCqiReport, createdAt
                    )
                    is LteSignal -> SignalEntity(
                        measurement.id, index, SignalType.LTE, signal.asuLevel, signal.dbm, signal.level,
                        signal.rssi, signal.timingAdvance,
                        null, null, null, null, null, null, null, null, null, null,
                        signal.cqi, signal.cqiTableIndex, signal.rsrp, signal.rsrq, signal.rssnr,
                        null, null, null, null, null, null, null,
                        emptyList<Int>(), createdAt
                    )
                    is TdscdmaSignal -> SignalEntity(
                        measurement.id, index, SignalType.TDSCDMA, signal.asuLevel, signal.dbm, signal.level,
                        null, null, null, null, null, null, null, null, null, null, null,
                        signal.rscp,
                        null, null, null, null, null, null, null, null, null, null, null, null,
                        emptyList<Int>(), createdAt
                    )
                    is WcdmaSignal -> SignalEntity(
                        measurement.id, index, SignalType.WCDMA, signal.asuLevel, signal.dbm, signal.level,
                        null, null, null, null, null, null, null, null, null, null,
                        signal.ecNo,
                        null, null, null, null, null, null, null, null, null, null, null, null, null,
                        emptyList<Int>(), createdAt
                    )
                    is CdmaSignal -> SignalEntity(
                        measurement.id, index, SignalType.CDMA, signal.asuLevel, signal.dbm, signal.level,
                        null, null, null,
                        signal.cdmaDbm, signal.cdmaEcio, signal.cdmaLevel, signal.evdoDbm,
                        signal.evdoEcio, signal.evdoLevel, signal.evdoSnr,
                        null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null,
                        emptyList<Int>(), createdAt
                    )
                    is GsmSignal -> SignalEntity(
                        measurement.id, index, SignalType.GSM, signal.asuLevel, signal.dbm, signal.level,
                        signal.rssi, signal.timingAdvance, signal.bitErrorRate,
                        null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null,
                        emptyList<Int>(), createdAt
                    )
                    is LegacySignal -> SignalEntity(
                        measurement.id, index, SignalType.LEGACY, signal.asuLevel, null, signal.level,
                        signal.rssi,
                        null, null, null, null, null, null, null, null, null, null, null,
                        signal.cqi, null, signal.rsrp, signal.rsrq, signal.rssnr,
                        null, null, null, null, null, null, null,
                        emptyList<Int>(), createdAt
                    )
                    is UnknownSignal -> SignalEntity(
                        measurement.id, index, SignalType.UNKNOWN, signal.asuLevel, signal.dbm, signal.level,
                        null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null,
                        emptyList<Int>(), createdAt
                    )
                }
            }
            DbExecutor.execute(dao.database!!, MeasurementBatchTask(dao, ArrayList(signals), 1))
        }

        /**
         * Writes one RttMeasurement: first the parent measurement row, then a result row that
         * classifies the outcome, then one row per transceived packet, all keyed by the
         * measurement id.
         */
        @JvmStatic
        suspend fun insertRttMeasurement(dao: AuthRequest, measurement: RttMeasurement, createdAt: Long) {
            // Measurement row
            DbExecutor.execute(
                dao.database!!,
                InsertCallable(dao, 9, MeasurementEntity(measurement.id, createdAt))
            )

            val err = measurement.error
            val setting = measurement.setting
            // The branches are tested top to bottom, so the first match wins. An error of
            // CancellationException with a null setting gives CANCELED, because that branch comes
            // before the setting test. No error and no setting gives FAILED_TO_GET_SETTING.
            // SUCCEEDED needs both a setting and no error, and any other error with a setting
            // gives FAILED_TO_MEASURE_RTT.
            val result = when {
                err is PermissionNotGrantedException || err is MeasurementNotAllowedException -> RttResult.NOT_ALLOWED
                err is MeasurementRejectedException -> RttResult.REJECTED
                err is CancellationException -> RttResult.CANCELED
                setting == null -> RttResult.FAILED_TO_GET_SETTING
                err == null -> RttResult.SUCCEEDED
                else -> RttResult.FAILED_TO_MEASURE_RTT
            }
            // With no setting, the three packet settings are stored as null. The error is stored
            // as its toString text, which for a Throwable is the class name followed by the
            // message if there is one.
            val rttEntity = RttMeasurementEntity(
                measurement.id,
                result,
                setting?.packetByteSize,
                setting?.packetSendCount,
                setting?.packetWaitTimeMillis,
                err?.toString(),
                measurement.measuredAt,
                createdAt
            )
            DbExecutor.execute(dao.database!!, InsertCallable(dao, 13, rttEntity))

            // packets is a plain list here, not a Result, and each packet's list position is
            // stored as its index. An empty list still reaches the batch task, as an empty
            // ArrayList.
            val packetEntities = measurement.packets.mapIndexed { index, packet ->
                TransceivedPacketEntity(
                    measurement.id, index, packet.dataHashCode, packet.sentTimeNanos, packet.receivedTimeNanos, createdAt
                )
            }
            DbExecutor.execute(dao.database!!, MeasurementBatchTask(dao, ArrayList(packetEntities), 2))
        }
    }
}
