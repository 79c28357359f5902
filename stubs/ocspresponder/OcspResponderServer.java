/*
 * The constructor builds the self-signed CA and starts the responder at once, so responderUrl
 * already holds the responder's address before any issue call. issue reads that field at call
 * time, so changing it affects only certificates issued afterwards. requestCount grows on every
 * request the responder receives, even ones that end in an error status. httpStatus is read on
 * each request, so a test can make the responder fail partway through a run. close stops the
 * responder and every HTTPS server that serveTls started.
 */
package ocspresponder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.Req;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.jcajce.JcaBasicOCSPRespBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for a certificate authority's OCSP responder and for a TLS server whose certificate
 * it vouches for. It makes a test CA, issues server certificates whose authority information
 * access names the responder URL (the setting {@link #responderUrl}, this server's address on
 * 127.0.0.1 unless changed before issuing), and answers OCSP requests (GET or POST) with
 * responses signed by the CA key: good, or revoked for serials passed to {@link #revoke}.
 */
public final class OcspResponderServer implements AutoCloseable {
    public final KeyPair caKeys;
    public final X509Certificate caCert;
    public final HttpServer server;
    /** Responder URL written into the certificates issued from now on. */
    public String responderUrl;
    /** HTTP status the responder answers with; anything but 200 sends no body. */
    public volatile int httpStatus = 200;
    public final AtomicLong requestCount = new AtomicLong();
    private final java.util.List<HttpsServer> tlsServers = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Set<BigInteger> revoked = ConcurrentHashMap.newKeySet();
    // One count for every stand-in CA (all share one name): a name and serial are never issued twice, as the app caches OCSP answers by them
    private static final AtomicLong serials = new AtomicLong(1000);

    public OcspResponderServer() throws Exception {
        caKeys = newKeys();
        X500Name ca = new X500Name("CN=Stand-in Test CA,O=Stand-in");
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(ca, BigInteger.ONE,
                new Date(System.currentTimeMillis() - 86400000L), new Date(System.currentTimeMillis() + 86400000L * 30),
                ca, caKeys.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        caCert = sign(builder);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        responderUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ocsp";
    }

    /** Issues a server certificate for 127.0.0.1 and its key, named in a key store under "server". */
    public KeyStore issue(String commonName) throws Exception {
        KeyPair keys = newKeys();
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(caCert,
                BigInteger.valueOf(serials.incrementAndGet()), new Date(System.currentTimeMillis() - 3600000L),
                new Date(System.currentTimeMillis() + 86400000L * 7), new X500Name("CN=" + commonName + ",O=Stand-in"),
                keys.getPublic());
        builder.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")));
        builder.addExtension(Extension.authorityInfoAccess, false, new AuthorityInformationAccess(
                AccessDescription.id_ad_ocsp, new GeneralName(GeneralName.uniformResourceIdentifier, responderUrl)));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("server", keys.getPrivate(), new char[0], new Certificate[]{sign(builder), caCert});
        return store;
    }

    public void revoke(X509Certificate certificate) {
        revoked.add(certificate.getSerialNumber());
    }

    /** Starts an HTTPS server on 127.0.0.1 that presents the issued certificate; returns its URL. */
    public String serveTls(KeyStore issued) throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(issued, new char[0]);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, new SecureRandom());
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        https.start();
        tlsServers.add(https);
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/";
    }

    private void answer(HttpExchange exchange) throws java.io.IOException {
        requestCount.incrementAndGet();
        try {
            byte[] der;
            if ("POST".equals(exchange.getRequestMethod())) {
                der = readAll(exchange.getRequestBody());
            } else {
                String path = exchange.getRequestURI().getRawPath();
                der = Base64.getDecoder().decode(URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8"));
            }
            if (httpStatus != 200) {
                exchange.sendResponseHeaders(httpStatus, -1);
                return;
            }
            byte[] body = respond(new OCSPReq(der));
            exchange.getResponseHeaders().set("Content-Type", "application/ocsp-response");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private byte[] respond(OCSPReq request) throws Exception {
        BasicOCSPRespBuilder builder = new JcaBasicOCSPRespBuilder(caKeys.getPublic(),
                new JcaDigestCalculatorProviderBuilder().build().get(CertificateID.HASH_SHA1));
        Date thisUpdate = new Date(System.currentTimeMillis() - 60000L);
        Date nextUpdate = new Date(System.currentTimeMillis() + 86400000L);
        for (Req req : request.getRequestList()) {
            CertificateID id = req.getCertID();
            CertificateStatus status = revoked.contains(id.getSerialNumber())
                    ? new RevokedStatus(thisUpdate, CRLReason.keyCompromise) : CertificateStatus.GOOD;
            builder.addResponse(id, status, thisUpdate, nextUpdate, null);
        }
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate());
        return new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL,
                builder.build(signer, null, new Date())).getEncoded();
    }

    private X509Certificate sign(X509v3CertificateBuilder builder) throws Exception {
        X509CertificateHolder holder = builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate()));
        return new JcaX509CertificateConverter().getCertificate(holder);
    }

    private static KeyPair newKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
        for (HttpsServer https : tlsServers) {
            https.stop(0);
        }
    }
}
