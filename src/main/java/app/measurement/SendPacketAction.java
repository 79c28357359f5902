/*
 * Coroutine body that sends one prepared DatagramPacket through a given DatagramSocket and returns
 * Unit. The socket and packet are captured at construction, and create copies them into each new
 * instance. A failed send, such as an IOException, escapes unchecked through sneakyThrow.
 */
package app.measurement;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

import kotlin.coroutines.Continuation;
import app.coroutine.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.result.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SendPacketAction extends SuspendLambda implements Function2 {
    public final DatagramSocket socket;
    public final DatagramPacket udpPacket;

    public SendPacketAction(DatagramSocket socket, DatagramPacket udpPacket, Continuation continuation) {
        super(2, continuation);
        this.socket = socket;
        this.udpPacket = udpPacket;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new SendPacketAction(this.socket, this.udpPacket, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SendPacketAction sendPacketAction = (SendPacketAction) create((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend's result is dropped and Unit is returned, which holds only because the
        // body never suspends.
        sendPacketAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // The socket is not closed here, so it can be reused for further sends.
            this.socket.send(this.udpPacket);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
