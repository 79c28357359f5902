package holder;

import android.os.Bundle;

/**
 * The outcome the automatic-check result screen keeps across recreation: the result data bundle
 * and whether the check ran automatically.
 */
public final class ResultHolder {
    public final Bundle data;
    public final boolean autoResult;

    public ResultHolder(Bundle data, boolean autoResult) {
        this.data = data;
        this.autoResult = autoResult;
    }
}
