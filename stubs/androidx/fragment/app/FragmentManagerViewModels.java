/*
 * Stands in for the fragment library's own access to FragmentManagerViewModel, a package-private
 * class: the app keeps a copy of the library's view-model factory outside this package.
 */
package androidx.fragment.app;

import androidx.lifecycle.ViewModel;

public final class FragmentManagerViewModels {
    private FragmentManagerViewModels() {
    }

    public static ViewModel create(boolean stateAutomaticallySaved) {
        return new FragmentManagerViewModel(stateAutomaticallySaved);
    }
}
