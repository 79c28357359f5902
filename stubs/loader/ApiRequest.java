/*
 * Stands in for the result of the image loader's request handlers (a nested class of the image
 * library the app copied): the source of the image bytes and where they were loaded from.
 * app.holder.RequestHandler.load returns one.
 */
package loader;

import okio.Source;

public final class ApiRequest {
    public final Source source;
    /** Where the bytes came from: 1 memory, 2 disk, 3 network. */
    public final int loadedFrom;

    public ApiRequest(Source source, int loadedFrom) {
        this.source = source;
        this.loadedFrom = loadedFrom;
    }
}
