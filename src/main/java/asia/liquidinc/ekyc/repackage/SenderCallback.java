package asia.liquidinc.ekyc.repackage;

/**
 * Posted on an EventSender's handler to send its event there.
 */
public final class SenderCallback implements Runnable {
    public final EventSender sender;

    public SenderCallback(EventSender sender) {
        this.sender = sender;
    }

    @Override
    public final void run() {
        sender.send();
    }
}
