package app.viewmodel;

import androidx.lifecycle.M_2;

import app.function.Initializer;

public final class ViewModelSpec {
    public final Class modelClass;

    public final Initializer initializer;

    public ViewModelSpec(Class cls) {
        // Every spec built this way gets the same default initializer; only the class varies.
        Initializer defaultInitializer = M_2.b;
        this.modelClass = cls;
        this.initializer = defaultInitializer;
    }
}
