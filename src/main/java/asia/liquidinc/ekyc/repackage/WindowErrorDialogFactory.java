package asia.liquidinc.ekyc.repackage;

import android.os.Bundle;

public abstract class WindowErrorDialogFactory {

    /**
     * The error goes into the arguments by name under the key "name".
     */
    public static WindowErrorDialogFragment create(WindowErrorType type) {
        WindowErrorDialogFragment dialog = new WindowErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", type.name());
        dialog.setArguments(bundle);
        return dialog;
    }
}
