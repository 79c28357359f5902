/*
 * Tests the revocation check of OcspUtil end to end against an in-process OcspResponderServer,
 * whose CA is added through AndroidCaStore before OcspUtil.init. Tests issue server certificates
 * from that CA, serve them over TLS or revoke them. The responder's request counter shows whether
 * a check reached the responder or was answered by OcspCache. Other tests cover cache naming and
 * cleanup, OcspTrustManager on the two-argument checkServerTrusted, and HttpResponse reading a
 * chunked body that is cut short.
 */
package ocsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvano.android.ocsplib.exception.OcspRequestException;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;

import ocspresponder.AndroidCaStore;
import ocspresponder.OcspResponderServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OcspUtilTest {
    private OcspResponderServer responder;

    @Before
    public void setUp() throws Exception {
        responder = new OcspResponderServer();
        AndroidCaStore.trust(responder.caCert);
        OcspUtil.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        responder.close();
    }

    @Test
    public void checkRevocationAsksTheResponderForEachServer() throws Exception {
        String goodUrl = responder.serveTls(responder.issue("good.server"));
        // checkRevocation returns 0 for a certificate in good standing and 1 for a revoked one.
        assertEquals(0, OcspUtil.checkRevocation(goodUrl));

        KeyStore revoked = responder.issue("revoked.server");
        responder.revoke((X509Certificate) revoked.getCertificate("server"));
        String revokedUrl = responder.serveTls(revoked);
        assertEquals(1, OcspUtil.checkRevocation(revokedUrl));

        // The second check of the same certificate is answered from the cache
        long asked = responder.requestCount.get();
        assertEquals(1, OcspUtil.checkRevocation(revokedUrl));
        assertEquals(asked, responder.requestCount.get());
    }

    @Test
    public void responderErrorFailsTheCheckAfterARetry() throws Exception {
        String url = responder.serveTls(responder.issue("unanswered.server"));
        // When the responder answers HTTP 500, the check throws OcspRequestException with 500 in
        // its message.
        responder.httpStatus = 500;
        try {
            OcspUtil.checkRevocation(url);
            fail();
        } catch (OcspRequestException e) {
            assertTrue(e.getMessage().contains("500"));
        }
        // Two requests were made, the first try and one retry, before the check gave up.
        assertEquals(2, responder.requestCount.get());
    }

    @Test
    public void cacheKeepsOnlyTheEntryValidLongest() throws Exception {
        // Names are issuerHash_serial_status_validFrom_validUntil.ocsp
        File older = new File(OcspCache.cacheDir, "ab_1_0_1_100.ocsp");
        File newer = new File(OcspCache.cacheDir, "ab_1_1_1_200.ocsp");
        assertTrue(older.createNewFile());
        assertTrue(newer.createNewFile());
        // Older has status 0 and is valid until 100, while newer has status 1 and is valid until
        // 200. findLatest on the prefix ab_1 returns newer, with slot 1 and endTime 200.
        CacheFile latest = OcspCache.findLatest("ab_1");
        assertEquals(1, latest.slot);
        assertEquals(200L, latest.endTime);
        // findLatest also deletes the superseded file from disk, not only from its result.
        assertFalse(older.exists());
    }

    @Test
    public void storingOneSerialKeepsTheCacheOfASerialItPrefixes() {
        // Both entries are valid from one second ago until one day (86,400,000 ms) ahead, so both
        // are current.
        long now = System.currentTimeMillis();
        // ab_1f is a prefix of ab_1f2. Storing ab_1f afterwards must leave the file of ab_1f2 in
        // place, and each lookup must match only its own serial: slot 1 for ab_1f2 and slot 0 for
        // ab_1f.
        OcspCache.store("ab_1f2", 1, new Date(now - 1000), new Date(now + 86400000L));
        OcspCache.store("ab_1f", 0, new Date(now - 1000), new Date(now + 86400000L));
        assertEquals(1, OcspCache.findLatest("ab_1f2").slot);
        assertEquals(0, OcspCache.findLatest("ab_1f").slot);
    }

    @Test
    public void trustManagerRefusesARevokedServerOnTheTwoArgumentCheck() throws Exception {
        KeyStore revoked = responder.issue("revoked.server");
        responder.revoke((X509Certificate) revoked.getCertificate("server"));
        // Arrays.copyOf with a target type keeps only the first two chain entries and turns the
        // Certificate[] into the X509Certificate[] that checkServerTrusted takes.
        X509Certificate[] chain = Arrays.copyOf(revoked.getCertificateChain("server"), 2, X509Certificate[].class);
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore gives the platform's default trust manager, which
        // OcspTrustManager then wraps.
        factory.init((KeyStore) null);
        OcspTrustManager manager = new OcspTrustManager((X509ExtendedTrustManager) factory.getTrustManagers()[0], true, 0);
        try {
            // The two-argument overload has no socket or engine, and a revoked server must still
            // be refused through it.
            manager.checkServerTrusted(chain, "RSA");
            fail();
        } catch (CertificateException e) {
            assertEquals("Certificate is not valid.", e.getMessage());
        }
    }

    @Test
    public void responseCutInsideAChunkIsAFailedRead() throws Exception {
        // A loopback server bound to port 0 gets a free port and a real socket pair without any
        // outside network.
        try (ServerSocketChannel server = ServerSocketChannel.open()
                .bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
             SocketChannel client = SocketChannel.open(server.getLocalAddress())) {
            try (SocketChannel peer = server.accept()) {
                // The chunk size 10 is hex, so 16 bytes are promised but only abc (3 bytes)
                // follows before the peer's socket is closed.
                peer.write(ByteBuffer.wrap("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n10\r\nabc".getBytes("US-ASCII")));
            }
            client.configureBlocking(false);
            // statusCode -1 marks the failed read, even though the status line said 200.
            assertEquals(-1, new HttpResponse(new SocketInputStream(client)).statusCode);
        }
    }
}
