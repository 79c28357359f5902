/*
 * Opens LoaderManagerImpl's package-private LoaderViewModel: the view model its factory creates,
 * which the app's copy of that factory (app.config.ProfileInstaller.create) returns.
 */
package androidx.loader.app;

import androidx.lifecycle.ViewModel;

public final class LoaderViewModels {
    private LoaderViewModels() {
    }

    public static ViewModel create() {
        return new LoaderManagerImpl.LoaderViewModel();
    }
}
