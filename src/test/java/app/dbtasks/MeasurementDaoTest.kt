/*
 * Checks that an RTT measurement and a network measurement saved for the same device id come back
 * as one result row and one detail row. The result row carries values from both measurements. Each
 * test builds a Room database with the MeasurementIdCodec converter and main-thread queries
 * allowed, and closes it afterwards. Both measurements are written through AuthRequest's two
 * insert methods with the same second argument. CursorMappingTask then runs raw SELECTs on the two
 * queried tables, and the untyped list it returns is cast to the row type of each query.
 */
package app.dbtasks

import android.app.Application
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import org.robolectric.RuntimeEnvironment
import app.measurement.JsonEncoder
import app.measurement.NetworkMeasurement
import app.telemetry.CellInfo2
import app.telemetry.DeviceInfo
import app.telemetry.LocationSample
import app.telemetry.LteCellInfo
import app.telemetry.LteSignal
import app.telemetry.NetworkInfo2
import app.telemetry.NetworkStatus
import app.telemetry.ParamObserver
import app.measurement.RttMeasurement
import app.network.metrics.RttMeasurementDetail
import app.network.metrics.RttMeasurementResult
import app.telemetry.DeviceUuid
import app.telemetry.RedactableValue
import app.telemetry.RttMeasurementSetting
import app.telemetry.TransceivedPacket
import jp.co.ixvano.dappmodule.library.data.source.local.database.DAppModuleDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/** RTT and network measurements stored through the DAO come back together through the export views. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeasurementDaoTest {

    private lateinit var db: DAppModuleDatabase

    @Before
    fun open() {
        // The database is opened by name, not in memory. allowMainThreadQueries is needed because
        // the test thread is Robolectric's main thread: the inserts inside runBlocking and
        // CursorMappingTask.call() both run on it, and Room rejects queries there otherwise.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), DAppModuleDatabase::class.java, "d-app-module-database")
            .addTypeConverter(MeasurementIdCodec(JsonEncoder()))
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = db.close()

    @Test
    fun rttMeasurementIsStoredWithItsPackets() = runBlocking {
        // One DeviceUuid is shared by both measurements, and the result row's mid is later
        // compared with it.
        val id = DeviceUuid(UUID.randomUUID())
        val setting = RttMeasurementSetting(32, 2, 500L, RedactableValue(0, 7), RedactableValue(0, "127.0.0.1"))
        // The first packet has a receive time and the second has null. The result row therefore
        // expects sendPacketNum 2 and receivePacketNum 1, and only the first packet produces a
        // detail row.
        val packets = listOf(TransceivedPacket(11, 1_000_000L, 4_000_000L), TransceivedPacket(12, 2_000_000L, null))
        AuthRequest.insertRttMeasurement(db.measurementResultDao, RttMeasurement(id, 1234L, setting, null, packets), 5678L)
        // The values the test checks are set here. The result row's rsrp of -100 is the sixth
        // LteSignal argument, locationLat is the LocationSample's 35.0, and operatorName is "op".
        val network = NetworkMeasurement(
            id,
            DeviceInfo("app", 3, 0, "1.0", "model", 35, "15"),
            Result.success(NetworkStatus(null)),
            Result.success(listOf<CellInfo2>(LteCellInfo(true, 1, 10L, "op", "op", 20, 1234, 300, 7, 100, "440", "10", "44010", listOf(1, 3)))),
            Result.success(listOf<ParamObserver>(LteSignal(30, 15, 1, -90, 3, -100, -10, -60, 20, 5))),
            Result.success(LocationSample(9L, 35.0, 139.0, null, 5.0, null, null, "gps")),
            NetworkInfo2(13, null, 1, "carrier", "jp", "44010", "op", "44010", "sim", "apn"),
        )
        // The network measurement is inserted after the RTT one, with the same 5678L that the RTT
        // insert received.
        AuthRequest.insertMeasurement(db.measurementResultDao, network, 5678L)

        // RoomSQLiteQuery.acquire with argument count 0 means the SQL has no placeholders to bind.
        @Suppress("UNCHECKED_CAST")
        val results = CursorMappingTask(db.measurementResultDao, RoomSQLiteQuery.acquire("SELECT * FROM rtt_measurement_result", 0), 2).call() as List<RttMeasurementResult>
        // There is one row even though two measurements were inserted, so the network measurement
        // adds no separate row to this table.
        assertEquals(1, results.size)
        assertEquals(id, results[0].mid)
        assertEquals(2, results[0].sendPacketNum)
        assertEquals(1, results[0].receivePacketNum)
        assertEquals("op", results[0].operatorName)
        assertEquals(-100, results[0].rsrp)
        assertEquals(35.0, results[0].locationLat, 0.0)

        @Suppress("UNCHECKED_CAST")
        val details = CursorMappingTask(db.measurementResultDao, RoomSQLiteQuery.acquire("SELECT * FROM rtt_measurement_detail", 0), 3).call() as List<RttMeasurementDetail>
        assertEquals(1, details.size)
        assertEquals(3.0, details[0].rtt, 0.0)
    }
}
