/*
 * Declares an abstract Room database whose single member exposes MeasurementResultDao.
 */
package jp.co.ixvano.dappmodule.library.data.source.local.database

import androidx.room.RoomDatabase
import app.dbtasks.AuthRequest as MeasurementResultDao

abstract class DAppModuleDatabase : RoomDatabase() {

    abstract val measurementResultDao: MeasurementResultDao
}
