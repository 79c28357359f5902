package asia.liquidinc.ekyc.repackage;

/**
 * The tap log's sender: the session the taps are sent for and the storage that sends them.
 */
public final class TapLogSender {
    public final LogStorage api;
    public final ViewHolder session;
    public final Clock clock;
    public final LogHelper helper;

    public TapLogSender(LogStorage api, ViewHolder session, Clock clock, LogHelper helper) {
        this.api = api;
        this.session = session;
        this.clock = clock;
        this.helper = helper;
    }
}
