/*
 * A ReceiverHolder used only to turn a string into a value: mode 0 returns the string unchanged,
 * and any other mode parses it as a Uri. This class never reads the string and Boolean that the
 * constructor stores in the inherited fields.
 */
package analytics2;

import android.content.IntentFilter;
import android.net.Uri;

public final class ValueConverter extends ReceiverHolder {
    public final int mode;

    public ValueConverter(String string, Boolean bool, int mode) {
        super();
        this.contextOrReceiver = string;
        this.hostOrItems = bool;
        this.mode = mode;
    }

    @Override
    public final Object resolve(String string) {
        Object object;
        switch (mode) {
            default:
                object = Uri.parse(string);
                break;
            case 0:
                object = string;
        }
        return object;
    }

    // This holder only converts values; the receiver operations have no implementation
    @Override
    public final IntentFilter createFilter() {
        // AbstractMethodError is an Error, so catch blocks for Exception do not stop it.
        throw new AbstractMethodError();
    }

    @Override
    public final int getType() {
        throw new AbstractMethodError();
    }

    @Override
    public final void update() {
        throw new AbstractMethodError();
    }
}
