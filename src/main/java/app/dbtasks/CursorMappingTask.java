/*
 * Runs a Room query and turns its cursor into entity objects, with kind choosing the shape of the
 * result: 0 gives one Cache or null, 1 a list of AppData, 2 a list of RttMeasurementResult, and
 * every other value a list of RttMeasurementDetail. Each branch first resolves all column indexes,
 * then walks the rows and builds one object per row. A finally block then closes the cursor and
 * releases the query, whether the mapping succeeds or throws. The list branches turn the stored
 * measurement_id text back into a DeviceUuid with MeasurementIdCodec.decode, from the same codec
 * whose encode CountQueryTask uses when binding ids.
 */
package app.dbtasks;

import app.telemetry.DeviceUuid;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;


import app.network.metrics.AppData;
import app.network.metrics.Cache;
import app.network.metrics.RttMeasurementDetail;
import app.network.metrics.RttMeasurementResult;

/**
 * クエリのカーソルを読み、{@link #kind} に応じたエンティティ（単一またはリスト）へ変換するタスク。
 */
public final class CursorMappingTask implements Callable {
    /**
     * Read once per call to pick a branch: 0, 1 and 2 each have their own mapping, while 3, 42 or
     * -1 all map rows to RttMeasurementDetail.
     */
    public final int kind;

    public final AuthRequest holder;
    /**
     * Every branch releases this query in its finally block, so once call() returns or throws, the
     * query has gone back to Room and must not be run again, through this task or any other
     * caller.
     */
    public final RoomSQLiteQuery query;

    public CursorMappingTask(AuthRequest holder, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                final RoomDatabase _connection = holder.getDatabase();
                final RoomSQLiteQuery _sqlQuery = query;
                // The false and null arguments ask DBUtil for the cursor as it is, without copying
                // it and without a cancellation signal; all reads below go straight to this
                // cursor.
                final Cursor _cursor = DBUtil.query(_connection, _sqlQuery, false, null);
                try {
                    // Indexes are looked up once, before any row is read; getColumnIndexOrThrow
                    // throws if the result lacks a named column, and the finally block still
                    // closes the cursor and releases the query.
                    final int _columnIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _columnIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _columnIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final Cache _result;
                    // Only the first row counts: a result of three rows yields a Cache built from
                    // row one, and an empty result returns null instead of throwing.
                    if (_cursor.moveToFirst()) {
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_columnIndexOfKey);
                        final String _tmpValue;
                        _tmpValue = _cursor.getString(_columnIndexOfValue);
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt);
                        // The three values are passed in key, value, created_at order, and
                        // created_at is read as a long with no null check.
                        _result = new Cache(_tmpKey,_tmpValue,_tmpCreatedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Runs after the return value is computed and also after any exception, so the
                    // cursor is not left open and the query is handed back.
                    _cursor.close();
                    _sqlQuery.release();
                }
            }
            case 1: {
                final AuthRequest _holder = holder;
                final RoomDatabase _connection = _holder.getDatabase();
                final RoomSQLiteQuery _sqlQuery = query;
                // Uses the same query call as kind 0, but this branch maps every row rather than
                // only the first.
                final Cursor _cursor = DBUtil.query(_connection, _sqlQuery, false, null);
                try {
                    final int _columnIndexOfMeasurementId = CursorUtil.getColumnIndexOrThrow(_cursor, "measurement_id");
                    final int _columnIndexOfAppData = CursorUtil.getColumnIndexOrThrow(_cursor, "app_data");
                    final int _columnIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    // The list is sized from getCount: a five-row cursor starts the list at
                    // capacity 5 and ends with five AppData, and an empty cursor returns an empty
                    // list, not the null that kind 0 returns.
                    final ArrayList<AppData> _result = new ArrayList<AppData>(_cursor.getCount());
                    // A fresh cursor sits before the first row, so the first moveToNext lands on
                    // row one and the loop ends when it returns false after the last row.
                    while (_cursor.moveToNext()) {
                        final AppData _item;
                        final String _tmpMeasurementId;
                        _tmpMeasurementId = _cursor.getString(_columnIndexOfMeasurementId);
                        // getClass() throws NullPointerException when getProvider returns null;
                        // because it runs for each row, it stops the mapping before that row's id
                        // is decoded.
                        AuthRequest.getProvider(_holder).getClass();
                        final DeviceUuid _tmpDeviceUuid;
                        // Any exception from decode propagates out of call() after the finally
                        // block runs, so one undecodable measurement_id loses the whole list
                        // rather than skipping just that row.
                        _tmpDeviceUuid = MeasurementIdCodec.decode(_tmpMeasurementId);
                        final String _tmpAppData;
                        _tmpAppData = _cursor.getString(_columnIndexOfAppData);
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt);
                        // Arguments follow the order id, app data, created_at.
                        _item = new AppData(_tmpDeviceUuid,_tmpAppData,_tmpCreatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _sqlQuery.release();
                }
            }
            // This branch reads the widest row, and its column lookups, reads and constructor
            // arguments must stay in step with one another.
            case 2: {
                final AuthRequest _holder = holder;
                final RoomDatabase _connection = _holder.getDatabase();
                final RoomSQLiteQuery _sqlQuery = query;
                final Cursor _cursor = DBUtil.query(_connection, _sqlQuery, false, null);
                try {
                    // All 40 column indexes are resolved before the first row is read; if the
                    // result is missing any one of them, such as rtt_avg, the lookup throws here
                    // and no partial list is returned.
                    final int _columnIndexOfMeasurementId = CursorUtil.getColumnIndexOrThrow(_cursor, "measurement_id");
                    final int _columnIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operator_name");
                    final int _columnIndexOfSimOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_operator_name");
                    final int _columnIndexOfAccessPointName = CursorUtil.getColumnIndexOrThrow(_cursor, "access_point_name");
                    final int _columnIndexOfMeasureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "measure_date");
                    final int _columnIndexOfExecuteResult = CursorUtil.getColumnIndexOrThrow(_cursor, "execute_result");
                    final int _columnIndexOfForegroundApp = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_app");
                    final int _columnIndexOfSendPacketNum = CursorUtil.getColumnIndexOrThrow(_cursor, "send_packet_num");
                    final int _columnIndexOfReceivePacketNum = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_packet_num");
                    final int _columnIndexOfSendPacketDataSize = CursorUtil.getColumnIndexOrThrow(_cursor, "send_packet_data_size");
                    final int _columnIndexOfRttAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "rtt_avg");
                    final int _columnIndexOfLocationProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "location_provider");
                    final int _columnIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "location_lat");
                    final int _columnIndexOfLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "location_lon");
                    final int _columnIndexOfLocationAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "location_altitude");
                    final int _columnIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "location_accuracy");
                    final int _columnIndexOfLocationSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "location_speed");
                    final int _columnIndexOfLocationBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "location_bearing");
                    final int _columnIndexOfNetworkDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "network_detail");
                    final int _columnIndexOfOverrideNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "override_network_type");
                    final int _columnIndexOfWifiRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_rssi");
                    final int _columnIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
                    final int _columnIndexOfLac = CursorUtil.getColumnIndexOrThrow(_cursor, "lac");
                    final int _columnIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
                    final int _columnIndexOfPsc = CursorUtil.getColumnIndexOrThrow(_cursor, "psc");
                    final int _columnIndexOfCdmaNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "cdma_network_id");
                    final int _columnIndexOfCdmaSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "cdma_system_id");
                    final int _columnIndexOfTac = CursorUtil.getColumnIndexOrThrow(_cursor, "tac");
                    final int _columnIndexOfArfcn = CursorUtil.getColumnIndexOrThrow(_cursor, "arfcn");
                    final int _columnIndexOfRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "rsrp");
                    final int _columnIndexOfRsrq = CursorUtil.getColumnIndexOrThrow(_cursor, "rsrq");
                    final int _columnIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
                    final int _columnIndexOfRssnr = CursorUtil.getColumnIndexOrThrow(_cursor, "rssnr");
                    final int _columnIndexOfCqi = CursorUtil.getColumnIndexOrThrow(_cursor, "cqi");
                    final int _columnIndexOfTadv = CursorUtil.getColumnIndexOrThrow(_cursor, "tadv");
                    final int _columnIndexOfModuleVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "module_version");
                    final int _columnIndexOfApkPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_package_name");
                    final int _columnIndexOfApkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_version");
                    final int _columnIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
                    final int _columnIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
                    // Sized from the row count as in kind 1; an empty cursor yields an empty list.
                    final ArrayList<RttMeasurementResult> _result = new ArrayList<RttMeasurementResult>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final RttMeasurementResult _item;
                        final String _tmpMeasurementId;
                        _tmpMeasurementId = _cursor.getString(_columnIndexOfMeasurementId);
                        // Same per-row null check on the provider as in kind 1, made before the id
                        // is decoded.
                        AuthRequest.getProvider(_holder).getClass();
                        final DeviceUuid _tmpDeviceUuid;
                        _tmpDeviceUuid = MeasurementIdCodec.decode(_tmpMeasurementId);
                        final String _tmpOperatorName;
                        // operator_name is read without an isNull test, unlike sim_operator_name
                        // just below, so it goes to the constructor as a plain string.
                        _tmpOperatorName = _cursor.getString(_columnIndexOfOperatorName);
                        final String _tmpSimOperatorName;
                        // Nullable columns are tested with isNull first, so a NULL in
                        // sim_operator_name is passed on as an explicit null rather than left to
                        // whatever getString returns for NULL.
                        if (_cursor.isNull(_columnIndexOfSimOperatorName)) {
                            _tmpSimOperatorName = null;
                        } else {
                            _tmpSimOperatorName = _cursor.getString(_columnIndexOfSimOperatorName);
                        }
                        final String _tmpAccessPointName;
                        if (_cursor.isNull(_columnIndexOfAccessPointName)) {
                            _tmpAccessPointName = null;
                        } else {
                            _tmpAccessPointName = _cursor.getString(_columnIndexOfAccessPointName);
                        }
                        final long _tmpMeasureDate;
                        // measure_date and execute_result are read straight into a long and an int
                        // with no isNull test, matching the primitive parameters they feed.
                        _tmpMeasureDate = _cursor.getLong(_columnIndexOfMeasureDate);
                        final int _tmpExecuteResult;
                        _tmpExecuteResult = _cursor.getInt(_columnIndexOfExecuteResult);
                        final String _tmpForegroundApp;
                        if (_cursor.isNull(_columnIndexOfForegroundApp)) {
                            _tmpForegroundApp = null;
                        } else {
                            _tmpForegroundApp = _cursor.getString(_columnIndexOfForegroundApp);
                        }
                        // Nullable numbers go into boxed types: a NULL send_packet_num gives null,
                        // while a stored 10 gives Integer 10, so a missing count stays distinct
                        // from zero.
                        final Integer _tmpSendPacketNum;
                        if (_cursor.isNull(_columnIndexOfSendPacketNum)) {
                            _tmpSendPacketNum = null;
                        } else {
                            _tmpSendPacketNum = _cursor.getInt(_columnIndexOfSendPacketNum);
                        }
                        final Integer _tmpReceivePacketNum;
                        if (_cursor.isNull(_columnIndexOfReceivePacketNum)) {
                            _tmpReceivePacketNum = null;
                        } else {
                            _tmpReceivePacketNum = _cursor.getInt(_columnIndexOfReceivePacketNum);
                        }
                        // getLong keeps sizes above Integer.MAX_VALUE intact, so a stored
                        // 3000000000 comes back as Long 3000000000 instead of overflowing an int.
                        final Long _tmpSendPacketDataSize;
                        if (_cursor.isNull(_columnIndexOfSendPacketDataSize)) {
                            _tmpSendPacketDataSize = null;
                        } else {
                            _tmpSendPacketDataSize = _cursor.getLong(_columnIndexOfSendPacketDataSize);
                        }
                        // A stored 12.5 becomes Double 12.5, and NULL stays null.
                        final Double _tmpRttAvg;
                        if (_cursor.isNull(_columnIndexOfRttAvg)) {
                            _tmpRttAvg = null;
                        } else {
                            _tmpRttAvg = _cursor.getDouble(_columnIndexOfRttAvg);
                        }
                        // location_provider is read as an Integer, unlike the Double coordinates
                        // that follow it.
                        final Integer _tmpLocationProvider;
                        if (_cursor.isNull(_columnIndexOfLocationProvider)) {
                            _tmpLocationProvider = null;
                        } else {
                            _tmpLocationProvider = _cursor.getInt(_columnIndexOfLocationProvider);
                        }
                        // Latitude, longitude and altitude use getDouble, while accuracy, speed
                        // and bearing below use getFloat, matching the Double and Float parameters
                        // at those positions in the constructor.
                        final Double _tmpLocationLat;
                        if (_cursor.isNull(_columnIndexOfLocationLat)) {
                            _tmpLocationLat = null;
                        } else {
                            _tmpLocationLat = _cursor.getDouble(_columnIndexOfLocationLat);
                        }
                        final Double _tmpLocationLon;
                        if (_cursor.isNull(_columnIndexOfLocationLon)) {
                            _tmpLocationLon = null;
                        } else {
                            _tmpLocationLon = _cursor.getDouble(_columnIndexOfLocationLon);
                        }
                        final Double _tmpLocationAltitude;
                        if (_cursor.isNull(_columnIndexOfLocationAltitude)) {
                            _tmpLocationAltitude = null;
                        } else {
                            _tmpLocationAltitude = _cursor.getDouble(_columnIndexOfLocationAltitude);
                        }
                        // getFloat narrows the value to float precision, so a stored 3.14159265
                        // comes back as about 3.1415927.
                        final Float _tmpLocationAccuracy;
                        if (_cursor.isNull(_columnIndexOfLocationAccuracy)) {
                            _tmpLocationAccuracy = null;
                        } else {
                            _tmpLocationAccuracy = _cursor.getFloat(_columnIndexOfLocationAccuracy);
                        }
                        final Float _tmpLocationSpeed;
                        if (_cursor.isNull(_columnIndexOfLocationSpeed)) {
                            _tmpLocationSpeed = null;
                        } else {
                            _tmpLocationSpeed = _cursor.getFloat(_columnIndexOfLocationSpeed);
                        }
                        final Float _tmpLocationBearing;
                        if (_cursor.isNull(_columnIndexOfLocationBearing)) {
                            _tmpLocationBearing = null;
                        } else {
                            _tmpLocationBearing = _cursor.getFloat(_columnIndexOfLocationBearing);
                        }
                        // network_detail is read as a plain int with no isNull test, unlike
                        // override_network_type right after it.
                        final int _tmpNetworkDetail;
                        _tmpNetworkDetail = _cursor.getInt(_columnIndexOfNetworkDetail);
                        final Integer _tmpOverrideNetworkType;
                        if (_cursor.isNull(_columnIndexOfOverrideNetworkType)) {
                            _tmpOverrideNetworkType = null;
                        } else {
                            _tmpOverrideNetworkType = _cursor.getInt(_columnIndexOfOverrideNetworkType);
                        }
                        // From wifi_rssi through tadv, every column uses the same isNull-then-read
                        // pattern, all as Integer except ssid, which is read as a String.
                        final Integer _tmpWifiRssi;
                        if (_cursor.isNull(_columnIndexOfWifiRssi)) {
                            _tmpWifiRssi = null;
                        } else {
                            _tmpWifiRssi = _cursor.getInt(_columnIndexOfWifiRssi);
                        }
                        final String _tmpSsid;
                        if (_cursor.isNull(_columnIndexOfSsid)) {
                            _tmpSsid = null;
                        } else {
                            _tmpSsid = _cursor.getString(_columnIndexOfSsid);
                        }
                        final Integer _tmpLac;
                        if (_cursor.isNull(_columnIndexOfLac)) {
                            _tmpLac = null;
                        } else {
                            _tmpLac = _cursor.getInt(_columnIndexOfLac);
                        }
                        final Integer _tmpCid;
                        if (_cursor.isNull(_columnIndexOfCid)) {
                            _tmpCid = null;
                        } else {
                            _tmpCid = _cursor.getInt(_columnIndexOfCid);
                        }
                        final Integer _tmpPsc;
                        if (_cursor.isNull(_columnIndexOfPsc)) {
                            _tmpPsc = null;
                        } else {
                            _tmpPsc = _cursor.getInt(_columnIndexOfPsc);
                        }
                        final Integer _tmpCdmaNetworkId;
                        if (_cursor.isNull(_columnIndexOfCdmaNetworkId)) {
                            _tmpCdmaNetworkId = null;
                        } else {
                            _tmpCdmaNetworkId = _cursor.getInt(_columnIndexOfCdmaNetworkId);
                        }
                        final Integer _tmpCdmaSystemId;
                        if (_cursor.isNull(_columnIndexOfCdmaSystemId)) {
                            _tmpCdmaSystemId = null;
                        } else {
                            _tmpCdmaSystemId = _cursor.getInt(_columnIndexOfCdmaSystemId);
                        }
                        final Integer _tmpTac;
                        if (_cursor.isNull(_columnIndexOfTac)) {
                            _tmpTac = null;
                        } else {
                            _tmpTac = _cursor.getInt(_columnIndexOfTac);
                        }
                        final Integer _tmpArfcn;
                        if (_cursor.isNull(_columnIndexOfArfcn)) {
                            _tmpArfcn = null;
                        } else {
                            _tmpArfcn = _cursor.getInt(_columnIndexOfArfcn);
                        }
                        // rsrp through tadv are read with getInt, so each stored value is taken
                        // within the int range.
                        final Integer _tmpRsrp;
                        if (_cursor.isNull(_columnIndexOfRsrp)) {
                            _tmpRsrp = null;
                        } else {
                            _tmpRsrp = _cursor.getInt(_columnIndexOfRsrp);
                        }
                        final Integer _tmpRsrq;
                        if (_cursor.isNull(_columnIndexOfRsrq)) {
                            _tmpRsrq = null;
                        } else {
                            _tmpRsrq = _cursor.getInt(_columnIndexOfRsrq);
                        }
                        final Integer _tmpRssi;
                        if (_cursor.isNull(_columnIndexOfRssi)) {
                            _tmpRssi = null;
                        } else {
                            _tmpRssi = _cursor.getInt(_columnIndexOfRssi);
                        }
                        final Integer _tmpRssnr;
                        if (_cursor.isNull(_columnIndexOfRssnr)) {
                            _tmpRssnr = null;
                        } else {
                            _tmpRssnr = _cursor.getInt(_columnIndexOfRssnr);
                        }
                        final Integer _tmpCqi;
                        if (_cursor.isNull(_columnIndexOfCqi)) {
                            _tmpCqi = null;
                        } else {
                            _tmpCqi = _cursor.getInt(_columnIndexOfCqi);
                        }
                        final Integer _tmpTadv;
                        if (_cursor.isNull(_columnIndexOfTadv)) {
                            _tmpTadv = null;
                        } else {
                            _tmpTadv = _cursor.getInt(_columnIndexOfTadv);
                        }
                        // The last five columns, module_version through model, have no null checks
                        // and fill int or String values directly.
                        final int _tmpModuleVersion;
                        _tmpModuleVersion = _cursor.getInt(_columnIndexOfModuleVersion);
                        final String _tmpApkPackageName;
                        _tmpApkPackageName = _cursor.getString(_columnIndexOfApkPackageName);
                        final int _tmpApkVersion;
                        _tmpApkVersion = _cursor.getInt(_columnIndexOfApkVersion);
                        final String _tmpOsVersion;
                        _tmpOsVersion = _cursor.getString(_columnIndexOfOsVersion);
                        final String _tmpModel;
                        _tmpModel = _cursor.getString(_columnIndexOfModel);
                        // The 40 arguments are positional and follow the column order above;
                        // adding or moving a column needs the same change here, because
                        // neighbouring Integer, Double or Float parameters would accept a swapped
                        // value without any compile error.
                        _item = new RttMeasurementResult(_tmpDeviceUuid,_tmpOperatorName,_tmpSimOperatorName,_tmpAccessPointName,_tmpMeasureDate,_tmpExecuteResult,_tmpForegroundApp,_tmpSendPacketNum,_tmpReceivePacketNum,_tmpSendPacketDataSize,_tmpRttAvg,_tmpLocationProvider,_tmpLocationLat,_tmpLocationLon,_tmpLocationAltitude,_tmpLocationAccuracy,_tmpLocationSpeed,_tmpLocationBearing,_tmpNetworkDetail,_tmpOverrideNetworkType,_tmpWifiRssi,_tmpSsid,_tmpLac,_tmpCid,_tmpPsc,_tmpCdmaNetworkId,_tmpCdmaSystemId,_tmpTac,_tmpArfcn,_tmpRsrp,_tmpRsrq,_tmpRssi,_tmpRssnr,_tmpCqi,_tmpTadv,_tmpModuleVersion,_tmpApkPackageName,_tmpApkVersion,_tmpOsVersion,_tmpModel);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Cleanup runs whether the list was fully built or an exception stopped it
                    // partway through.
                    _cursor.close();
                    _sqlQuery.release();
                }
            }
            default: {
                final AuthRequest _holder = holder;
                final RoomDatabase _connection = _holder.getDatabase();
                final RoomSQLiteQuery _sqlQuery = query;
                // Reached for any kind other than 0, 1 and 2, with the same query call and cleanup
                // as the other branches.
                final Cursor _cursor = DBUtil.query(_connection, _sqlQuery, false, null);
                try {
                    final int _columnIndexOfMeasurementId = CursorUtil.getColumnIndexOrThrow(_cursor, "measurement_id");
                    final int _columnIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
                    final int _columnIndexOfRtt = CursorUtil.getColumnIndexOrThrow(_cursor, "rtt");
                    // Sized from the row count; an empty result returns an empty list.
                    final ArrayList<RttMeasurementDetail> _result = new ArrayList<RttMeasurementDetail>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final RttMeasurementDetail _item;
                        final String _tmpMeasurementId;
                        _tmpMeasurementId = _cursor.getString(_columnIndexOfMeasurementId);
                        // Same per-row null check on the provider as in the other list branches.
                        AuthRequest.getProvider(_holder).getClass();
                        final DeviceUuid _tmpDeviceUuid;
                        _tmpDeviceUuid = MeasurementIdCodec.decode(_tmpMeasurementId);
                        final long _tmpRowId;
                        // row_id and rtt are read as a long and a double with no isNull test,
                        // matching the primitive parameters of RttMeasurementDetail.
                        _tmpRowId = _cursor.getLong(_columnIndexOfRowId);
                        final double _tmpRtt;
                        _tmpRtt = _cursor.getDouble(_columnIndexOfRtt);
                        // Arguments follow the order id, row id, rtt.
                        _item = new RttMeasurementDetail(_tmpDeviceUuid,_tmpRowId,_tmpRtt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Releasing here hands the query back, so this task's query cannot be reused
                    // after the call.
                    _sqlQuery.release();
                }
            }
        }
    }
}
