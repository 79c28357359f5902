package app.autoupdate;

import com.google.android.gms.common.internal.Preconditions;

public abstract class DetailedException extends Exception {
    /**
     * The other two constructors skip the Preconditions.checkNotEmpty call on the message.
     */
    public DetailedException(String message) {
        super(message);
        Preconditions.checkNotEmpty(message, "Detail message must not be empty");
    }

    public DetailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public DetailedException() {
    }
}
