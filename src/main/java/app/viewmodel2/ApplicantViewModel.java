package app.viewmodel2;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import analytics3.AppUtils;
import app.config.RequestConfig;
import app.ekyc.task.ReadEkycParameterTask;
import app.ekyc.task.SdkResultTask;
import app.ekyc.task.UpdateEkycInfoTask;
import app.parcel.Account;
import auth.result.ReadEkycResult;
import auth.result.UpdateEkycInfoResult;
import java.util.List;
import verify.ChipVerifyResult;
import verify.OcrVerifyResult;

/**
 * View model of the applicant screens. Each handler uses selector 0, the case each of them maps to
 * ApplicantViewModel; the screens create eventsOne before they observe it, the other streams are
 * made on first use.
 */
public final class ApplicantViewModel extends AndroidViewModel {
    /** Takes the user-info result (GetUserInfoTask) to eventsOne. */
    public final ActionHandlerEight registrationResult = new ActionHandlerEight(this, 0);
    public final ActionHandlerNine ocrHandler = new ActionHandlerNine(this, 0);
    public final ActionHandlerTen chipHandler = new ActionHandlerTen(this, 0);
    public final ActionHandlerEleven tokenHandler = new ActionHandlerEleven(this, 0);
    public final ApplicantCallback updateCallback = new ApplicantCallback(this);
    public EventLiveData<ApplicantResponse> eventsOne;
    public EventLiveData<OcrVerifyResult> eventsSix;
    public EventLiveData<ChipVerifyResult> eventsSeven;
    public EventLiveData<ReadEkycResult> eventsEight;
    public EventLiveData<UpdateEkycInfoResult> updateEkycInfoResult;

    public ApplicantViewModel(Application application) {
        super(application);
        AppUtils.getCallerMethodName();
    }

    /** Results of submitInfo (the SDK activation). */
    public final EventLiveData<OcrVerifyResult> getSubmitResult() {
        if (eventsSix == null) {
            eventsSix = new EventLiveData<>();
        }
        return eventsSix;
    }

    /** Results of requestOcrResult. */
    public final EventLiveData<ChipVerifyResult> getOcrResult() {
        if (eventsSeven == null) {
            eventsSeven = new EventLiveData<>();
        }
        return eventsSeven;
    }

    /** Results of requestToken (applicant id and token). */
    public final EventLiveData<ReadEkycResult> getTokenResult() {
        if (eventsEight == null) {
            eventsEight = new EventLiveData<>();
        }
        return eventsEight;
    }

    /** Results of updateEkycInfo. */
    public final EventLiveData<UpdateEkycInfoResult> getDetailResult() {
        if (updateEkycInfoResult == null) {
            updateEkycInfoResult = new EventLiveData<>();
        }
        return updateEkycInfoResult;
    }

    /** Activates the SDK after delay ms; the result reaches getSubmitResult. */
    public final void submitInfo(int delay) {
        AppUtils.getCallerMethodName();
        new SdkResultTask(new ContextWrapperOne(getApplication(), 14), this.ocrHandler, delay).execute(new Void[0]);
        AppUtils.getCallerMethodName();
    }

    /** Asks the SDK for the OCR results; they reach getOcrResult. */
    public final void requestOcrResult() {
        AppUtils.getCallerMethodName();
        new SdkResultTask(new ContextWrapperTwo(getApplication(), 15), this.chipHandler).execute(new Void[0]);
        AppUtils.getCallerMethodName();
    }

    /** Reads the eKYC parameters (applicant id, token) with apiKey; they reach getTokenResult. */
    public final void requestToken(String apiKey) {
        AppUtils.getCallerMethodName();
        RequestConfig params = new RequestConfig();
        params.context = getApplication();
        params.apiKey = apiKey;
        new ReadEkycParameterTask(new RequestConfig(params), this.tokenHandler).execute(new Void[0]);
        AppUtils.getCallerMethodName();
    }

    /**
     * Sends the eKYC info update for the account after delay ms; the result reaches
     * getDetailResult.
     */
    public final void updateEkycInfo(Account account, String cookie, String identificationMethod, String applicantId,
                                     List applicableLaw, String serviceType, int delay) {
        AppUtils.getCallerMethodName();
        RequestConfig params = new RequestConfig();
        params.context = getApplication();
        params.apiKey = account.getCode();
        params.cookie = cookie;
        params.identificationMethod = identificationMethod;
        params.applicantId = applicantId;
        params.applicableLaw = applicableLaw;
        params.serviceType = serviceType;
        new UpdateEkycInfoTask(new RequestConfig(params), this.updateCallback, delay).execute(new Void[0]);
        AppUtils.getCallerMethodName();
    }
}
