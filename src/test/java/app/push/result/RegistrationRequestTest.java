/*
 * Feeds one RegistrationRequest four response bodies, each overwriting the last code. A top-level
 * systemErrorCode or a nested business.responseErrorCode becomes SRV_ERR plus the code. An empty
 * body becomes SVR_ERR, then the bracketed tag's text, then 0: "[X21ERROR]" gives
 * SVR_ERRX21ERROR0. JSON that cannot be parsed gives LIB_ERR999999999.
 */
package app.push.result;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegistrationRequestTest {
    @Test
    public void errorResponsesMapToStatusCodes() {
        RegistrationRequest request = new RegistrationRequest();
        request.parseResponse("{\"systemErrorCode\":\"E01\"}", "[XFWERROR]");
        assertEquals("SRV_ERRE01", request.getErrorCode());
        request.parseResponse("{\"business\":{\"responseErrorCode\":\"B12\"}}", "[X21ERROR]");
        assertEquals("SRV_ERRB12", request.getErrorCode());
        request.parseResponse("", "[X21ERROR]");
        assertEquals("SVR_ERRX21ERROR0", request.getErrorCode());
        request.parseResponse("{broken", "[XFWERROR]");
        assertEquals("LIB_ERR999999999", request.getErrorCode());
    }
}
