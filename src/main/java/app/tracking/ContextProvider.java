package app.tracking;

/**
 * The analytics tracker's state its worker executor (app.interp.ExecutorHolder) reads: the handler
 * a failed job is handed to. When it is null, ExecutorFuture logs the failure instead.
 */
public final class ContextProvider {
    public Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
}
