/*
 * Tells Room's open helper how to build and tear down the measurement database at schema version
 * 1. createAllTables runs the ten table statements in array order and then the two views;
 * dropAllTables removes the views first and then the tables in reverse of NAMES, whose order
 * matches TABLES. onOpen switches foreign keys on each time the database is opened, and schema
 * validation always passes, so Room opens an existing file without comparing it with the entities.
 */
package app.dispatch3;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema of the measurement module's Room database (DAppModuleDatabase_Impl): creates the tables
 * the insert adapters write, and the two views the export reads. Every row hangs off a
 * measurement row and goes with it (ON DELETE CASCADE).
 */
public final class AppliUrlKey extends RoomOpenHelper.Delegate {
    public final RoomDatabase database;

    public AppliUrlKey(RoomDatabase database) {
        super(1);
        this.database = database;
    }

    /**
     * Appended inside each child table's closing parenthesis: deleting a measurement row, as the
     * statement pool's default DELETE does, removes its app_data, device_info, location, network,
     * rtt_measurement, cell, signal and packet rows too, while ON UPDATE NO ACTION makes a change
     * of a referenced measurement_id fail once foreign keys are on.
     */
    private static final String FK = ", FOREIGN KEY(`measurement_id`) REFERENCES `measurement`(`measurement_id`) ON UPDATE NO ACTION ON DELETE CASCADE";

    /**
     * Most tables hold one row per measurement, keyed by measurement_id alone; cell, signal and
     * transceived_packet add an index to the key, so one measurement may have many rows there, and
     * cache is keyed by its own key with no foreign key, so measurement deletes never touch it.
     */
    private static final String[] TABLES = {
        "CREATE TABLE IF NOT EXISTS `measurement` (`measurement_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`measurement_id`))",
        "CREATE TABLE IF NOT EXISTS `app_data` (`measurement_id` TEXT NOT NULL, `app_data` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`measurement_id`)" + FK + ")",
        "CREATE TABLE IF NOT EXISTS `cache` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`key`))",
        "CREATE TABLE IF NOT EXISTS `device_info` (`measurement_id` TEXT NOT NULL, `apk_package_name` TEXT NOT NULL, `apk_version_code` INTEGER NOT NULL, `apk_version_code_major` INTEGER NOT NULL, `apk_version_name` TEXT, `model_name` TEXT, `module_version_code` INTEGER NOT NULL, `module_version_name` TEXT NOT NULL, `os_version_code` INTEGER NOT NULL, `os_version_name` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`measurement_id`)" + FK + ")",
        "CREATE TABLE IF NOT EXISTS `location` (`measurement_id` TEXT NOT NULL, `time_millis` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL, `accuracy` REAL, `speed` REAL, `bearing` REAL, `provider_name` TEXT, `created_at` INTEGER NOT NULL, PRIMARY KEY(`measurement_id`)" + FK + ")",
        "CREATE TABLE IF NOT EXISTS `network` (`measurement_id` TEXT NOT NULL, `network_type` INTEGER NOT NULL, `override_network_type` INTEGER, `sim_carrier_id` INTEGER, `sim_carrier_id_name` TEXT, `sim_country_iso` TEXT, `network_operator` TEXT NOT NULL, `network_operator_name` TEXT NOT NULL, `sim_operator` TEXT NOT NULL, `sim_operator_name` TEXT NOT NULL, `access_point_name` TEXT, `wifi_rssi` INTEGER, `wifi_ssid` TEXT, `wifi_bssid` TEXT, `created_at` INTEGER NOT NULL, PRIMARY KEY(`measurement_id`)" + FK + ")",
        "CREATE TABLE IF NOT EXISTS `rtt_measurement` (`measurement_id` TEXT NOT NULL, `result` TEXT NOT NULL, `packet_byte_size` INTEGER, `packet_send_count` INTEGER, `packet_wait_time_millis` INTEGER, `error` TEXT, `measured_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`measurement_id`)" + FK + ")",
        "CREATE TABLE IF NOT EXISTS `cell` (`measurement_id` TEXT NOT NULL, `cell_index` INTEGER NOT NULL, `cell_type` TEXT NOT NULL, `is_registered` INTEGER NOT NULL, `cell_connection_status` INTEGER, `timestamp_millis` INTEGER, `operator_alpha_long` TEXT, `operator_alpha_short` TEXT, `arfcn` INTEGER, `area_code` INTEGER, `pci` INTEGER, `bsic` INTEGER, `base_station_id` INTEGER, `base_station_latitude` INTEGER, `base_station_longitude` INTEGER, `network_id` INTEGER, `system_id` INTEGER, `psc` INTEGER, `cpid` INTEGER, `bandWidth` INTEGER, `cid` INTEGER, `mcc` TEXT, `mnc` TEXT, `mobile_network_operator` TEXT, `bands` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`measurement_id`, `cell_index`)" + FK + ")",
        "CREATE TABLE IF NOT EXISTS `signal` (`measurement_id` TEXT NOT NULL, `signal_index` INTEGER NOT NULL, `signal_type` TEXT NOT NULL, `asu_level` INTEGER, `dbm` INTEGER, `level` INTEGER, `rssi` INTEGER, `timing_advance` INTEGER, `bit_error_rate` INTEGER, `cdma_dbm` INTEGER, `cdma_ecio` INTEGER, `cdma_level` INTEGER, `evdo_dbm` INTEGER, `evdo_ecio` INTEGER, `evdo_level` INTEGER, `evdo_snr` INTEGER, `ec_no` INTEGER, `rscp` INTEGER, `cqi` INTEGER, `cqi_table_index` INTEGER, `rsrp` INTEGER, `rsrq` INTEGER, `rssnr` INTEGER, `csi_cqi_table_index` INTEGER, `csi_rsrp` INTEGER, `csi_rsrq` INTEGER, `csi_sinr` INTEGER, `ss_rsrp` INTEGER, `ss_rsrq` INTEGER, `ss_sinr` INTEGER, `csi_cqi_report` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`measurement_id`, `signal_index`)" + FK + ")",
        "CREATE TABLE IF NOT EXISTS `transceived_packet` (`measurement_id` TEXT NOT NULL, `packet_index` INTEGER NOT NULL, `data_hash_code` INTEGER NOT NULL, `sent_time_nanos` INTEGER NOT NULL, `received_time_nanos` INTEGER, `created_at` INTEGER NOT NULL, PRIMARY KEY(`measurement_id`, `packet_index`)" + FK + ")",
    };

    /** One row per answered packet: its round-trip time in milliseconds. */
    private static final String DETAIL_VIEW = "CREATE VIEW `rtt_measurement_detail` AS SELECT `measurement_id`, `packet_index` AS `row_id`, (`received_time_nanos` - `sent_time_nanos`) / 1000000.0 AS `rtt` FROM `transceived_packet` WHERE `received_time_nanos` IS NOT NULL";

    /**
     * One row per RTT measurement whose network and device rows are stored too, with the location
     * and app data of the same measurement id, the registered (else first) cell and the first
     * signal.
     */
    private static final String RESULT_VIEW = "CREATE VIEW `rtt_measurement_result` AS SELECT m.`measurement_id` AS `measurement_id`,"
            + " n.`network_operator_name` AS `operator_name`, n.`sim_operator_name` AS `sim_operator_name`, n.`access_point_name` AS `access_point_name`,"
            + " r.`measured_at` AS `measure_date`, CASE WHEN r.`result` = 'SUCCEEDED' THEN 1 ELSE 0 END AS `execute_result`, a.`app_data` AS `foreground_app`,"
            + " (SELECT COUNT(*) FROM `transceived_packet` p WHERE p.`measurement_id` = m.`measurement_id`) AS `send_packet_num`,"
            + " (SELECT COUNT(*) FROM `transceived_packet` p WHERE p.`measurement_id` = m.`measurement_id` AND p.`received_time_nanos` IS NOT NULL) AS `receive_packet_num`,"
            + " r.`packet_byte_size` AS `send_packet_data_size`,"
            + " (SELECT AVG(d.`rtt`) FROM `rtt_measurement_detail` d WHERE d.`measurement_id` = m.`measurement_id`) AS `rtt_avg`,"
            + " CASE l.`provider_name` WHEN 'gps' THEN 1 WHEN 'network' THEN 2 WHEN 'fused' THEN 3 ELSE 0 END AS `location_provider`,"
            + " l.`latitude` AS `location_lat`, l.`longitude` AS `location_lon`, l.`altitude` AS `location_altitude`, l.`accuracy` AS `location_accuracy`,"
            + " l.`speed` AS `location_speed`, l.`bearing` AS `location_bearing`, n.`network_type` AS `network_detail`, n.`override_network_type` AS `override_network_type`,"
            + " n.`wifi_rssi` AS `wifi_rssi`, n.`wifi_ssid` AS `ssid`, c.`area_code` AS `lac`, c.`cid` AS `cid`, c.`psc` AS `psc`, c.`network_id` AS `cdma_network_id`,"
            + " c.`system_id` AS `cdma_system_id`, c.`area_code` AS `tac`, c.`arfcn` AS `arfcn`, s.`rsrp` AS `rsrp`, s.`rsrq` AS `rsrq`, s.`rssi` AS `rssi`,"
            + " s.`rssnr` AS `rssnr`, s.`cqi` AS `cqi`, s.`timing_advance` AS `tadv`, d.`module_version_code` AS `module_version`,"
            + " d.`apk_package_name` AS `apk_package_name`, d.`apk_version_code` AS `apk_version`, d.`os_version_name` AS `os_version`, d.`model_name` AS `model`"
            + " FROM `measurement` m JOIN `rtt_measurement` r ON r.`measurement_id` = m.`measurement_id`"
            + " JOIN `network` n ON n.`measurement_id` = m.`measurement_id`"
            + " LEFT JOIN `location` l ON l.`measurement_id` = m.`measurement_id`"
            + " JOIN `device_info` d ON d.`measurement_id` = m.`measurement_id`"
            + " LEFT JOIN `app_data` a ON a.`measurement_id` = m.`measurement_id`"
            + " LEFT JOIN `cell` c ON c.`measurement_id` = m.`measurement_id` AND c.`cell_index` = (SELECT c2.`cell_index` FROM `cell` c2 WHERE c2.`measurement_id` = m.`measurement_id` ORDER BY c2.`is_registered` DESC, c2.`cell_index` LIMIT 1)"
            + " LEFT JOIN `signal` s ON s.`measurement_id` = m.`measurement_id` AND s.`signal_index` = 0";

    /**
     * Same order as TABLES, with measurement first, so dropping in reverse removes each child
     * table before the measurement table it references.
     */
    private static final String[] NAMES = {
        "measurement", "app_data", "cache", "device_info", "location", "network", "rtt_measurement", "cell", "signal", "transceived_packet"
    };

    @Override
    protected void createAllTables(SupportSQLiteDatabase db) {
        // Tables go first because both views select from them.
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
        // The detail view comes before the result view, whose rtt_avg reads it. Dividing the
        // nanosecond difference by 1000000.0 keeps the fraction: sent at 1000000000 and received
        // at 1025500000 gives 25.5 ms, and a packet with no received time has no row.
        db.execSQL(DETAIL_VIEW);
        // Inner joins drop a measurement lacking its rtt, network or device row; the left joins
        // leave location, app data, cell and signal columns null. A missing location gives
        // location_provider 0, execute_result is 1 only for 'SUCCEEDED', area_code fills both lac
        // and tac, and cells 0 (unregistered) and 1 and 2 (registered) yield cell 1. With 10
        // packets of which 7 answered, send_packet_num is 10, receive_packet_num 7, and rtt_avg
        // averages those 7; with none answered rtt_avg is null.
        db.execSQL(RESULT_VIEW);
    }

    @Override
    protected void dropAllTables(SupportSQLiteDatabase db) {
        // Views go before tables, the result view before the detail view it reads, the reverse of
        // the creation order.
        db.execSQL("DROP VIEW IF EXISTS `rtt_measurement_result`");
        db.execSQL("DROP VIEW IF EXISTS `rtt_measurement_detail`");
        for (int i = NAMES.length - 1; i >= 0; i--) {
            db.execSQL("DROP TABLE IF EXISTS `" + NAMES[i] + "`");
        }
    }

    /**
     * Nothing is seeded when the file is first created; the tables come from createAllTables.
     */
    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    protected void onOpen(SupportSQLiteDatabase db) {
        // Rows of other tables go with their measurement row only when foreign keys are on.
        db.execSQL("PRAGMA foreign_keys = ON");
    }

    @Override
    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // true with no message means every schema passes, including one whose tables differ from
        // these statements.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
