package measurement;

import android.os.Bundle;

/**
 * Takes error events raised while measuring, with the origin that raised them.
 */
public interface ResultMapper {
    void logErrorEvent(String origin, Bundle params);
}
