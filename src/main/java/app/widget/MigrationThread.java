package app.widget;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Work AccountDbOpenHelper.onUpgrade starts on the upgraded database once its schema steps are
 * issued: kind 0 for the widget/account database, 1 for the terms database (the helper's type).
 * Open point: what each kind does is not known from the app, so it is supplied in work by kind;
 * a kind with nothing supplied does nothing.
 */
public final class MigrationThread extends Thread {
    public static final Map<Integer, Consumer<SQLiteDatabase>> work = new ConcurrentHashMap<>();

    public final int kind;
    public final SQLiteDatabase db;

    public MigrationThread(int kind, SQLiteDatabase db) {
        this.kind = kind;
        this.db = db;
    }

    @Override
    public void run() {
        Consumer<SQLiteDatabase> step = work.get(kind);
        if (step != null) {
            step.accept(db);
        }
    }
}
