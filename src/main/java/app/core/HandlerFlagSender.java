/*
 * Forwards each flag to the owning parser's handler as message 1, with the boolean boxed into obj,
 * so it is handled on that handler's thread.
 */
package app.core;

public final class HandlerFlagSender implements FlagListener {

    public final PushParser owner;

    public HandlerFlagSender(PushParser owner) {
        this.owner = owner;
    }

    @Override
    public final void notifyFlag(boolean flag) {
        PushParser parser = this.owner;
        parser.handler.sendMessage(parser.handler.obtainMessage(1, Boolean.valueOf(flag)));
    }
}
