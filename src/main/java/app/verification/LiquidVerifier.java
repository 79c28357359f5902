/*
 * Wraps LiquidSdk calls behind one shared instance that holds the application Context. verifyFace
 * and verifyIdDocument start SDK flows on a FragmentActivity, and onFaceVerificationResult hands
 * an activity result back to the SDK with the caller's listener wrapped in a MultiCallback. Every
 * method fetches LiquidSdk with the stored context, so an instance made with the implicit
 * constructor rather than getInstance has a null context.
 */
package app.verification;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import analytics3.SharedHelper;

import app.idverify.MultiCallback;

import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;
import asia.liquidinc.ekyc.applicant.external.VerifyFaceParameters;

import java.util.concurrent.atomic.AtomicReference;

public final class LiquidVerifier {
    public static final AtomicReference<LiquidVerifier> instance = new AtomicReference<>();

    public Context context;

    public static LiquidVerifier getInstance(Context context) {
        LiquidVerifier value = instance.get();

        // Only the first call creates the instance; later calls ignore their context argument.
        if (value == null) {
            // The application context is stored instead of the caller's, so the shared instance
            // does not hold on to an Activity.
            Context appContext = context.getApplicationContext();
            value = new LiquidVerifier();
            value.context = appContext;
            instance.set(value);
        }

        return value;
    }

    public void onFaceVerificationResult(int requestCode, int resultCode, Intent data, FaceResultListener faceResultListener) {
        LiquidSdk liquidSdk = LiquidSdk.getInstance(context);
        liquidSdk.handleFaceVerificationResult(requestCode, resultCode, data, new MultiCallback(13, faceResultListener));
    }

    public void verifyFace(FaceVerificationMode faceVerificationMode, FragmentActivity activity) {
        VerifyFaceParameters verifyFaceParameters = new VerifyFaceParameters.Builder()
                .setShowReviewScreen(true)
                .setFaceVerificationType(faceVerificationMode.faceVerificationType)
                .build();
        LiquidSdk liquidSdk = LiquidSdk.getInstance(context);
        liquidSdk.verifyFace(verifyFaceParameters, activity);
    }

    public void verifyIdDocument(int idDocumentCode, VerificationMethodType verificationMethodType, FragmentActivity activity) {
        LiquidDocumentType documentType;
        // Selector 1-5 maps in order to driver license, My Number card, residence card, driving
        // history card and special permanent resident certificate; for example 3 becomes
        // RESIDENCE_CARD's code, then a LiquidDocumentType again.
        switch (idDocumentCode) {
            case 1:
                documentType = LiquidDocumentType.from(IdDocumentType.DRIVER_LICENSE.code);
                break;
            case 2:
                documentType = LiquidDocumentType.from(IdDocumentType.MY_NUMBER_CARD.code);
                break;
            case 3:
                documentType = LiquidDocumentType.from(IdDocumentType.RESIDENCE_CARD.code);
                break;
            case 4:
                documentType = LiquidDocumentType.from(IdDocumentType.DRIVING_HISTORY_CARD.code);
                break;

            case 5:
                documentType = LiquidDocumentType.from(IdDocumentType.SPECIAL_PERMANENT_RESIDENT_CERTIFICATE.code);
                break;
            default:
                // Unsupported document code
                SharedHelper.ensureInstance();
                // Returning here starts no SDK flow and never reads verificationMethodType.
                return;
        }

        // Rebuilds the SDK VerificationMethod from the enum's stored integer.
        VerificationMethod verificationMethod = VerificationMethod.from(verificationMethodType.code);
        LiquidSdk liquidSdk = LiquidSdk.getInstance(context);
        liquidSdk.verifyIdChip(documentType, verificationMethod, activity);

    }
}
