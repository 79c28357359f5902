package asia.liquidinc.ekyc.repackage;

/**
 * The sensor log's sender: the rows waiting, the session they are sent for and the storage that
 * sends them. Run as a task, it drops the rows waiting.
 */
public final class SensorSender {
    public final LogBuffer buffer = new LogBuffer();
    public final LogStorage sender;
    public final ViewHolder sessionHolder;
    public final Clock clock;
    public final LogHelper helper;

    public SensorSender(LogStorage sender, ViewHolder sessionHolder, Clock clock, LogHelper helper) {
        this.sender = sender;
        this.sessionHolder = sessionHolder;
        this.clock = clock;
        this.helper = helper;
    }

    public final void execute() {
        buffer.clear();
    }
}
