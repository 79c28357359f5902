/*
 * Runs the analytics SDK's beacon tasks against an in-process BeaconServer that records each
 * request line. Each task is started with execute and awaited through get with a 10-second limit.
 * The test then checks what the server received: one encoded GET, or nothing at all.
 */
package org.obrefen.analytics.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dcmbeacon.BeaconServer;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DcmBeaconTest {
    private BeaconServer server;

    @Before
    public void setUp() throws Exception {
        server = new BeaconServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void authThreadSendsItsBeaconToTheBaseUrl() throws Exception {
        // The arguments are, in order, the base URL, the path, the site id, the user id, and a
        // last value left null here. The space in "uid 1" arrives percent-encoded as %20.
        String[] args = {server.baseUrl(), "auth", "site1", "uid 1", null};
        new DcmAuthThread().execute((Object[]) args).get(10, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList("GET /auth?idsite=site1&dcmanUid=uid%201"), server.requests);
    }

    @Test
    public void authThreadSwallowsABaseUrlWithoutSlash() throws Exception {
        String base = server.baseUrl();
        // The trailing slash of the base URL is cut and /x appended. The task sends nothing, and
        // get still returns normally, so the failure is not rethrown from the task.
        String[] args = {base.substring(0, base.length() - 1) + "/x", "auth", "s", "u", "r"};
        new DcmAuthThread().execute((Object[]) args).get(10, TimeUnit.SECONDS);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void syncThreadSendsNothingWithoutAnAdvertisingId() throws Exception {
        DcmSyAdThread thread = new DcmSyAdThread();
        // The context is set through a field before execute. When no advertising ID is obtained,
        // no request reaches the server.
        thread.context = RuntimeEnvironment.getApplication();
        thread.execute(server.baseUrl(), "s", "u", "r").get(10, TimeUnit.SECONDS);
        assertTrue(server.requests.isEmpty());
    }
}
