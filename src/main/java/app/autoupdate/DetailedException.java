package app.autoupdate;

import com.google.android.gms.common.internal.Preconditions;

public abstract class DetailedException extends Exception {
    /**
     * The other two constructors skip the Preconditions.checkNotEmpty call on the message.
     */
    public DetailedException(String str) {
        super(str);
        Preconditions.checkNotEmpty(str, "Detail message must not be empty");
    }

    public DetailedException(String str, Throwable th) {
        super(str, th);
    }

    public DetailedException() {
    }
}
