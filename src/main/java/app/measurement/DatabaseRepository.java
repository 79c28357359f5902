package app.measurement;

import app.telemetry.RttSetting;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import jp.co.ixvano.dappmodule.library.data.source.local.database.DAppModuleDatabase;

public final class DatabaseRepository {
    public final DAppModuleDatabase database;
    public final Clock clock;
    public final JsonEncoder encoder;

    public final CoroutineDispatcher dispatcher;
    /**
     * Only the database, clock and encoder are injected. dispatcher is always Dispatchers.IO, set here.
     */
    public DatabaseRepository(DAppModuleDatabase database, Clock clock, JsonEncoder encoder) {
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        this.database = database;
        this.clock = clock;
        this.encoder = encoder;
        dispatcher = ioDispatcher;
    }

    /** Caches setting in the database, replacing the one cached before. Runs on dispatcher. */
    public final Object saveResponse(RttSetting setting, Continuation<? super kotlin.Unit> continuation) {
        return BuildersKt.withContext(dispatcher, (scope, cont) -> new SettingCacheWriter(setting, this).write((Continuation) cont), continuation);
    }

    /** The cached setting, or null when none is cached. Runs on dispatcher. */
    public final Object loadResponse(Continuation<? super RttSetting> continuation) {
        return BuildersKt.withContext(dispatcher, (scope, cont) -> new SettingCacheReader(this).read((Continuation) cont), continuation);
    }
}
