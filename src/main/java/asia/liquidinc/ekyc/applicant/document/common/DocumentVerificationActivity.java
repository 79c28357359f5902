package asia.liquidinc.ekyc.applicant.document.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.ChipResult;
import asia.liquidinc.ekyc.repackage.ContextWrapping;
import asia.liquidinc.ekyc.repackage.DocumentVerificationFragment;
import asia.liquidinc.ekyc.repackage.FragmentArgument;
import asia.liquidinc.ekyc.repackage.ManualDocumentFragment;
import asia.liquidinc.ekyc.repackage.VerificationOutcome;
import asia.liquidinc.ekyc.repackage.VerificationHost;
import asia.liquidinc.ekyc.repackage.WindowUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * The ID-document photo screen. Started with the "liquid_function_arguments" bundle (document
 * type, verification method, review screen, ID-document check); it captures with the card
 * detector (DocumentVerificationFragment) when the detector's model is installed, else with the
 * manual shutter (ManualDocumentFragment). The fragments record the verification result; this
 * screen only ends, done or cancelled.
 */
public class DocumentVerificationActivity extends AppCompatActivity implements VerificationHost {
    /** The card detector's model among the assets. */
    public static final String CARD_DETECTOR_MODEL = "ekyc/card.tflite";

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(ContextWrapping.wrap(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setupEdgeToEdge(this);
        setContentView(R.layout.activity_document_verification);
        Bundle bundle = getIntent().getBundleExtra("liquid_function_arguments");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A recreated screen keeps the fragment the manager restores.
        if (fragmentManager.findFragmentById(R.id.fragment_document_verification) == null) {
            Fragment fragment = hasCardDetector() ? new DocumentVerificationFragment() : new ManualDocumentFragment();
            Bundle arguments = new Bundle();
            for (FragmentArgument argument : new FragmentArgument[] {FragmentArgument.DOCUMENT_TYPE, FragmentArgument.VERIFICATION_METHOD}) {
                arguments.putInt(argument.key, bundle.getInt(argument.key));
            }
            for (FragmentArgument argument : new FragmentArgument[] {FragmentArgument.IS_SHOW_REVIEW_SCREEN, FragmentArgument.IS_USE_ID_DOCUMENT_VERIFICATION}) {
                arguments.putBoolean(argument.key, bundle.getBoolean(argument.key));
            }
            fragment.setArguments(arguments);
            fragmentManager.beginTransaction().add(R.id.fragment_document_verification, fragment).commit();
        }
    }

    private boolean hasCardDetector() {
        try (InputStream model = getAssets().open(CARD_DETECTOR_MODEL)) {
            return model != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** The auto-capture screen ends. */
    @Override
    public final void finishWithResult(ChipResult result) {
        setResult(result == ChipResult.OK ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    /** The manual screen ends (the applicant left it). */
    @Override
    public final void finishVerification(VerificationOutcome outcome) {
        finishWithResult(ChipResult.CANCEL);
    }

    /** A capture's end posted from a worker. */
    public final void onChipResult(ChipResult result) {
        finishWithResult(result);
    }
}
