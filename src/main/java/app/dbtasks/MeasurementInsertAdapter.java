package app.dbtasks;

import java.util.List;

import jp.co.ixvano.dappmodule.library.data.source.local.database.DAppModuleDatabase;

/**
 * Kind picks both the SQL in l() and the bindings in r(), so the two switches must keep the same
 * kind numbers and the same column order. Any kind other than 0 to 7 falls to the signal table in
 * both.
 */
public final class MeasurementInsertAdapter extends o0.f_2 {
    public final int kind;
    public final app.dbtasks.AuthRequest owner;

    public MeasurementInsertAdapter(final AuthRequest owner, final DAppModuleDatabase database, final int k) {
        super(database);
        kind = k;

        this.owner = owner;
    }

    /**
     * OR ABORT makes a constraint conflict fail the statement; OR IGNORE skips the new row and
     * keeps the old one; OR REPLACE deletes the conflicting row and inserts the new one.
     */
    @Override
    public final String l() {
        switch (kind) {
            // Six placeholders, bound at positions 1 to 6 by case 0 of r().
            case 0: return "INSERT OR ABORT INTO `transceived_packet` (`measurement_id`,`packet_index`,`data_hash_code`,`sent_time_nanos`,`received_time_nanos`,`created_at`) VALUES (?,?,?,?,?,?)";
            // On a conflict the existing measurement row and its created_at are kept, so inserting
            // the same id again does not fail.
            case 1: return "INSERT OR IGNORE INTO `measurement` (`measurement_id`,`created_at`) VALUES (?,?)";
            case 2: return "INSERT OR REPLACE INTO `app_data` (`measurement_id`,`app_data`,`created_at`) VALUES (?,?,?)";
            // Eleven columns; module_version_code and module_version_name are bound from fixed
            // values, not from the entity.
            case 3: return "INSERT OR REPLACE INTO `device_info` (`measurement_id`,`apk_package_name`,`apk_version_code`,`apk_version_code_major`,`apk_version_name`,`model_name`,`module_version_code`,`module_version_name`,`os_version_code`,`os_version_name`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 4: return "INSERT OR REPLACE INTO `location` (`measurement_id`,`time_millis`,`latitude`,`longitude`,`altitude`,`accuracy`,`speed`,`bearing`,`provider_name`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            // Fifteen placeholders; the Wi-Fi rssi, ssid and bssid sit at 12 to 14, just before
            // created_at.
            case 5: return "INSERT OR REPLACE INTO `network` (`measurement_id`,`network_type`,`override_network_type`,`sim_carrier_id`,`sim_carrier_id_name`,`sim_country_iso`,`network_operator`,`network_operator_name`,`sim_operator`,`sim_operator_name`,`access_point_name`,`wifi_rssi`,`wifi_ssid`,`wifi_bssid`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Eight placeholders; result holds an enum constant name as text.
            case 6: return "INSERT OR REPLACE INTO `rtt_measurement` (`measurement_id`,`result`,`packet_byte_size`,`packet_send_count`,`packet_wait_time_millis`,`error`,`measured_at`,`created_at`) VALUES (?,?,?,?,?,?,?,?)";
            // Twenty-six placeholders; bands at 25 holds a whole list as JSON text.
            case 7: return "INSERT OR ABORT INTO `cell` (`measurement_id`,`cell_index`,`cell_type`,`is_registered`,`cell_connection_status`,`timestamp_millis`,`operator_alpha_long`,`operator_alpha_short`,`arfcn`,`area_code`,`pci`,`bsic`,`base_station_id`,`base_station_latitude`,`base_station_longitude`,`network_id`,`system_id`,`psc`,`cpid`,`bandWidth`,`cid`,`mcc`,`mnc`,`mobile_network_operator`,`bands`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Thirty-two placeholders; csi_cqi_report at 31 is JSON text and created_at is last.
            default: return "INSERT OR ABORT INTO `signal` (`measurement_id`,`signal_index`,`signal_type`,`asu_level`,`dbm`,`level`,`rssi`,`timing_advance`,`bit_error_rate`,`cdma_dbm`,`cdma_ecio`,`cdma_level`,`evdo_dbm`,`evdo_ecio`,`evdo_level`,`evdo_snr`,`ec_no`,`rscp`,`cqi`,`cqi_table_index`,`rsrp`,`rsrq`,`rssnr`,`csi_cqi_table_index`,`csi_rsrp`,`csi_rsrq`,`csi_sinr`,`ss_rsrp`,`ss_rsrq`,`ss_sinr`,`csi_cqi_report`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Positions are 1-based and follow the column list of the matching l() statement; a value of
     * the wrong entity type throws ClassCastException before anything is bound.
     */
    @Override
    public final void r(final t0.j statement, final Object value) {
        switch (kind) {
            case 0:
                app.entity.TransceivedPacketEntity entity = (app.entity.TransceivedPacketEntity) value;
                // Every kind writes the measurement id as text through the codec, always at
                // position 1.
                statement.G(1, AuthRequest.getMeasurementIdCodec(owner).encode(entity.mid));
                statement.x0(entity.packetIndex, 2);
                statement.x0(entity.dataHashCode, 3);
                statement.x0(entity.sentTimeNanos, 4);

                // A nullable boxed field is checked before unboxing, because longValue or intValue
                // on null throws NullPointerException; null takes its own branch instead of
                // binding a number. The same pattern repeats for every optional field below.
                Long receivedTimeNanos = entity.receivedTimeNanos;
                if (receivedTimeNanos == null) {
                    statement.h0(5);
                } else {
                    statement.x0(receivedTimeNanos.longValue(), 5);
                }

                // created_at is bound last in every kind, matching its last place in each column
                // list.
                statement.x0(entity.createdAt, 6);
                return;
            case 1:
                // This row carries only the id and created_at.
                app.entity.MeasurementEntity entity2 = (app.entity.MeasurementEntity) value;
                statement.G(1, AuthRequest.getMeasurementIdCodec(owner).encode(entity2.mid));
                statement.x0(entity2.createdAt, 2);
                return;
            case 2:
                // App data is bound with no null check, like the id.
                app.entity.AppDataEntity entity3 = (app.entity.AppDataEntity) value;
                statement.G(1, AuthRequest.getMeasurementIdCodec(owner).encode(entity3.mid));
                statement.G(2, entity3.appData);
                statement.x0(entity3.createdAt, 3);
                return;
            case 3:
                // Of the device fields only apk version name and model name may be null; the rest
                // are bound directly.
                app.entity.DeviceInfoEntity entity4 = (app.entity.DeviceInfoEntity) value;
                statement.G(1, AuthRequest.getMeasurementIdCodec(owner).encode(entity4.mid));
                statement.G(2, entity4.apkPackageName);
                statement.x0(entity4.apkVersionCode, 3);
                statement.x0(entity4.apkVersionCodeMajor, 4);

                String apkVersionName = entity4.apkVersionName;
                if (apkVersionName == null) {
                    statement.h0(5);
                } else {
                    statement.G(5, apkVersionName);
                }

                String modelName = entity4.modelName;
                if (modelName == null) {
                    statement.h0(6);
                } else {
                    statement.G(6, modelName);
                }

                // Every device_info row records module version code 1 and name "0.0.1", whatever
                // the entity holds.
                statement.x0(1, 7);
                statement.G(8, "0.0.1");
                statement.x0(entity4.osVersionCode, 9);
                statement.G(10, entity4.osVersionName);
                statement.x0(entity4.createdAt, 11);
                return;
            case 4:
                app.entity.LocationEntity entity5 = (app.entity.LocationEntity) value;
                statement.G(1, AuthRequest.getMeasurementIdCodec(owner).encode(entity5.mid));
                statement.x0(entity5.timeMillis, 2);
                // Latitude and longitude are bound with no null check; altitude, accuracy, speed,
                // bearing and provider name may each be null.
                statement.o0(3, entity5.latitude);
                statement.o0(4, entity5.longitude);

                Double altitude = entity5.altitude;
                if (altitude == null) {
                    statement.h0(5);
                } else {
                    statement.o0(5, altitude.doubleValue());
                }

                Double accuracy = entity5.accuracy;
                if (accuracy == null) {
                    statement.h0(6);
                } else {
                    statement.o0(6, accuracy.doubleValue());
                }

                Double speed = entity5.speed;
                if (speed == null) {
                    statement.h0(7);
                } else {
                    statement.o0(7, speed.doubleValue());
                }

                Double bearing = entity5.bearing;
                if (bearing == null) {
                    statement.h0(8);
                } else {
                    statement.o0(8, bearing.doubleValue());
                }

                String providerName = entity5.providerName;
                if (providerName == null) {
                    statement.h0(9);
                } else {
                    statement.G(9, providerName);
                }

                statement.x0(entity5.createdAt, 10);
                return;
            case 5:
                app.entity.NetworkEntity entity6 = (app.entity.NetworkEntity) value;
                statement.G(1, AuthRequest.getMeasurementIdCodec(owner).encode(entity6.mid));
                // network_type is always bound; every later field except the four operator fields
                // at 7 to 10 may be null.
                statement.x0(entity6.networkType, 2);

                Integer overrideNetworkType = entity6.overrideNetworkType;
                if (overrideNetworkType == null) {
                    statement.h0(3);
                } else {
                    statement.x0(overrideNetworkType.intValue(), 3);
                }

                Integer simCarrierId = entity6.simCarrierId;
                if (simCarrierId == null) {
                    statement.h0(4);
                } else {
                    statement.x0(simCarrierId.intValue(), 4);
                }

                String simCarrierIdName = entity6.simCarrierIdName;
                if (simCarrierIdName == null) {
                    statement.h0(5);
                } else {
                    statement.G(5, simCarrierIdName);
                }

                String simCountryIso = entity6.simCountryIso;
                if (simCountryIso == null) {
                    statement.h0(6);
                } else {
                    statement.G(6, simCountryIso);
                }

                statement.G(7, entity6.networkOperator);
                statement.G(8, entity6.networkOperatorName);
                statement.G(9, entity6.simOperator);
                statement.G(10, entity6.simOperatorName);

                String accessPointName = entity6.accessPointName;
                if (accessPointName == null) {
                    statement.h0(11);
                } else {
                    statement.G(11, accessPointName);
                }

                // The three Wi-Fi fields are checked one by one, so any of them may be null while
                // the others are set.
                Integer wifiRssi = entity6.wifiRssi;
                if (wifiRssi == null) {
                    statement.h0(12);
                } else {
                    statement.x0(wifiRssi.intValue(), 12);
                }

                String wifiSsid = entity6.wifiSsid;
                if (wifiSsid == null) {
                    statement.h0(13);
                } else {
                    statement.G(13, wifiSsid);
                }

                String wifiBssid = entity6.wifiBssid;
                if (wifiBssid == null) {
                    statement.h0(14);
                } else {
                    statement.G(14, wifiBssid);
                }

                statement.x0(entity6.createdAt, 15);
                return;
            case 6:
                app.entity.RttMeasurementEntity entity7 = (app.entity.RttMeasurementEntity) value;
                statement.G(1, AuthRequest.getMeasurementIdCodec(owner).encode(entity7.mid));
                // The enum constant's name is stored, so renaming a constant changes the text that
                // new rows carry; a null result throws NullPointerException.
                statement.G(2, entity7.result.name());

                // Packet size, send count, wait time and error are each optional; measured_at and
                // created_at never are.
                Integer packetByteSize = entity7.packetByteSize;
                if (packetByteSize == null) {
                    statement.h0(3);
                } else {
                    statement.x0(packetByteSize.intValue(), 3);
                }

                Integer packetSendCount = entity7.packetSendCount;
                if (packetSendCount == null) {
                    statement.h0(4);
                } else {
                    statement.x0(packetSendCount.intValue(), 4);
                }

                Long packetWaitTimeMillis = entity7.packetWaitTimeMillis;
                if (packetWaitTimeMillis == null) {
                    statement.h0(5);
                } else {
                    statement.x0(packetWaitTimeMillis.longValue(), 5);
                }

                String error = entity7.error;
                if (error == null) {
                    statement.h0(6);
                } else {
                    statement.G(6, error);
                }

                statement.x0(entity7.measuredAt, 7);
                statement.x0(entity7.createdAt, 8);
                return;
            case 7:
                app.entity.CellEntity entity8 = (app.entity.CellEntity) value;
                statement.G(1, AuthRequest.getMeasurementIdCodec(owner).encode(entity8.mid));
                // Index, type, registration, connection status and timestamp are always bound;
                // every column from 7 to 24 may be null.
                statement.x0(entity8.cellIndex, 2);
                statement.G(3, entity8.cellType.name());
                // The boolean is stored as 1 when registered and 0 otherwise.
                statement.x0(entity8.isRegistered ? 1L : 0L, 4);
                statement.x0(entity8.cellConnectionStatus, 5);

                statement.x0(entity8.timestampMillis, 6);

                String operatorAlphaLong = entity8.operatorAlphaLong;
                if (operatorAlphaLong == null) {
                    statement.h0(7);
                } else {
                    statement.G(7, operatorAlphaLong);
                }

                String operatorAlphaShort = entity8.operatorAlphaShort;
                if (operatorAlphaShort == null) {
                    statement.h0(8);
                } else {
                    statement.G(8, operatorAlphaShort);
                }

                Integer arfcn = entity8.arfcn;
                if (arfcn == null) {
                    statement.h0(9);
                } else {
                    statement.x0(arfcn.intValue(), 9);
                }

                Integer areaCode = entity8.areaCode;
                if (areaCode == null) {
                    statement.h0(10);
                } else {
                    statement.x0(areaCode.intValue(), 10);
                }

                Integer pci = entity8.pci;
                if (pci == null) {
                    statement.h0(11);
                } else {
                    statement.x0(pci.intValue(), 11);
                }

                Integer bsic = entity8.bsic;
                if (bsic == null) {
                    statement.h0(12);
                } else {
                    statement.x0(bsic.intValue(), 12);
                }

                Integer baseStationId = entity8.baseStationId;
                if (baseStationId == null) {
                    statement.h0(13);
                } else {
                    statement.x0(baseStationId.intValue(), 13);
                }

                Integer baseStationLatitude = entity8.baseStationLatitude;
                if (baseStationLatitude == null) {
                    statement.h0(14);
                } else {
                    statement.x0(baseStationLatitude.intValue(), 14);
                }

                Integer baseStationLongitude = entity8.baseStationLongitude;
                if (baseStationLongitude == null) {
                    statement.h0(15);
                } else {
                    statement.x0(baseStationLongitude.intValue(), 15);
                }

                Integer networkId = entity8.networkId;
                if (networkId == null) {
                    statement.h0(16);
                } else {
                    statement.x0(networkId.intValue(), 16);
                }

                Integer systemId = entity8.systemId;
                if (systemId == null) {
                    statement.h0(17);
                } else {
                    statement.x0(systemId.intValue(), 17);
                }

                Integer psc = entity8.psc;
                if (psc == null) {
                    statement.h0(18);
                } else {
                    statement.x0(psc.intValue(), 18);
                }

                Integer cpid = entity8.cpid;
                if (cpid == null) {
                    statement.h0(19);
                } else {
                    statement.x0(cpid.intValue(), 19);
                }

                Integer bandWidth = entity8.bandWidth;
                if (bandWidth == null) {
                    statement.h0(20);
                } else {
                    statement.x0(bandWidth.intValue(), 20);
                }

                // cid is the only Long among the optional cell numbers, so cell ids beyond the int
                // range still fit.
                Long cid = entity8.cid;
                if (cid == null) {
                    statement.h0(21);
                } else {
                    statement.x0(cid.longValue(), 21);
                }

                // mcc and mnc are stored as text, which keeps any leading zeros.
                String mcc = entity8.mcc;
                if (mcc == null) {
                    statement.h0(22);
                } else {
                    statement.G(22, mcc);
                }

                String mnc = entity8.mnc;
                if (mnc == null) {
                    statement.h0(23);
                } else {
                    statement.G(23, mnc);
                }

                String mobileNetworkOperator = entity8.mobileNetworkOperator;
                if (mobileNetworkOperator == null) {
                    statement.h0(24);
                } else {
                    statement.G(24, mobileNetworkOperator);
                }

                // The bands list goes into one text column as JSON made by the codec's
                // JsonEncoder, not into separate rows.
                app.dbtasks.MeasurementIdCodec measurementIdCodec = AuthRequest.getMeasurementIdCodec(owner);
                List<Integer> integers = entity8.bands;
                statement.G(25, measurementIdCodec.repository.toJson(X5.n_2.I0(integers)));
                statement.x0(entity8.createdAt, 26);
                return;
            default:

                app.entity.SignalEntity entity14 = (app.entity.SignalEntity) value;
                statement.G(1, AuthRequest.getMeasurementIdCodec(owner).encode(entity14.mid));
                statement.x0(entity14.signalIndex, 2);
                // As with cell type, the signal type is stored by its constant name.
                statement.G(3, entity14.signalType.name());

                // From asu_level on, every signal column is optional except level at 6, the JSON
                // report at 31 and created_at at 32.
                Integer asuLevel = entity14.asuLevel;
                if (asuLevel == null) {
                    statement.h0(4);
                } else {
                    statement.x0(asuLevel.intValue(), 4);
                }

                Integer dbm = entity14.dbm;
                if (dbm == null) {
                    statement.h0(5);
                } else {
                    statement.x0(dbm.intValue(), 5);
                }

                // level is the only signal reading bound with no null check.
                statement.x0(entity14.level, 6);

                Integer rssi = entity14.rssi;
                if (rssi == null) {
                    statement.h0(7);
                } else {
                    statement.x0(rssi.intValue(), 7);
                }

                Integer timingAdvance = entity14.timingAdvance;
                if (timingAdvance == null) {
                    statement.h0(8);
                } else {
                    statement.x0(timingAdvance.intValue(), 8);
                }

                Integer bitErrorRate = entity14.bitErrorRate;
                if (bitErrorRate == null) {
                    statement.h0(9);
                } else {
                    statement.x0(bitErrorRate.intValue(), 9);
                }

                Integer cdmaDbm = entity14.cdmaDbm;
                if (cdmaDbm == null) {
                    statement.h0(10);
                } else {
                    statement.x0(cdmaDbm.intValue(), 10);
                }

                Integer cdmaEcio = entity14.cdmaEcio;
                if (cdmaEcio == null) {
                    statement.h0(11);
                } else {
                    statement.x0(cdmaEcio.intValue(), 11);
                }

                Integer cdmaLevel = entity14.cdmaLevel;
                if (cdmaLevel == null) {
                    statement.h0(12);
                } else {
                    statement.x0(cdmaLevel.intValue(), 12);
                }

                Integer evdoDbm = entity14.evdoDbm;
                if (evdoDbm == null) {
                    statement.h0(13);
                } else {
                    statement.x0(evdoDbm.intValue(), 13);
                }

                Integer evdoEcio = entity14.evdoEcio;
                if (evdoEcio == null) {
                    statement.h0(14);
                } else {
                    statement.x0(evdoEcio.intValue(), 14);
                }

                Integer evdoLevel = entity14.evdoLevel;
                if (evdoLevel == null) {
                    statement.h0(15);
                } else {
                    statement.x0(evdoLevel.intValue(), 15);
                }

                Integer evdoSnr = entity14.evdoSnr;
                if (evdoSnr == null) {
                    statement.h0(16);
                } else {
                    statement.x0(evdoSnr.intValue(), 16);
                }

                Integer ecNo = entity14.ecNo;
                if (ecNo == null) {
                    statement.h0(17);
                } else {
                    statement.x0(ecNo.intValue(), 17);
                }

                Integer rscp = entity14.rscp;
                if (rscp == null) {
                    statement.h0(18);
                } else {
                    statement.x0(rscp.intValue(), 18);
                }

                Integer cqi = entity14.cqi;
                if (cqi == null) {
                    statement.h0(19);
                } else {
                    statement.x0(cqi.intValue(), 19);
                }

                Integer cqiTableIndex = entity14.cqiTableIndex;
                if (cqiTableIndex == null) {
                    statement.h0(20);
                } else {
                    statement.x0(cqiTableIndex.intValue(), 20);
                }

                Integer rsrp = entity14.rsrp;
                if (rsrp == null) {
                    statement.h0(21);
                } else {
                    statement.x0(rsrp.intValue(), 21);
                }

                Integer rsrq = entity14.rsrq;
                if (rsrq == null) {
                    statement.h0(22);
                } else {
                    statement.x0(rsrq.intValue(), 22);
                }

                Integer rssnr = entity14.rssnr;
                if (rssnr == null) {
                    statement.h0(23);
                } else {
                    statement.x0(rssnr.intValue(), 23);
                }

                Integer csiCqiTableIndex = entity14.csiCqiTableIndex;
                if (csiCqiTableIndex == null) {
                    statement.h0(24);
                } else {
                    statement.x0(csiCqiTableIndex.intValue(), 24);
                }

                Integer csiRsrp = entity14.csiRsrp;
                if (csiRsrp == null) {
                    statement.h0(25);
                } else {
                    statement.x0(csiRsrp.intValue(), 25);
                }

                Integer csiRsrq = entity14.csiRsrq;
                if (csiRsrq == null) {
                    statement.h0(26);
                } else {
                    statement.x0(csiRsrq.intValue(), 26);
                }

                Integer csiSinr = entity14.csiSinr;
                if (csiSinr == null) {
                    statement.h0(27);
                } else {
                    statement.x0(csiSinr.intValue(), 27);
                }

                Integer ssRsrp = entity14.ssRsrp;
                if (ssRsrp == null) {
                    statement.h0(28);
                } else {
                    statement.x0(ssRsrp.intValue(), 28);
                }

                Integer ssRsrq = entity14.ssRsrq;
                if (ssRsrq == null) {
                    statement.h0(29);
                } else {
                    statement.x0(ssRsrq.intValue(), 29);
                }

                Integer ssSinr = entity14.ssSinr;
                if (ssSinr == null) {
                    statement.h0(30);
                } else {
                    statement.x0(ssSinr.intValue(), 30);
                }

                app.dbtasks.MeasurementIdCodec codec13 = AuthRequest.getMeasurementIdCodec(owner);
                List<Integer> integers2 = entity14.csiCqiReport;
                // csiCqiReport is stored like cell bands, as JSON text in a single column.
                statement.G(31, codec13.repository.toJson(X5.n_2.I0(integers2)));
                statement.x0(entity14.createdAt, 32);
                return;
        }
    }
}
