package app.measurement;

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

}
