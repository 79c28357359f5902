package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * The document verification header's back button: handled as the back press the fragment's
 * BackPressHandler takes.
 */
public final class BackClickListener implements View.OnClickListener {
    public final DocumentVerificationFragment fragment;

    public BackClickListener(DocumentVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }
}
