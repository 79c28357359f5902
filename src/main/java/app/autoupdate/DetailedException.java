package app.autoupdate;

import E1.D_2;

public abstract class DetailedException extends Exception {
    /**
     * The other two constructors skip the D_2.f call on the message.
     */
    public DetailedException(String str) {
        super(str);
        D_2.f(str, "Detail message must not be empty");
    }

    public DetailedException(String str, Throwable th) {
        super(str, th);
    }

    public DetailedException() {
    }
}
