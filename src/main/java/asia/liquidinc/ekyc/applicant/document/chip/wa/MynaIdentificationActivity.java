/*
 * Chip identification activity that changes only the hosted screen: createFragment returns an
 * AppController carrying the request's bundle, while argument checks, logging, result delivery and
 * intent forwarding all come from ChipIdentificationActivity.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import asia.liquidinc.ekyc.repackage.AppController;
import asia.liquidinc.ekyc.repackage.IdentifyRequest;

public class MynaIdentificationActivity extends ChipIdentificationActivity {
    /**
     * Set to 0 by the static block below.
     */
    public static final int defaultCode2;

    static {
        defaultCode2 = 0;
    }

    @Override
    public final Fragment createFragment(IdentifyRequest request) {
        Fragment fragment = new AppController();
        Bundle args = request.toBundle();
        fragment.setArguments(args);
        return fragment;
    }
}
