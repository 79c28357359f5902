package app.ui.fragment;

import android.os.Bundle;

/**
 * Host that receives results delivered by its fragments.
 */

public interface ResultListener {
    /**
     * Data may be null, because BaseFragment.sendResult always passes null.
     */
    void deliverResult(int resultCode, Bundle data);
}
