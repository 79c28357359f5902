/*
 * Fallback handler that accepts any request, but its load always fails with IllegalStateException
 * naming the data.
 */
package app.holder;

public final class UnknownRequestHandler extends RequestHandler {

    @Override
    public boolean canHandleRequest(DialogUtils data) {
        // Accepts any request.
        return true;
    }

    @Override
    public loader.ApiRequest load(DialogUtils data, int networkPolicy) {
        throw new IllegalStateException("Unrecognized type of request: " + data);
    }
}
