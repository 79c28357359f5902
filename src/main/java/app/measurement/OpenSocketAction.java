/*
 * Coroutine body that opens a UDP socket on any free local port, with a receive timeout of 5,000
 * ms. It returns the socket wrapped in a SocketResult tagged 1. A SocketException or any other
 * failure escapes unchecked through sneakyThrow.
 */
package app.measurement;

import java.net.DatagramSocket;

import kotlin.coroutines.Continuation;
import app.coroutine.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.flow.SocketResult;
import app.result.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OpenSocketAction extends SuspendLambda implements Function2 {
    public OpenSocketAction(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // The new instance carries no state and ignores the scope argument, so every run opens a
        // separate socket.
        return new OpenSocketAction(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenSocketAction) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            DatagramSocket datagramSocket = new DatagramSocket();
            // With this timeout, a receive on the socket throws SocketTimeoutException after 5
            // seconds without a packet instead of blocking forever.
            datagramSocket.setSoTimeout(5000);
            return new SocketResult(1, datagramSocket);
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only gives the catch block a complete
            // exit path.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
