/*
 * Ties an AsyncTimeout to one socket. When timedOut runs, it closes the socket, which makes any
 * thread blocked reading or writing on that socket fail. A failed close is logged as a warning
 * rather than thrown; an AssertionError is logged the same way only when
 * PreferenceUtils.isIgnorableAssertion accepts it, and rethrown otherwise. newTimeoutException
 * builds a SocketTimeoutException with message "timeout", chaining the given IOException as its
 * cause when there is one.
 */
package io.buffer;

import common.PreferenceUtils;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SocketAsyncTimeout extends AsyncTimeout {

    public final Socket socket;

    @Override
    public final void timedOut() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (Exception e) {
            Logger logger = AuthErrorType.logger;
            Level level = Level.WARNING;
            StringBuilder sb = new StringBuilder();
            sb.append("Failed to close timed out socket ");
            sb.append(socket);
            logger.log(level, sb.toString(), e);
        } catch (AssertionError e2) {
            if (!PreferenceUtils.isIgnorableAssertion(e2)) {
                throw e2;
            }
            Logger logger2 = AuthErrorType.logger;
            Level level2 = Level.WARNING;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Failed to close timed out socket ");
            sb2.append(socket);
            logger2.log(level2, sb2.toString(), e2);
        }
    }

    @Override
    public final IOException newTimeoutException(IOException iOException) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (iOException != null) {
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }


    public SocketAsyncTimeout(Socket socket) {
        this.socket = socket;
    }
}
