/*
 * Checks that a ReviewStatusReporter keeps the server's code and message from reportError in its
 * state, and that only the server-side error produces a client log. setUp opens an SDK session
 * against an EkycServer so the reporter's log request has a server to reach, and the test then
 * polls the server's recorded requests.
 */
package asia.liquidinc.ekyc.repackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import asia.liquidinc.ekyc.applicant.LiquidSdk;

import ekycserver.EkycServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The terms screen's error rule: an error keeps the server's code and message for the result,
 * server-side errors (ordinals 3 to 11) go to the client log, the screen's own do not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReviewStatusReporterTest {
    private EkycServer server;

    @Before
    public void setUp() throws Exception {
        server = new EkycServer("api-key");
        EkycServer.Applicant applicant = server.addApplicant("R-1");
        // The SDK is reached through the application context, with the token the server issued for
        // R-1, so the session matches the registered applicant.
        LiquidSdk.getInstance(RuntimeEnvironment.getApplication()).startVerify(server.baseUrl(), "api-key", "R-1", applicant.token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void serverErrorsAreKeptWithTheirDetailsAndLogged() throws Exception {
        ReviewStatusReporter reporter = new ReviewStatusReporter(ChipSessionProvider.get());
        // WEBVIEW_ERROR is the screen's own kind; the log count below shows it never reaches the
        // server.
        reporter.reportStatus(TermsErrorType.WEBVIEW_ERROR);
        CodedException maintenance = new CodedException();
        maintenance.code = "SE10001";
        maintenance.message = "Back at 6:00";
        // maintenance carries the code and message that must surface in the state.
        reporter.reportError(TermsErrorType.MAINTENANCE, maintenance);

        DocumentState2 error = reporter.state.response.error;
        assertEquals(TermsErrorType.MAINTENANCE, error.source);
        assertEquals("SE10001", error.primary);
        assertEquals("Back at 6:00", error.secondary);
        // Polls up to 300 times at 10 ms, about 3 seconds, for the first log request to arrive.
        for (int i = 0; i < 300 && server.logs.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // The extra 100 ms gives a second, unwanted log time to arrive before the count is
        // checked, so a logged WEBVIEW_ERROR would make the size 2.
        Thread.sleep(100);
        assertEquals(1, server.logs.size());
        // The single log is a /client_logs request that names MAINTENANCE.
        assertTrue(server.logs.get(0).startsWith("/client_logs") && server.logs.get(0).contains("MAINTENANCE"));
    }
}
