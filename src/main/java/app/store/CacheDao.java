/*
 * Room calls createQuery for the statement text and bind once per Cache entity; bind fills the
 * three placeholders in the same column order as the query, from key, value and createdAt.
 */
package app.store;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.network.metrics.Cache;

/**
 * Insert adapter of the cache table: a row under the same key is replaced.
 */
public final class CacheDao extends EntityInsertionAdapter<Cache> {

    public CacheDao(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `cache` (`key`,`value`,`created_at`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Cache value) {
        // Placeholder indexes start at 1 and must match the column list in createQuery; changing
        // one side alone would put values in the wrong columns.
        statement.bindString(1, value.key);
        statement.bindString(2, value.value);
        statement.bindLong(3, value.createdAt);
    }
}
