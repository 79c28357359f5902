/*
 * Declares the four calls of a remote tag-manager service: start it, load a container with a
 * callback, send an event, and refresh.
 */
package app.interp;

import android.os.Bundle;
import android.os.IInterface;

public interface TagManagerService extends IInterface {
    public void init();

    public void loadContainer(String containerId, String defaultAssetFile, String containerDataFile, SequenceTracker callback);

    public void sendEvent(String eventType, Bundle eventDetail, String eventSource, long eventTime, boolean useOnlyFirstDetail);

    public void refresh();
}
