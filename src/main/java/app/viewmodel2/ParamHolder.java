/*
 * Wraps a ReadJpkiResult that ActionHandlerTwo posts to VerifyViewModel.eventsOne.
 */
package app.viewmodel2;

import auth.result.ReadJpkiResult;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiReadJpkiParameterStructure;

public final class ParamHolder {
    public ReadJpkiResult value;

    /**
     * Reads value.response, so it throws NullPointerException if value is still null.
     */
    public final DimJpkiReadJpkiParameterStructure.ResponseParam getResponseParam() {
        return this.value.response.getResponse();
    }
}
