package app.viewmodel;

import app.runtime.DebugLog;

public final class CopiedExtras extends Extras {
    public CopiedExtras() {
        this(EmptyExtras.EMPTY);
    }

    public CopiedExtras(Extras extras) {
        DebugLog.checkNotNullParameter("initialExtras", extras);
        // Shallow copy: entries are copied, but the values themselves are shared with the source.
        this.map.putAll(extras.map);
    }
}
