package app.viewmodel2;

import auth.result.UserInfoResult;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiGetUserInfoStructure;

/**
 * Carries a UserInfoResult to ApplicantViewModel.eventsOne, filled by ActionHandlerEight with
 * selector 0.
 */
public final class ApplicantResponse {
    public UserInfoResult value;

    /** The server's response body of the user-info request. */
    public final DimJpkiGetUserInfoStructure.ResponseParam getResponse() {
        return value.response.getResponse();
    }
}
