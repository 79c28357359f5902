package app.measurement;

import jp.co.ixvano.dappmodule.library.data.source.local.database.DAppModuleDatabase;

public final class DatabaseRepository {
    public final DAppModuleDatabase database;
    public final Clock clock;
    public final JsonEncoder encoder;

    public final A7.u_2 dispatcher;
    /**
     * Only the database, clock and encoder are injected. dispatcher is always A7.G_2.b, set here.
     */
    public DatabaseRepository(DAppModuleDatabase database, Clock clock, JsonEncoder encoder) {
        I7.c_2 ioDispatcher = A7.G_2.b;
        this.database = database;
        this.clock = clock;
        this.encoder = encoder;
        dispatcher = ioDispatcher;
    }

}
