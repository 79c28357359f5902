/*
 * Extras whose map starts as a copy of another Extras' entries, defaulting to those of
 * EmptyExtras.EMPTY.
 */
package app.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class CopiedExtras extends Extras {
    public CopiedExtras() {
        this(EmptyExtras.EMPTY);
    }

    public CopiedExtras(Extras extras) {
        Intrinsics.checkNotNullParameter(extras, "initialExtras");
        this.map.putAll(extras.map);
    }
}
