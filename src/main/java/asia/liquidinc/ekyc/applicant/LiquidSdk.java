package asia.liquidinc.ekyc.applicant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import asia.liquidinc.ekyc.applicant.external.LiquidChipVerificationCallback;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentVerificationCallback;
import asia.liquidinc.ekyc.applicant.external.LiquidFaceVerificationCallback;
import asia.liquidinc.ekyc.applicant.external.LiquidGetOcrResultsCallback;
import asia.liquidinc.ekyc.applicant.external.LiquidProcessingResultCallback;
import asia.liquidinc.ekyc.applicant.external.TermsOfUseSettings;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;
import asia.liquidinc.ekyc.applicant.external.VerifyFaceParameters;
import asia.liquidinc.ekyc.applicant.external.VerifyIdChipParameters;
import asia.liquidinc.ekyc.applicant.external.VerifyIdDocumentParameters;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidDocumentVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidFaceVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.face.FaceVerificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResults;
import asia.liquidinc.ekyc.applicant.external.result.ocr.Ocr;
import asia.liquidinc.ekyc.repackage.ApiException2;
import asia.liquidinc.ekyc.repackage.ApplicantClient;
import asia.liquidinc.ekyc.repackage.AuthFragment;
import asia.liquidinc.ekyc.repackage.ContextWrapping;
import asia.liquidinc.ekyc.repackage.EmptyGuard;
import asia.liquidinc.ekyc.repackage.FragmentArgument;
import asia.liquidinc.ekyc.repackage.HttpClient;
import asia.liquidinc.ekyc.repackage.HttpHeader;
import asia.liquidinc.ekyc.repackage.HttpRequest;
import asia.liquidinc.ekyc.repackage.HttpResponse;
import asia.liquidinc.ekyc.repackage.NameKey;
import asia.liquidinc.ekyc.repackage.RequestFactory;
import asia.liquidinc.ekyc.repackage.RequestType;
import asia.liquidinc.ekyc.repackage.ResultStatusHolder;
import asia.liquidinc.ekyc.repackage.ScreenArguments;
import asia.liquidinc.ekyc.repackage.SdkConfig;
import asia.liquidinc.ekyc.repackage.UserAgents;
import asia.liquidinc.ekyc.repackage.VerifyIdChipRequestFactory;
import asia.liquidinc.ekyc.repackage.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's entry point for the app: startVerify keeps the applicant session the app's server
 * issued (verification server base URL, API key, applicant id, request token); activate confirms
 * the applicant with the verification server; getOcrResults reads what the server read from the
 * uploaded document images. Server calls run on a worker thread; every callback is called on the
 * main thread. The screens the SDK starts return through the handle...Result methods, called from
 * the app's onActivityResult with the request code it got.
 */
public final class LiquidSdk {

    public static final int REQUEST_CODE_ID_DOCUMENT_VERIFICATION = 0x4c01;
    public static final int REQUEST_CODE_FACE_VERIFICATION = 0x4c02;
    public static final int REQUEST_CODE_CHIP_VERIFICATION = 0x4c03;
    public static final int REQUEST_CODE_TERMS_OF_USE = 0x4c04;

    /** Intent extra of the screens' arguments bundle. */
    public static final String EXTRA_FUNCTION_ARGUMENTS = "liquid_function_arguments";
    /** Intent extra of the terms-of-use screen's settings. */
    public static final String EXTRA_TERMS_OF_USE_SETTINGS = "terms_of_use_settings";

    private static LiquidSdk instance;

    /** Results the document and face screens leave for the handle...Result calls. */
    public static LiquidDocumentVerificationResult documentVerificationResult;
    public static LiquidFaceVerificationResult faceVerificationResult;
    public static LiquidChipVerificationResult chipVerificationResult;
    /** Where the terms-of-use screen records its result. */
    public static ResultStatusHolder termsOfUseResult;

    public final Context context;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String apiKey;
    private String applicantId;
    private NameKey credentials;

    private LiquidSdk(Context context) {
        this.context = context;
    }

    public static synchronized LiquidSdk getInstance(Context context) {
        if (instance == null) {
            instance = new LiquidSdk(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Starts an applicant session. The values are kept as given until the next startVerify; no
     * server call is made here.
     */
    public void startVerify(String baseUrl, String apiKey, String applicantId, String token) {
        synchronized (this) {
            this.apiKey = apiKey;
            this.applicantId = applicantId;
            this.credentials = new NameKey(baseUrl, token);
        }
        // The SDK's screens read the session from the process-wide holder.
        ViewHolder session = AuthFragment.getInstance();
        session.holder = credentials;
        session.config = new SdkConfig(baseUrl);
    }

    public synchronized String getApplicantId() {
        return applicantId;
    }

    /**
     * Confirms the session's applicant with the verification server
     * (PUT /applicants/{id}/confirm). Without a started session the result is ERROR SE90000.
     */
    public void activate(final LiquidProcessingResultCallback callback) {
        final NameKey session;
        final String id;
        synchronized (this) {
            session = credentials;
            id = applicantId;
        }
        worker.execute(() -> {
            LiquidProcessingResult result;
            if (session == null || TextUtils.isEmpty(session.label) || TextUtils.isEmpty(id)) {
                result = new LiquidProcessingResult(LiquidProcessingResultStatus.ERROR, "SE90000", null, null);
            } else {
                try {
                    ApplicantClient client = new ApplicantClient(new EmptyGuard(), new RequestFactory());
                    client.baseUrl = session.label;
                    client.userAgent = UserAgents.get();
                    client.httpClient = new HttpClient(session.label, client.config);
                    client.confirmApplicant(session.token, id);
                    result = new LiquidProcessingResult(LiquidProcessingResultStatus.SUCCESS, "SE00000", null, null);
                } catch (ApiException2 e) {
                    result = toProcessingResult(e);
                } catch (IOException e) {
                    result = new LiquidProcessingResult(LiquidProcessingResultStatus.COMMUNICATION_FAILURE, "SE05001", null, null);
                } catch (Exception e) {
                    result = new LiquidProcessingResult(LiquidProcessingResultStatus.ERROR, "SE90000", null, null);
                }
            }
            final LiquidProcessingResult finalResult = result;
            mainHandler.post(() -> callback.onComplete(finalResult));
        });
    }

    /**
     * Reads the OCR results of the session's uploaded document (GET /ocr_results). While the
     * server is still reading, the status is OCR_IN_PROGRESS and no Ocr is given.
     */
    public void getOcrResults(final LiquidGetOcrResultsCallback callback) {
        final NameKey session;
        synchronized (this) {
            session = credentials;
        }
        worker.execute(() -> {
            LiquidOcrResults result;
            if (session == null || TextUtils.isEmpty(session.label)) {
                result = new LiquidOcrResults(LiquidOcrResultStatus.ERROR, "SE90000", null, null, null);
            } else {
                try {
                    result = requestOcrResults(session);
                } catch (IOException e) {
                    result = new LiquidOcrResults(LiquidOcrResultStatus.COMMUNICATION_FAILURE, "SE05001", null, null, null);
                } catch (JSONException e) {
                    result = new LiquidOcrResults(LiquidOcrResultStatus.ERROR, "SE90000", null, null, null);
                }
            }
            final LiquidOcrResults finalResult = result;
            mainHandler.post(() -> callback.onComplete(finalResult));
        });
    }

    /**
     * Starts the ID-document photo screen with the document, the verification method and the
     * options; its result comes back through handleIdDocumentVerificationResult with
     * REQUEST_CODE_ID_DOCUMENT_VERIFICATION.
     */
    public void verifyIdDocument(VerifyIdDocumentParameters parameters, Activity activity) {
        documentVerificationResult = null;
        Bundle arguments = new Bundle();
        arguments.putInt(FragmentArgument.DOCUMENT_TYPE.key, parameters.getDocument().getValue());
        arguments.putInt(FragmentArgument.VERIFICATION_METHOD.key, parameters.getVerificationMethod().getValue());
        arguments.putBoolean(FragmentArgument.IS_SHOW_REVIEW_SCREEN.key, parameters.isShowReviewScreen());
        arguments.putBoolean(FragmentArgument.IS_USE_ID_DOCUMENT_VERIFICATION.key, parameters.isUseIdDocumentVerification());
        start(activity, "asia.liquidinc.ekyc.applicant.document.common.DocumentVerificationActivity", arguments,
                REQUEST_CODE_ID_DOCUMENT_VERIFICATION);
    }

    /**
     * Starts the face screen with its type and options; its result comes back through
     * handleFaceVerificationResult with REQUEST_CODE_FACE_VERIFICATION.
     */
    public void verifyFace(VerifyFaceParameters parameters, Activity activity) {
        faceVerificationResult = null;
        Bundle arguments = new Bundle();
        arguments.putSerializable(FragmentArgument.FACE_VERIFICATION_TYPE.key, parameters.getFaceVerificationType());
        arguments.putBoolean(FragmentArgument.IS_SHOW_REVIEW_SCREEN.key, parameters.isShowReviewScreen());
        start(activity, "asia.liquidinc.ekyc.applicant.face.FaceVerificationActivity", arguments, REQUEST_CODE_FACE_VERIFICATION);
    }

    /**
     * Starts the IC chip screen for the document and the verification method, the review screen
     * shown (VerifyIdChipParameters' default); its result comes back through
     * handleChipVerificationResult with REQUEST_CODE_CHIP_VERIFICATION. The arguments are
     * VerifyIdChipRequestFactory.fromParameters' (interactive: no extraneous data, no credentials,
     * back side not excluded).
     */
    public void verifyIdChip(LiquidDocumentType document, VerificationMethod verificationMethod, Activity activity) {
        chipVerificationResult = null;
        VerifyIdChipParameters parameters = new VerifyIdChipParameters.Builder(document, verificationMethod).build();
        ScreenArguments arguments = VerifyIdChipRequestFactory.fromParameters(parameters);
        start(activity, "asia.liquidinc.ekyc.applicant.document.chip.he.ChipVerificationActivity",
                arguments.toBundle(), REQUEST_CODE_CHIP_VERIFICATION);
    }

    private static void start(Activity activity, String screen, Bundle arguments, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, screen);
        intent.putExtra(EXTRA_FUNCTION_ARGUMENTS, arguments);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the terms-of-use screen for the session's applicant; its result comes back through
     * handleTermsOfUseResult with REQUEST_CODE_TERMS_OF_USE.
     */
    public void startTermsOfUse(Activity activity, TermsOfUseSettings settings) {
        termsOfUseResult = null;
        Intent intent = new Intent();
        intent.setClassName(activity, "asia.liquidinc.ekyc.applicant.termsofuse.TermsOfUseActivity");
        intent.putExtra(EXTRA_TERMS_OF_USE_SETTINGS, settings);
        activity.startActivityForResult(intent, REQUEST_CODE_TERMS_OF_USE);
    }

    /**
     * Hands the terms-of-use screen's result to the callback: SUCCESS once the agreement is
     * recorded, the screen's error otherwise; a screen left without a result is USER_CANCEL.
     */
    public void handleTermsOfUseResult(int requestCode, int resultCode, Intent data, LiquidProcessingResultCallback callback) {
        if (requestCode != REQUEST_CODE_TERMS_OF_USE) {
            return;
        }
        ResultStatusHolder holder = termsOfUseResult;
        termsOfUseResult = null;
        LiquidProcessingResult result = holder == null || holder.status == null
                ? new LiquidProcessingResult(LiquidProcessingResultStatus.USER_CANCEL, "SE80001", null, null)
                : new LiquidProcessingResult(holder.status, holder.resultCode, holder.detailCode, holder.detailMessage);
        callback.onComplete(result);
    }

    /**
     * Hands the ID-document screen's result to the callback. Other request codes are not the
     * SDK's and are ignored. A screen left without a result (back, cancel) is USER_CANCEL.
     */
    public void handleIdDocumentVerificationResult(int requestCode, int resultCode, Intent data, LiquidDocumentVerificationCallback callback) {
        if (requestCode != REQUEST_CODE_ID_DOCUMENT_VERIFICATION) {
            return;
        }
        LiquidDocumentVerificationResult result = documentVerificationResult;
        documentVerificationResult = null;
        if (result == null) {
            result = resultCode == Activity.RESULT_CANCELED
                    ? new LiquidDocumentVerificationResult(DocumentVerificationResultStatus.USER_CANCEL, "SE80001")
                    : new LiquidDocumentVerificationResult(DocumentVerificationResultStatus.ERROR, "SE90000");
        }
        callback.onComplete(result);
    }

    /**
     * Hands the face screen's result to the callback, by the same rules as the document result.
     */
    public void handleFaceVerificationResult(int requestCode, int resultCode, Intent data, LiquidFaceVerificationCallback callback) {
        if (requestCode != REQUEST_CODE_FACE_VERIFICATION) {
            return;
        }
        LiquidFaceVerificationResult result = faceVerificationResult;
        faceVerificationResult = null;
        if (result == null) {
            result = resultCode == Activity.RESULT_CANCELED
                    ? new LiquidFaceVerificationResult(FaceVerificationResultStatus.USER_CANCEL, "SE80001")
                    : new LiquidFaceVerificationResult(FaceVerificationResultStatus.ERROR, "SE90000");
        }
        callback.onComplete(result);
    }

    /**
     * Hands the chip screen's result to the callback, by the same rules as the document result.
     */
    public void handleChipVerificationResult(int requestCode, int resultCode, Intent data, LiquidChipVerificationCallback callback) {
        if (requestCode != REQUEST_CODE_CHIP_VERIFICATION) {
            return;
        }
        LiquidChipVerificationResult result = chipVerificationResult;
        chipVerificationResult = null;
        if (result == null) {
            result = resultCode == Activity.RESULT_CANCELED
                    ? new LiquidChipVerificationResult(ChipVerificationResultStatus.USER_CANCEL, "SE80001", null, null, null, null, null)
                    : new LiquidChipVerificationResult(ChipVerificationResultStatus.ERROR, "SE90000", null, null, null, null, null);
        }
        callback.onComplete(result);
    }

    private LiquidOcrResults requestOcrResults(NameKey session) throws IOException, JSONException {
        HttpClient httpClient = new HttpClient(session.label, new EmptyGuard());
        List<HttpHeader> headers = Arrays.asList(
                new HttpHeader("X-Ekyc-Request-Token", session.token),
                new HttpHeader("X-Ekyc-Api-Version", "1.0.0"),
                new HttpHeader("User-Agent", UserAgents.get()),
                new HttpHeader("X-Ekyc-Current-Language", ContextWrapping.language()));
        HttpRequest request = RequestFactory.create(RequestType.OCR_RESULTS, headers, (String) null);
        HttpResponse response = httpClient.execute(request);
        JSONObject json = response.jsonBody();
        if (!response.isSuccessful()) {
            // An expired session is SESSION_TIMEOUT SE10022, as activate reports it.
            if (response.statusCode == 401) {
                return new LiquidOcrResults(LiquidOcrResultStatus.SESSION_TIMEOUT, "SE10022", null, null, null);
            }
            return new LiquidOcrResults(LiquidOcrResultStatus.ERROR, json.optString("error_code", "SE90000"), null, null, null);
        }
        if ("in_progress".equals(json.optString("status"))) {
            return new LiquidOcrResults(LiquidOcrResultStatus.OCR_IN_PROGRESS, "SE00000", null, null, null);
        }
        JSONObject o = json.getJSONObject("ocr");
        List<String> licenseTypes = null;
        JSONArray types = o.optJSONArray("driversLicenseTypes");
        if (types != null) {
            licenseTypes = new ArrayList<>();
            for (int i = 0; i < types.length(); i++) {
                licenseTypes.add(types.getString(i));
            }
        }
        Ocr ocr = new Ocr(text(o, "name"), text(o, "birthday"), text(o, "address"), text(o, "idNumber"),
                text(o, "expireDate"), text(o, "nationality"), text(o, "sex"), text(o, "zipCode"),
                text(o, "addressPref"), text(o, "addressCity"), text(o, "addressOther"), licenseTypes,
                text(o, "remarksExist"), text(o, "residentStatus"), text(o, "stayPeriod"),
                text(o, "stayExpireDate"), text(o, "permittedDate"), text(o, "kindOfPermission"),
                text(o, "employmentRestriction"), text(o, "issueDate"), text(o, "issuingAuthority"),
                text(o, "nameChanged"), text(o, "addressChanged"));
        return new LiquidOcrResults(LiquidOcrResultStatus.SUCCESS, "SE00000", ocr,
                text(json, "additionalDataTitle"), text(json, "additionalDataMessage"));
    }

    /** A missing key or JSON null gives null. */
    private static String text(JSONObject o, String key) {
        return o.has(key) && !o.isNull(key) ? o.optString(key) : null;
    }

    /**
     * Maps a refused request by the codes the SDK reports: 503 is maintenance (the server's
     * title and message kept), 401 an expired session, the server's SE60001 terms not agreed,
     * anything else ERROR with the server's code (SE90000 without one).
     */
    private static LiquidProcessingResult toProcessingResult(ApiException2 e) {
        JSONObject body = null;
        if (!TextUtils.isEmpty(e.body)) {
            try {
                body = new JSONObject(e.body);
            } catch (JSONException ignored) {
                body = null;
            }
        }
        String errorCode = body == null ? null : text(body, "error_code");
        if (e.statusCode == 503) {
            return new LiquidProcessingResult(LiquidProcessingResultStatus.MAINTENANCE, "SE10002",
                    body == null ? null : text(body, "title"), body == null ? null : text(body, "message"));
        }
        if (e.statusCode == 401) {
            return new LiquidProcessingResult(LiquidProcessingResultStatus.SESSION_TIMEOUT, "SE10022", null, null);
        }
        if ("SE60001".equals(errorCode)) {
            return new LiquidProcessingResult(LiquidProcessingResultStatus.TERMS_DO_NOT_AGREE, "SE60001", null, null);
        }
        return new LiquidProcessingResult(LiquidProcessingResultStatus.ERROR, errorCode == null ? "SE90000" : errorCode, null, null);
    }
}
