/*
 * Runs the recommend-shown work handler directly with a cookie from a server login and a
 * RecommendApiInfo, then decodes the single GET the ApiServer recorded. The check covers the path,
 * the cookie header, the callback and response id at the start of the query, and the params JSON
 * with requestKind 7, the frame id and the visible item's cid taken from the info.
 */
package jp.co.ixvano.mydocomo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import apiserver.ApiServer;
import jp.co.ixvano.mydocomo.StartSupport;

import java.net.URLDecoder;

import model.RecommendApiInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Push (job 34): the recommend-shown report reaches the API server with the session cookie. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecommendShownJobTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        StartSupport.dropSocketFactories();
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.close();
        StartSupport.dropSocketFactories();
    }

    private void report(String cookie, String responseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDocomoTargetRecommendShownIntentService.class);
        intent.putExtra("cookie", cookie);
        // Of these arguments the test follows "cid9", "r0102" and the response id into the
        // request; the rest only fill the constructor.
        intent.putExtra("recommendApiInfo", new RecommendApiInfo("m1", "t1", "media", "svc", "cid9", "r0102", 0, 3, 2, "meth", responseId));
        Robolectric.buildService(MyDocomoTargetRecommendShownIntentService.class).create().get().onHandleWork(intent);
    }

    @Test
    public void shownReportReachesTheServer() throws Exception {
        // login opens a session for the account at the server and returns its cookie, which the
        // request must carry back unchanged.
        String cookie = server.login(new ApiServer.Account("id1"));
        report(cookie, "resp42");
        // No wait: the request is expected to be recorded by the time onHandleWork returns.
        ApiServer.Request request = server.requests.get(0);
        assertEquals("GET", request.method);
        assertTrue(request.path.endsWith("/recommendAccept/index.do"));
        assertEquals(cookie, request.cookie);
        String query = URLDecoder.decode(request.query, "UTF-8");
        assertTrue(query.startsWith("callback=recReqAcceptReturn&recommendResponseId=resp42&params="));
        // Everything after "params=" (seven characters, hence + 7) is the params JSON, read after
        // URL decoding.
        JSONObject params = new JSONObject(query.substring(query.indexOf("params=") + 7));
        assertEquals(7, params.getInt("requestKind"));
        JSONObject param = params.getJSONObject("inputData").getJSONArray("param").getJSONObject(0);
        assertEquals("r0102", param.getString("frameId"));
        assertEquals("cid9", param.getJSONArray("visibleItems").getJSONObject(0).getString("cid"));
    }
}
