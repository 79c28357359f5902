/*
 * Abstract base for API results, holding the HTTP status plus keep-alive and debug-log flags that
 * each subclass passes up from its own constructor.
 */
package app.api;

public abstract class ApiResponse {

    public final boolean debugLog;

    /**
     * Boxed, and the parsing subclasses unbox it with intValue, so a null status throws
     * NullPointerException in their constructors.
     */
    public final Integer httpStatus;

    public final boolean keepAlive;

    public ApiResponse(Integer httpStatus, String body, boolean keepAlive, boolean debugLog) {
        this.httpStatus = httpStatus;
        this.keepAlive = keepAlive;
        this.debugLog = debugLog;
    }
}
