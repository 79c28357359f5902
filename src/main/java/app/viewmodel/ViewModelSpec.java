/*
 * Pairs a view model class with an initializer; the only constructor always uses
 * SavedStateHandlesVM.INITIALIZER.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function1;

public final class ViewModelSpec {
    public final Class modelClass;

    public final Function1 initializer;

    public ViewModelSpec(Class cls) {
        Function1 defaultInitializer = SavedStateHandlesVM.INITIALIZER;
        this.modelClass = cls;
        this.initializer = defaultInitializer;
    }
}
