/*
 * Serves as the Room insertion adapter for nine measurement tables, with kind choosing the table
 * for each instance. createQuery gives the INSERT text for that table, and bind fills its
 * placeholders from one entity, in column order. The first column of every row is the measurement
 * id, made into text by the MeasurementIdCodec that AuthRequest.getProvider returns for owner.
 * List columns go through that codec's JsonEncoder. Nullable boxed fields become SQL NULL, enums
 * are written by name and booleans as 1 or 0, so the kind given to the constructor must match the
 * entity class later passed to bind.
 */
package app.dbtasks;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import jp.co.ixvano.dappmodule.library.data.source.local.database.DAppModuleDatabase;

/**
 * Extends EntityInsertionAdapter as a raw type, so bind receives a plain Object and casts it; an
 * entity of the wrong class for this kind fails with ClassCastException at that cast, before
 * anything is bound.
 */
public final class MeasurementInsertAdapter extends EntityInsertionAdapter {
    /**
     * Picks the table: 0 transceived_packet, 1 measurement, 2 app_data, 3 device_info, 4 location,
     * 5 network, 6 rtt_measurement, 7 cell, and any other value signal; createQuery and bind
     * switch on it identically and must stay in step.
     */
    public final int kind;
    /**
     * Supplies the codec for every id column and for the JSON list columns; getProvider is called
     * again on each bind rather than cached here.
     */
    public final app.dbtasks.AuthRequest owner;

    /**
     * The database goes to Room's base class, which prepares the statement from createQuery
     * against it.
     */
    public MeasurementInsertAdapter(final AuthRequest owner, final DAppModuleDatabase database, final int k) {
        super(database);
        kind = k;

        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        // The number of placeholders in each string must equal the highest index that the matching
        // bind case sets, for example 6 for transceived_packet and 32 for signal; a mismatch
        // leaves a column unbound or binds past the end.
        switch (kind) {
            // OR ABORT makes a row that breaks a constraint fail with an error, undoing only that
            // statement's changes rather than replacing the old row.
            case 0: return "INSERT OR ABORT INTO `transceived_packet` (`measurement_id`,`packet_index`,`data_hash_code`,`sent_time_nanos`,`received_time_nanos`,`created_at`) VALUES (?,?,?,?,?,?)";
            // OR IGNORE skips a row that conflicts with an existing one, so the first created_at
            // stays and the call raises no error.
            case 1: return "INSERT OR IGNORE INTO `measurement` (`measurement_id`,`created_at`) VALUES (?,?)";
            // OR REPLACE, used here and for device_info, location, network and rtt_measurement,
            // deletes any conflicting row and writes the new one, so the latest insert for a key
            // wins.
            case 2: return "INSERT OR REPLACE INTO `app_data` (`measurement_id`,`app_data`,`created_at`) VALUES (?,?,?)";
            case 3: return "INSERT OR REPLACE INTO `device_info` (`measurement_id`,`apk_package_name`,`apk_version_code`,`apk_version_code_major`,`apk_version_name`,`model_name`,`module_version_code`,`module_version_name`,`os_version_code`,`os_version_name`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 4: return "INSERT OR REPLACE INTO `location` (`measurement_id`,`time_millis`,`latitude`,`longitude`,`altitude`,`accuracy`,`speed`,`bearing`,`provider_name`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 5: return "INSERT OR REPLACE INTO `network` (`measurement_id`,`network_type`,`override_network_type`,`sim_carrier_id`,`sim_carrier_id_name`,`sim_country_iso`,`network_operator`,`network_operator_name`,`sim_operator`,`sim_operator_name`,`access_point_name`,`wifi_rssi`,`wifi_ssid`,`wifi_bssid`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 6: return "INSERT OR REPLACE INTO `rtt_measurement` (`measurement_id`,`result`,`packet_byte_size`,`packet_send_count`,`packet_wait_time_millis`,`error`,`measured_at`,`created_at`) VALUES (?,?,?,?,?,?,?,?)";
            // Cell rows, like packet and signal rows, use OR ABORT; 26 placeholders, matching
            // indexes 1 to 26 in case 7 of bind.
            case 7: return "INSERT OR ABORT INTO `cell` (`measurement_id`,`cell_index`,`cell_type`,`is_registered`,`cell_connection_status`,`timestamp_millis`,`operator_alpha_long`,`operator_alpha_short`,`arfcn`,`area_code`,`pci`,`bsic`,`base_station_id`,`base_station_latitude`,`base_station_longitude`,`network_id`,`system_id`,`psc`,`cpid`,`bandWidth`,`cid`,`mcc`,`mnc`,`mobile_network_operator`,`bands`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Any kind outside 0 to 7, negative values included, lands on the signal table; 32
            // placeholders, matching case default of bind.
            default: return "INSERT OR ABORT INTO `signal` (`measurement_id`,`signal_index`,`signal_type`,`asu_level`,`dbm`,`level`,`rssi`,`timing_advance`,`bit_error_rate`,`cdma_dbm`,`cdma_ecio`,`cdma_level`,`evdo_dbm`,`evdo_ecio`,`evdo_level`,`evdo_snr`,`ec_no`,`rscp`,`cqi`,`cqi_table_index`,`rsrp`,`rsrq`,`rssnr`,`csi_cqi_table_index`,`csi_rsrp`,`csi_rsrq`,`csi_sinr`,`ss_rsrp`,`ss_rsrq`,`ss_sinr`,`csi_cqi_report`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        switch (kind) {
            case 0:
                // Packet row: a null receivedTimeNanos binds NULL at index 5, while sentTimeNanos
                // at index 4 is always bound.
                app.network.metrics.TransceivedPacket entity = (app.network.metrics.TransceivedPacket) value;
                // Every case starts with the id: encode calls toString on the DeviceUuid, so a
                // null mid throws NullPointerException before any column is written.
                statement.bindString(1, AuthRequest.getProvider(owner).encode(entity.mid));
                statement.bindLong(2, entity.packetIndex);
                statement.bindLong(3, entity.dataHashCode);
                statement.bindLong(4, entity.sentTimeNanos);

                // bindLong takes a primitive, so each boxed field is checked first; unboxing a
                // null would throw instead of storing NULL. The same pattern repeats for every
                // optional column below.
                Long receivedTimeNanos = entity.receivedTimeNanos;
                if (receivedTimeNanos == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, receivedTimeNanos.longValue());
                }

                statement.bindLong(6, entity.createdAt);
                return;
            case 1:
                // Measurement row: only the id and created_at are written.
                app.network.metrics.Measurement entity2 = (app.network.metrics.Measurement) value;
                statement.bindString(1, AuthRequest.getProvider(owner).encode(entity2.mid));
                statement.bindLong(2, entity2.createdAt);
                return;
            case 2:
                app.network.metrics.AppData entity3 = (app.network.metrics.AppData) value;
                statement.bindString(1, AuthRequest.getProvider(owner).encode(entity3.mid));
                // appData has no null branch, so it must be non-null; the same holds for every
                // other plain bindString call on an entity field.
                statement.bindString(2, entity3.appData);
                statement.bindLong(3, entity3.createdAt);
                return;
            case 3:
                // Device row: apkVersionName and modelName may be null; the package name and OS
                // version name are bound without a check.
                app.network.metrics.DeviceInfo entity4 = (app.network.metrics.DeviceInfo) value;
                statement.bindString(1, AuthRequest.getProvider(owner).encode(entity4.mid));
                statement.bindString(2, entity4.apkPackageName);
                statement.bindLong(3, entity4.apkVersionCode);
                statement.bindLong(4, entity4.apkVersionCodeMajor);

                String apkVersionName = entity4.apkVersionName;
                if (apkVersionName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, apkVersionName);
                }

                String modelName = entity4.modelName;
                if (modelName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, modelName);
                }

                // Columns 7 and 8 (module_version_code and module_version_name) are not read from
                // the entity: every device_info row gets 1 and "0.0.1" whatever the DeviceInfo
                // holds.
                statement.bindLong(7, 1);
                statement.bindString(8, "0.0.1");
                statement.bindLong(9, entity4.osVersionCode);
                statement.bindString(10, entity4.osVersionName);
                statement.bindLong(11, entity4.createdAt);
                return;
            case 4:
                // Location row: time, latitude and longitude are required; altitude, accuracy,
                // speed and bearing are boxed Doubles and become NULL when absent, and so can
                // providerName.
                app.network.metrics.Location2 entity5 = (app.network.metrics.Location2) value;
                statement.bindString(1, AuthRequest.getProvider(owner).encode(entity5.mid));
                statement.bindLong(2, entity5.timeMillis);
                // bindDouble stores the coordinates as SQLite REAL values, so they keep their full
                // double value with no rounding step here.
                statement.bindDouble(3, entity5.latitude);
                statement.bindDouble(4, entity5.longitude);

                Double altitude = entity5.altitude;
                if (altitude == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, altitude.doubleValue());
                }

                Double accuracy = entity5.accuracy;
                if (accuracy == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, accuracy.doubleValue());
                }

                Double speed = entity5.speed;
                if (speed == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, speed.doubleValue());
                }

                Double bearing = entity5.bearing;
                if (bearing == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, bearing.doubleValue());
                }

                String providerName = entity5.providerName;
                if (providerName == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, providerName);
                }

                statement.bindLong(10, entity5.createdAt);
                return;
            case 5:
                // Network row: networkType and the four operator strings are required; the
                // override type, carrier id and name, country, access point and the three Wi-Fi
                // fields are optional, for example a null wifiRssi binds NULL at 12.
                app.network.metrics.Network2 entity6 = (app.network.metrics.Network2) value;
                statement.bindString(1, AuthRequest.getProvider(owner).encode(entity6.mid));
                statement.bindLong(2, entity6.networkType);

                Integer overrideNetworkType = entity6.overrideNetworkType;
                if (overrideNetworkType == null) {
                    statement.bindNull(3);
                } else {
                    // Integer fields are unboxed to int and widened to long by bindLong, so
                    // negative readings keep their sign.
                    statement.bindLong(3, overrideNetworkType.intValue());
                }

                Integer simCarrierId = entity6.simCarrierId;
                if (simCarrierId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, simCarrierId.intValue());
                }

                String simCarrierIdName = entity6.simCarrierIdName;
                if (simCarrierIdName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, simCarrierIdName);
                }

                String simCountryIso = entity6.simCountryIso;
                if (simCountryIso == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, simCountryIso);
                }

                // These four operator strings have no null branch, unlike the fields around them,
                // and must be non-null.
                statement.bindString(7, entity6.networkOperator);
                statement.bindString(8, entity6.networkOperatorName);
                statement.bindString(9, entity6.simOperator);
                statement.bindString(10, entity6.simOperatorName);

                String accessPointName = entity6.accessPointName;
                if (accessPointName == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, accessPointName);
                }

                Integer wifiRssi = entity6.wifiRssi;
                if (wifiRssi == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, wifiRssi.intValue());
                }

                String wifiSsid = entity6.wifiSsid;
                if (wifiSsid == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, wifiSsid);
                }

                String wifiBssid = entity6.wifiBssid;
                if (wifiBssid == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, wifiBssid);
                }

                statement.bindLong(15, entity6.createdAt);
                return;
            case 6:
                // RTT row: result is an enum written by name(), so renaming a constant changes the
                // text stored in later rows; a null result throws here.
                app.network.metrics.RttMeasurement entity7 = (app.network.metrics.RttMeasurement) value;
                statement.bindString(1, AuthRequest.getProvider(owner).encode(entity7.mid));
                statement.bindString(2, entity7.result.name());

                // Packet size, send count and wait time are optional, so an RTT row can store a
                // result with no packet details, for example NULL at 3, 4 and 5.
                Integer packetByteSize = entity7.packetByteSize;
                if (packetByteSize == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, packetByteSize.intValue());
                }

                Integer packetSendCount = entity7.packetSendCount;
                if (packetSendCount == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, packetSendCount.intValue());
                }

                Long packetWaitTimeMillis = entity7.packetWaitTimeMillis;
                if (packetWaitTimeMillis == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, packetWaitTimeMillis.longValue());
                }

                String error = entity7.error;
                if (error == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, error);
                }

                // measuredAt and createdAt are separate required columns, bound at 7 and 8.
                statement.bindLong(7, entity7.measuredAt);
                statement.bindLong(8, entity7.createdAt);
                return;
            case 7:
                // Cell row: index, type, registration flag, connection status and timestamp are
                // required; every identifier and operator field after them may be NULL.
                app.network.metrics.Cell entity8 = (app.network.metrics.Cell) value;
                statement.bindString(1, AuthRequest.getProvider(owner).encode(entity8.mid));
                statement.bindLong(2, entity8.cellIndex);
                // cellType is stored by its enum name, as with the RTT result.
                statement.bindString(3, entity8.cellType.name());
                // SQLite has no boolean type, so the flag is stored as INTEGER 1 or 0.
                statement.bindLong(4, entity8.isRegistered ? 1L : 0L);
                statement.bindLong(5, entity8.cellConnectionStatus);

                statement.bindLong(6, entity8.timestampMillis);

                String operatorAlphaLong = entity8.operatorAlphaLong;
                if (operatorAlphaLong == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, operatorAlphaLong);
                }

                String operatorAlphaShort = entity8.operatorAlphaShort;
                if (operatorAlphaShort == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, operatorAlphaShort);
                }

                Integer arfcn = entity8.arfcn;
                if (arfcn == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, arfcn.intValue());
                }

                Integer areaCode = entity8.areaCode;
                if (areaCode == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, areaCode.intValue());
                }

                Integer pci = entity8.pci;
                if (pci == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, pci.intValue());
                }

                Integer bsic = entity8.bsic;
                if (bsic == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, bsic.intValue());
                }

                Integer baseStationId = entity8.baseStationId;
                if (baseStationId == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, baseStationId.intValue());
                }

                Integer baseStationLatitude = entity8.baseStationLatitude;
                if (baseStationLatitude == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, baseStationLatitude.intValue());
                }

                Integer baseStationLongitude = entity8.baseStationLongitude;
                if (baseStationLongitude == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, baseStationLongitude.intValue());
                }

                Integer networkId = entity8.networkId;
                if (networkId == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, networkId.intValue());
                }

                Integer systemId = entity8.systemId;
                if (systemId == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, systemId.intValue());
                }

                Integer psc = entity8.psc;
                if (psc == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, psc.intValue());
                }

                Integer cpid = entity8.cpid;
                if (cpid == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, cpid.intValue());
                }

                Integer bandWidth = entity8.bandWidth;
                if (bandWidth == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, bandWidth.intValue());
                }

                // cid is the only Long among the cell identifiers and is bound without narrowing.
                Long cid = entity8.cid;
                if (cid == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, cid.longValue());
                }

                String mcc = entity8.mcc;
                if (mcc == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, mcc);
                }

                String mnc = entity8.mnc;
                if (mnc == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, mnc);
                }

                String mobileNetworkOperator = entity8.mobileNetworkOperator;
                if (mobileNetworkOperator == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, mobileNetworkOperator);
                }

                // bands is copied into an int array and written as JSON text by the codec's
                // JsonEncoder. A null list, or a null element when each value is unboxed in
                // toIntArray, throws at this point, and an empty list still produces JSON text,
                // not NULL.
                app.dbtasks.MeasurementIdCodec measurementIdCodec = AuthRequest.getProvider(owner);
                List<Integer> integers = entity8.bands;
                statement.bindString(25, measurementIdCodec.repository.toJson(kotlin.collections.CollectionsKt.toIntArray(integers)));
                statement.bindLong(26, entity8.createdAt);
                return;
            default:

                // Signal row, reached for any kind other than 0 to 7: index, type and level are
                // required. Each radio reading is optional and maps to NULL on its own, for
                // example a null cdmaDbm, cdmaEcio and cdmaLevel write NULL at 10, 11 and 12.
                app.network.metrics.Signal entity14 = (app.network.metrics.Signal) value;
                statement.bindString(1, AuthRequest.getProvider(owner).encode(entity14.mid));
                statement.bindLong(2, entity14.signalIndex);
                // signalType is stored by its enum name, so the same renaming rule as for the RTT
                // result applies.
                statement.bindString(3, entity14.signalType.name());

                Integer asuLevel = entity14.asuLevel;
                if (asuLevel == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, asuLevel.intValue());
                }

                Integer dbm = entity14.dbm;
                if (dbm == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, dbm.intValue());
                }

                // level is the only required numeric reading in this row and is bound without a
                // null check.
                statement.bindLong(6, entity14.level);

                Integer rssi = entity14.rssi;
                if (rssi == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, rssi.intValue());
                }

                Integer timingAdvance = entity14.timingAdvance;
                if (timingAdvance == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, timingAdvance.intValue());
                }

                Integer bitErrorRate = entity14.bitErrorRate;
                if (bitErrorRate == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, bitErrorRate.intValue());
                }

                Integer cdmaDbm = entity14.cdmaDbm;
                if (cdmaDbm == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, cdmaDbm.intValue());
                }

                Integer cdmaEcio = entity14.cdmaEcio;
                if (cdmaEcio == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, cdmaEcio.intValue());
                }

                Integer cdmaLevel = entity14.cdmaLevel;
                if (cdmaLevel == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, cdmaLevel.intValue());
                }

                Integer evdoDbm = entity14.evdoDbm;
                if (evdoDbm == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, evdoDbm.intValue());
                }

                Integer evdoEcio = entity14.evdoEcio;
                if (evdoEcio == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, evdoEcio.intValue());
                }

                Integer evdoLevel = entity14.evdoLevel;
                if (evdoLevel == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, evdoLevel.intValue());
                }

                Integer evdoSnr = entity14.evdoSnr;
                if (evdoSnr == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, evdoSnr.intValue());
                }

                Integer ecNo = entity14.ecNo;
                if (ecNo == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, ecNo.intValue());
                }

                Integer rscp = entity14.rscp;
                if (rscp == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, rscp.intValue());
                }

                Integer cqi = entity14.cqi;
                if (cqi == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, cqi.intValue());
                }

                Integer cqiTableIndex = entity14.cqiTableIndex;
                if (cqiTableIndex == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, cqiTableIndex.intValue());
                }

                Integer rsrp = entity14.rsrp;
                if (rsrp == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, rsrp.intValue());
                }

                Integer rsrq = entity14.rsrq;
                if (rsrq == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, rsrq.intValue());
                }

                Integer rssnr = entity14.rssnr;
                if (rssnr == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, rssnr.intValue());
                }

                Integer csiCqiTableIndex = entity14.csiCqiTableIndex;
                if (csiCqiTableIndex == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, csiCqiTableIndex.intValue());
                }

                Integer csiRsrp = entity14.csiRsrp;
                if (csiRsrp == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, csiRsrp.intValue());
                }

                Integer csiRsrq = entity14.csiRsrq;
                if (csiRsrq == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, csiRsrq.intValue());
                }

                Integer csiSinr = entity14.csiSinr;
                if (csiSinr == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, csiSinr.intValue());
                }

                Integer ssRsrp = entity14.ssRsrp;
                if (ssRsrp == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, ssRsrp.intValue());
                }

                Integer ssRsrq = entity14.ssRsrq;
                if (ssRsrq == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, ssRsrq.intValue());
                }

                Integer ssSinr = entity14.ssSinr;
                if (ssSinr == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindLong(30, ssSinr.intValue());
                }

                // csiCqiReport is turned into JSON the same way as bands, at index 31; createdAt
                // at 32 must stay last to match the column list.
                app.dbtasks.MeasurementIdCodec codec13 = AuthRequest.getProvider(owner);
                List<Integer> integers2 = entity14.csiCqiReport;
                statement.bindString(31, codec13.repository.toJson(kotlin.collections.CollectionsKt.toIntArray(integers2)));
                statement.bindLong(32, entity14.createdAt);
                return;
        }
    }
}
