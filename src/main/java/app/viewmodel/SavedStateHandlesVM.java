package app.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

/**
 * The view model a ViewModelSpec builds by default (the lifecycle library's saved-state-handles
 * holder, which this lifecycle version lacks): INITIALIZER makes a new one for whatever extras it
 * is given.
 */
public final class SavedStateHandlesVM extends ViewModel {
    public static final Function1 INITIALIZER = extras -> new SavedStateHandlesVM();
}
