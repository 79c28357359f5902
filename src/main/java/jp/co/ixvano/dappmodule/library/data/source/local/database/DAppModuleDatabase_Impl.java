/*
 * Implements the Room database that stores measurement data. It registers the one type converter
 * the DAO needs, builds the SQLite open helper, and builds an invalidation tracker that ties two
 * views to the tables they read. It also hands out a single lazily created DAO and empties all ten
 * tables in one transaction.
 */
package jp.co.ixvano.dappmodule.library.data.source.local.database;

import app.dispatch3.AppliUrlKey;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dbtasks.MeasurementIdCodec;
import app.dbtasks.AuthRequest;

public final class DAppModuleDatabase_Impl extends DAppModuleDatabase {

    /**
     * Volatile so that a thread reading this outside the lock sees a fully constructed DAO, which
     * the double-checked getter below relies on.
     */
    public volatile AuthRequest daoInstance;

    /**
     * Tells Room that the AuthRequest DAO needs a MeasurementIdCodec converter instance, which
     * Room must supply before the DAO is created.
     */
    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(AuthRequest.class, Arrays.asList(MeasurementIdCodec.class));
        return hashMap;
    }

    /**
     * No auto-migrations are declared, so this list and the spec set below are both empty.
     */
    @Override
    public final List getAutoMigrations(Map map) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final AuthRequest getMeasurementResultDao() {
        AuthRequest authRequest;
        // Fast path once the DAO exists: it returns without taking the lock.
        if (this.daoInstance != null) {
            return this.daoInstance;
        }
        // Lazily create the DAO once, guarded by double-checked locking
        synchronized (this) {
            if (this.daoInstance == null) {
                this.daoInstance = new AuthRequest(this);
            }
            authRequest = this.daoInstance;
        }
        return authRequest;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The first map is empty because there are no shadow tables; the second maps each view
        // name to the tables it reads.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(2);
        HashSet hashSet = new HashSet(8);
        hashSet.add("measurement");
        hashSet.add("device_info");
        hashSet.add("network");
        hashSet.add("rtt_measurement");
        hashSet.add("transceived_packet");
        hashSet.add("location");
        hashSet.add("cell");
        hashSet.add("signal");
        // A write to any of these eight tables makes Room notify observers of the
        // rtt_measurement_result view.
        hashMap2.put("rtt_measurement_result", hashSet);
        HashSet hashSet2 = new HashSet(1);
        hashSet2.add("transceived_packet");
        hashMap2.put("rtt_measurement_detail", hashSet2);
        return new InvalidationTracker(this, hashMap, hashMap2, "app_data", "cache", "measurement", "device_info", "location", "network", "rtt_measurement", "cell", "signal", "transceived_packet");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Room compares the two hash strings with the one stored in the database file to detect a
        // schema mismatch, and the delegate built from this database handles creation and
        // validation.
        RoomOpenHelper callback = new RoomOpenHelper(config, new AppliUrlKey(this), "eedabed91cd988c25fbc70e7e1e62370", "d34d665e7285c8c3d74d0a2281917cfe");
        Context context = config.context;
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(callback).build();
        // The actual helper comes from the factory in the configuration, not from a fixed SQLite
        // implementation.
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final void clearAllTables() {
        // Room rejects this on the main thread because every DELETE below blocks.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deferring foreign-key checks until commit means the order of the DELETEs cannot trip
            // a constraint partway through.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            db.execSQL("DELETE FROM `measurement`");
            db.execSQL("DELETE FROM `app_data`");
            db.execSQL("DELETE FROM `cache`");
            db.execSQL("DELETE FROM `device_info`");
            db.execSQL("DELETE FROM `location`");
            db.execSQL("DELETE FROM `network`");
            db.execSQL("DELETE FROM `rtt_measurement`");
            db.execSQL("DELETE FROM `cell`");
            db.execSQL("DELETE FROM `signal`");
            db.execSQL("DELETE FROM `transceived_packet`");
            // Only after this call does endTransaction commit; if any execSQL throws, all
            // deletions are rolled back together.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
