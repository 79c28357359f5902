package app.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Creates the view model of a requested class from the extras handed over with the request.
 */
public interface ViewModelFactory {
    ViewModel create(Class modelClass, CopiedExtras extras);
}
