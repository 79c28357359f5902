package asia.liquidinc.ekyc.repackage;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Shows the dialog a FragmentRequest stands for (ActivityFragmentLauncher). Open point: which
 * dialog each request opens is not in the tree (FragmentRequest names no constants), so the
 * wiring registers them in {@link #dialogs}.
 */
public final class FragmentHosts {
    public static final Map<FragmentRequest, Supplier<DialogFragment>> dialogs = new EnumMap<>(FragmentRequest.class);

    public final FragmentRequest request;

    public FragmentHosts(FragmentRequest request) {
        this.request = request;
    }

    public static FragmentHosts of(FragmentRequest request) {
        return new FragmentHosts(request);
    }

    /** Shows the request's dialog under the request's name, unless one is already shown. */
    public void show(FragmentManager fragmentManager) {
        Supplier<DialogFragment> factory = dialogs.get(request);
        if (factory == null || fragmentManager.findFragmentByTag(request.name()) != null) {
            return;
        }
        factory.get().show(fragmentManager, request.name());
    }
}
