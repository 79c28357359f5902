/*
 * Checks whether the certificates an HTTPS server presents have been revoked, using OCSP. The
 * results are 0 for good or not checkable, 1 for revoked and 2 for unknown or untrusted. init must
 * run first, because it sets OcspCache.cacheDir, and every public check tests it through
 * isInitialized. checkRevocation fetches the server chain and verifyChain links it to a system CA.
 * For each pair, verifyOneCertificate consults OcspCache, finds the responder URL, builds and
 * sends a request and passes the answer to verifyResponse, which verifies it and caches good or
 * revoked results. The trusted-CA lookup (aliasMap, androidCaStore) is loaded once under
 * aliasLock, and parallel per-address requests are tracked in activeRequests.
 */
package ocsp;

import app.config.NfcPositionClient;

import store.ExperimentStore;

import text.StringHasher;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1IA5String;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.cert.CertException;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPReqBuilder;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.SingleResp;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.Hex;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.security.NetworkSecurityPolicy;
import android.util.Base64;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixvano.android.ocsplib.exception.OcspLibraryException;
import com.ixvano.android.ocsplib.exception.OcspParameterException;
import com.ixvano.android.ocsplib.exception.OcspRequestException;
import com.ixvano.android.ocsplib.exception.OcspResponseException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateRevokedException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

public abstract class OcspUtil {
    /**
     * The value depends on the platform version: "BC" below API level 28 (P) and null from P
     * onward.
     */
    public static final String securityProvider = Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? "BC" : null;

    /**
     * Connect timeout in milliseconds, used both when fetching server certificates and when
     * sending OCSP requests.
     */
    public static final int connectTimeout = 5000;

    /**
     * Read timeout in milliseconds, used on the same connections as connectTimeout.
     */
    public static final int readTimeout = 5000;

    /**
     * Maps a normalized CA subject name to its alias in androidCaStore. It is filled on first use
     * inside verifyChain while holding aliasLock, and it is reset to null when loading fails, so
     * the next call tries again.
     */
    public static HashMap aliasMap = null;

    /**
     * The system CA key store, loaded together with aliasMap and read afterwards to fetch anchor
     * certificates by alias.
     */
    public static KeyStore androidCaStore = null;

    public static final Object aliasLock = new Object();

    /**
     * Source of the session ids for sendOcspRequestToAllAddresses, incremented once per call so
     * concurrent sessions get distinct keys in activeRequests.
     */
    public static final AtomicInteger sessionCounter = new AtomicInteger();

    /**
     * The http.agent system property, or "ocsp client" when it is absent, after sanitizeUserAgent
     * has replaced any non-printable characters.
     */
    public static final String userAgent;

    /**
     * Holds one OcspRequestHolder per in-flight parallel request, keyed by session id; each entry
     * is removed in a finally block whatever the outcome.
     */
    public static final ConcurrentHashMap activeRequests;

    static {
        userAgent = sanitizeUserAgent(System.getProperty("http.agent", "ocsp client"));
        activeRequests = new ConcurrentHashMap<>();
    }

    /**
     * Returns 0 for good, 1 for revoked and 2 for any other certificate status, and caches only
     * the first two under digest. The signature is accepted either from an embedded responder
     * certificate that passes isAuthorizedResponder or from the issuer key itself. serialHex must
     * use the BigInteger.toString(16) form, lowercase with no leading zeros: serial 255 must be
     * passed as "ff", not "00FF".
     */
    public static int verifyResponse(OCSPResp response, PublicKey publicKey, String serialHex, String digest) throws OcspResponseException {
        // Only a successful response (status 0) carries a basic response; any error status from
        // the responder, such as a malformed request or "try later", is turned into an exception
        // here.
        if (response.getStatus() != 0) {
            response.getStatus();
            throw new OcspResponseException("OCSP response exception found. Status : " + response.getStatus());
        }
        try {
            BasicOCSPResp resp = (BasicOCSPResp) response.getResponseObject();
            boolean sigValid = false;
            X509CertificateHolder[] responses = resp.getCerts();
            if (responses.length != 0) {
                int length = responses.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    X509CertificateHolder cert = responses[i];
                    JcaContentVerifierProviderBuilder builder = new JcaContentVerifierProviderBuilder();
                    // The authorization test runs first because && short-circuits, so a
                    // certificate lacking the OCSP signing usage or the CA's signature is never
                    // used to verify the response; the first certificate that passes both tests
                    // ends the search.
                    if (isAuthorizedResponder(cert, publicKey) && resp.isSignatureValid(builder.build(cert))) {
                        sigValid = true;
                        break;
                    }
                    i++;
                }
            }
            // Reached when no embedded certificates were sent or none passed, which covers
            // responses signed directly by the issuing CA.
            if (!sigValid) {
                // Without an authorised embedded responder the signature is checked against the issuer's key
                JcaContentVerifierProviderBuilder builder = new JcaContentVerifierProviderBuilder();
                if (resp.isSignatureValid(builder.build(publicKey))) {
                    sigValid = true;
                }
            }
            if (sigValid) {
                SingleResp tmp = null;
                SingleResp[] responseHolders = resp.getResponses();
                // A signed response with no single responses cannot say anything about the
                // certificate, so it is rejected rather than treated as unknown.
                if (responseHolders.length == 0) {
                    throw new OcspResponseException("No OCSP response found.");
                }
                // With one entry its serial must match, otherwise the response concerns another
                // certificate. With several entries the first whose serial matches is used, and
                // having no match is an error.
                if (responseHolders.length == 1) {
                    tmp = responseHolders[0];
                    CertificateID data = tmp.getCertID();
                    BigInteger serial = data.getSerialNumber();
                    if (!serialHex.equals(serial.toString(16))) {
                        throw new OcspResponseException("No valid OCSP response found.");
                    }
                } else {
                    int count = responseHolders.length;
                    int index = 0;
                    while (true) {
                        if (index >= count) {
                            break;
                        }
                        SingleResp holder = responseHolders[index];
                        CertificateID data = holder.getCertID();
                        BigInteger serial = data.getSerialNumber();
                        if (serialHex.equals(serial.toString(16))) {
                            tmp = holder;
                            break;
                        }
                        index++;
                    }
                    if (tmp == null) {
                        throw new OcspResponseException("No valid OCSP response found.");
                    }
                }
                CertificateID responseData = tmp.getCertID();
                BigInteger certIdIntegervalue = responseData.getSerialNumber();
                certIdIntegervalue.toString(16);
                Date thisUpdate;
                // A failure reading thisUpdate becomes an IllegalStateException, which is not
                // among the exceptions caught below, so it reaches the caller unwrapped.
                try {
                    thisUpdate = tmp.getThisUpdate();
                } catch (Exception e) {
                    throw new IllegalStateException("exception processing GeneralizedTime: " + e.getMessage());
                }
                thisUpdate.toString();
                Date nextUpdate = null;
                // nextUpdate is optional in a response; when it is absent, null is passed to the
                // cache together with thisUpdate.
                Date nextUpdateTime = tmp.getNextUpdate();
                if (nextUpdateTime != null) {
                    try {
                        nextUpdate = nextUpdateTime;
                    } catch (Exception e) {
                        throw new IllegalStateException("exception processing GeneralizedTime: " + e.getMessage());
                    }
                }
                if (nextUpdate != null) {
                    nextUpdate.toString();
                }
                // In BouncyCastle a null certificate status means good, so the result is cached as
                // status 0.
                if (tmp.getCertStatus() == null) {
                    OcspCache.store(digest, 0, thisUpdate, nextUpdate);
                    return 0;
                }
                // The revoked result is cached as status 1 with the same validity window, so later
                // checks inside that window skip the network.
                if (tmp.getCertStatus() instanceof RevokedStatus) {
                    OcspCache.store(digest, 1, thisUpdate, nextUpdate);
                    return 1;
                }
                Objects.toString(tmp.getCertStatus());
                // Unknown and any other status return 2 and are not cached, so the next check asks
                // the responder again.
                return 2;
            } else {
                throw new OcspResponseException("OCSP response signature is incorrect.");
            }
        } catch (CertificateException | OperatorCreationException | CertException e2) {
            e2.getMessage();
            throw new OcspResponseException("Failed to validate OCSP response signature.", e2);
        } catch (OCSPException e3) {
            e3.getMessage();
            throw new OcspResponseException("OCSP response is not valid or signature validation failed.", e3);
        }
    }

    // A delegated responder must carry the OCSP signing usage and be issued by the CA key
    private static boolean isAuthorizedResponder(X509CertificateHolder cert, PublicKey caKey) throws OperatorCreationException, CertException {
        // fromExtensions yields null when the certificate has no extended key usage extension,
        // which makes the certificate unauthorized without a signature check.
        ExtendedKeyUsage eku = ExtendedKeyUsage.fromExtensions(cert.getExtensions());
        return eku != null && eku.hasKeyPurposeId(KeyPurposeId.id_kp_OCSPSigning)
                && cert.isSignatureValid(new JcaContentVerifierProviderBuilder().build(caKey));
    }

    /**
     * The CertificateID holds hashes of the issuer name and key, taken from pubKeyCert, plus the
     * serial of endCert. The hashes are computed with SHA-1 through an ExperimentStore that
     * carries a fresh buffer and the digest. Any failure, including a missing SHA-1 provider or a
     * bad encoding, becomes OcspRequestException.
     */
    public static OCSPReq buildOcspRequest(X509Certificate endCert, X509Certificate pubKeyCert) throws OcspRequestException {
        try {
            OCSPReqBuilder builder = new OCSPReqBuilder();
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            ExperimentStore store = new ExperimentStore();
            store.buffer = new ByteArrayOutputStream();
            store.digest = digest;
            X509CertificateHolder label = new X509CertificateHolder(pubKeyCert.getEncoded());
            CertificateID certId = new CertificateID(store, label, endCert.getSerialNumber());
            builder.addRequest(certId);
            return builder.build();
        } catch (Exception e) {
            e.getMessage();
            throw new OcspRequestException("Failed to generate OCSP request. ", e);
        }
    }

    /**
     * Joins a base URL and a path part with exactly one separator: when base already ends in "/"
     * the two go to StringHasher.concat, otherwise StringHasher.join puts "/" between them.
     */
    public static String joinUrl(String base, String sub) {
        if (base.endsWith("/")) {
            return StringHasher.concat(base, sub);
        }
        return StringHasher.join(base, "/", sub);
    }

    /**
     * Opens an HTTPS connection without following redirects, completes the handshake and returns
     * the certificates the server presented. The URL must be https, because the connection is cast
     * to HttpsURLConnection. A handshake failure, including one caused by revocation, comes back
     * as OcspRequestException with the IOException as its cause, which checkRevocation inspects.
     */
    public static Certificate[] getServerCertificates(URL url) throws OcspRequestException {
        boolean of;
        // The traffic tag is set only when the thread has none (-1), and cleared in finally only
        // in that case, so a tag set by the caller survives.
        if (TrafficStats.getThreadStatsTag() == -1) {
            TrafficStats.setThreadStatsTag(0);
            of = true;
        } else {
            of = false;
        }
        HttpsURLConnection conn = null;
        try {
            conn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(connectTimeout);
            conn.getConnectTimeout();
            conn.setReadTimeout(readTimeout);
            conn.getReadTimeout();
            conn.connect();
            return conn.getServerCertificates();
        } catch (IOException e) {
            e.getMessage();
            throw new OcspRequestException("Failed to get server certificates.", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (of) {
                TrafficStats.clearThreadStatsTag();
            }
        }
    }

    /**
     * Sends the DER request and returns the parsed response. When isGetOrPost is false, GET is
     * tried if the request fits in the URL; true always uses POST. Plain HTTP under a policy that
     * forbids cleartext goes to sendOcspRequestToAllAddresses instead of a normal connection.
     */
    public static OCSPResp sendOcspRequest(OCSPReq request, String urlString, boolean isGetOrPost) throws OcspRequestException {
        URL url;
        try {
            url = new URL(urlString);
            // Cleartext HTTP is blocked: send the request per address family in parallel
            if (!NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted() && !"https".equals(url.getProtocol())) {
                return sendOcspRequestToAllAddresses(request, url, isGetOrPost);
            }
            boolean of;
            if (TrafficStats.getThreadStatsTag() == -1) {
                TrafficStats.setThreadStatsTag(0);
                of = true;
            } else {
                of = false;
            }
            HttpURLConnection conn = null;
            try {
                byte[] encodeRequest = request.getEncoded();
                boolean isEncodeByGet = false;
                // The GET form appends the request to the responder URL as a URL-encoded base64
                // path segment; NO_WRAP keeps line breaks out of that segment.
                byte[] requestBase64 = Base64.encode(encodeRequest, 0, encodeRequest.length, Base64.NO_WRAP);
                // The GET URL is built even when POST is forced, so a URL that cannot be formed
                // fails here with MalformedURLException and is wrapped by the outer catch.
                String requestUrlString = joinUrl(urlString, URLEncoder.encode(new String(requestBase64, Charset.forName("UTF-8")), "UTF-8"));
                URL requestGetUrl = new URL(requestUrlString);
                int tmpReadTimeout = readTimeout;
                int tmpConnectOut = connectTimeout;
                // GET is used only when allowed and the encoded URL fits in 255 bytes, otherwise POST
                if (!isGetOrPost) {
                    String urlStr = requestGetUrl.toString();
                    if (urlStr == null || urlStr.length() == 0) {
                        throw new IOException("Failed to encode OCSP request.");
                    }
                    int length = urlStr.getBytes(Charset.forName("UTF-8")).length;
                    // The limit is on UTF-8 bytes of the whole URL: a 40-byte responder URL plus a
                    // 100-byte encoded request gives 140 bytes, which is sent by GET, while 256
                    // bytes or more falls back to POST.
                    if (length <= 255) {
                        isEncodeByGet = true;
                    }
                }
                if (isEncodeByGet) {
                    conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(requestGetUrl.openConnection());
                    conn.setDoOutput(false);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-Type", "application/ocsp-request");
                    conn.setRequestProperty("Accept", "application/ocsp-response");
                } else {
                    conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    conn.setRequestProperty("Content-Type", "application/ocsp-request");
                    conn.setRequestProperty("Accept", "application/ocsp-response");
                    conn.setDoOutput(true);
                }
                conn.setConnectTimeout(tmpConnectOut);
                conn.getConnectTimeout();
                conn.setReadTimeout(tmpReadTimeout);
                conn.getReadTimeout();
                if (isEncodeByGet) {
                    conn.connect();
                } else {
                    // POST sends the raw DER request as the body; closing the stream completes the
                    // body before the response code is read.
                    DataOutputStream outputStreamWriter = new DataOutputStream(new BufferedOutputStream(conn.getOutputStream()));
                    outputStreamWriter.write(request.getEncoded());
                    outputStreamWriter.flush();
                    outputStreamWriter.close();
                }
                conn.getResponseCode();
                conn.getContentLength();
                conn.getContentType();
                // Any status other than 200 is an error, even if a body came back, because only a
                // 200 body is parsed as an OCSP response.
                if (conn.getResponseCode() != 200) {
                    conn.getResponseCode();
                    throw new OcspRequestException("Failed to send OCSP request. response code : " + conn.getResponseCode());
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Reads the body in 8 KB chunks until end of stream, so the whole response is held
                // in memory before parsing.
                while (true) {
                    byte[] buffer = new byte[8192];
                    int len = in.read(buffer);
                    if (len < 0) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                in.close();
                // The constructor parses the bytes as an OCSP response; bytes that do not parse
                // raise an IOException, which is wrapped below.
                OCSPResp response = new OCSPResp(byteArrayOutputStream.toByteArray());
                response.getStatus();
                return response;
            } catch (IOException | IndexOutOfBoundsException e2) {
                e2.getMessage();
                throw new OcspRequestException("Failed to send OCSP request.", e2);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (of) {
                    TrafficStats.clearThreadStatsTag();
                }
            }
        } catch (MalformedURLException e3) {
            e3.getMessage();
            throw new OcspRequestException("Failed to send OCSP request.", e3);
        }
    }

    /**
     * Resolves the host and starts one OcspRequestThread for the first public IPv4 address and one
     * for the first public IPv6 address, sharing the holder info and one NfcPositionClient. It
     * then waits up to 10 seconds on info.lock and uses whatever response or exception the holder
     * has when the wait ends. The holder is registered in activeRequests under a new session id
     * for the duration of the call.
     */
    private static OCSPResp sendOcspRequestToAllAddresses(OCSPReq request, URL url, boolean isGetOrPost) throws OcspRequestException {
        int sessionId = sessionCounter.incrementAndGet();
        sessionTag(sessionId);
        OcspRequestHolder info = new OcspRequestHolder();
        synchronized (activeRequests) {
            activeRequests.put(sessionId, info);
        }
        try {
            NfcPositionClient timeoutController = new NfcPositionClient();
            InetAddress[] addresses = InetAddress.getAllByName(url.getHost());
            Thread ipv4Thread = null;
            Thread ipv6Thread = null;
            // One request thread for the first usable IPv4 and IPv6 address each
            for (InetAddress address : addresses) {
                // Link-local, loopback, wildcard and multicast addresses are skipped, so only
                // ordinary routable addresses get a thread.
                if (!(address.isLinkLocalAddress() || address.isLoopbackAddress() || address.isAnyLocalAddress() || address.isMulticastAddress())) {
                    if (ipv4Thread == null && (address instanceof Inet4Address)) {
                        sessionTag(sessionId);
                        address.toString();
                        ipv4Thread = new OcspRequestThread(sessionId, request, url, address, isGetOrPost, timeoutController);
                        // state counts the threads created for this session: 0, 1 or 2.
                        info.state++;
                    } else if (ipv6Thread == null && (address instanceof Inet6Address)) {
                        sessionTag(sessionId);
                        address.toString();
                        ipv6Thread = new OcspRequestThread(sessionId, request, url, address, isGetOrPost, timeoutController);
                        info.state++;
                    }
                }
            }
            if (ipv4Thread != null || ipv6Thread != null) {
                // The threads are started while this thread holds info.lock, so any step of theirs
                // that synchronizes on the lock has to wait until wait() releases it, and a notify
                // cannot happen before the wait has begun.
                synchronized (info.lock) {
                    if (ipv4Thread != null) {
                        ipv4Thread.start();
                    }
                    if (ipv6Thread != null) {
                        ipv6Thread.start();
                    }
                    sessionTag(sessionId);
                    // The wait ends when another thread notifies info.lock or after 10 seconds,
                    // whichever comes first; both threads are then interrupted, whether or not
                    // they have finished.
                    info.lock.wait(10000L);
                    if (ipv4Thread != null) {
                        ipv4Thread.interrupt();
                    }
                    if (ipv6Thread != null) {
                        ipv6Thread.interrupt();
                    }
                }
                sessionTag(sessionId);
                OCSPResp ocspResponse = info.response;
                // Without a response, the exception stored by a thread is rethrown; if neither was
                // stored, for example on timeout, a generic failure is thrown.
                if (ocspResponse == null) {
                    if (info.exception != null) {
                        sessionTag(sessionId);
                        Objects.toString(info.exception);
                        throw info.exception;
                    }
                    throw new OcspRequestException("Failed to send OCSP request.");
                }
                return ocspResponse;
            }
            // Reached when DNS returned only skipped address kinds, so no thread was started.
            sessionTag(sessionId);
            throw new OcspRequestException("Failed to send OCSP request. unknown host");
        } catch (UnknownHostException | InterruptedException e) {
            sessionTag(sessionId);
            e.getMessage();
            throw new OcspRequestException("Failed to send OCSP request. " + e.getMessage());
        } finally {
            synchronized (activeRequests) {
                activeRequests.remove(Integer.valueOf(sessionId));
                sessionTag(sessionId);
            }
        }
    }

    /**
     * Formats a session id as a log prefix; for example 7 gives "(sessionId:7) ".
     */
    public static String sessionTag(int sessionId) {
        StringBuilder sb = new StringBuilder();
        sb.append("(sessionId:").append(sessionId).append(") ");
        return sb.toString();
    }

    /**
     * The library counts as initialized only when init has set a cache directory and that
     * directory still exists on disk.
     */
    public static boolean isInitialized() {
        File cacheDir = OcspCache.cacheDir;
        if (cacheDir == null || !cacheDir.exists()) {
            return false;
        }
        return true;
    }

    // Replaces every code point outside printable ASCII with '?'
    private static String sanitizeUserAgent(String agent) {
        // The first loop returns the input unchanged when every code point is printable. The first
        // bad code point switches to copying the prefix and rewriting the rest, so "ab" followed
        // by an accented e becomes "ab?". A supplementary character counts as one code point and
        // becomes a single '?'.
        int index = 0;
        int length = agent.length();
        while (true) {
            if (index >= length) {
                return agent;
            }
            int point = agent.codePointAt(index);
            if (point <= 31 || point >= 127) {
                StringBuilder buffer = new StringBuilder();
                buffer.append(agent, 0, index);
                while (index < length) {
                    int cp = agent.codePointAt(index);
                    buffer.appendCodePoint((cp <= 31 || cp >= 127) ? 63 : cp);
                    index += Character.charCount(cp);
                }
                return buffer.toString();
            }
            index += Character.charCount(point);
        }
    }

    /**
     * Orders the certificates from the first one, taken as the end entity, along issuer names
     * until an issuer is found in the system CA store. It then checks each certificate against the
     * next with verifyOneCertificate and stops at the first non-zero result. It returns 2 when no
     * trusted CA is reached; the anchor itself is never checked.
     */
    public static int verifyChain(Certificate[] serverCertificates, boolean isOcspCheck) throws OcspParameterException, OcspRequestException, OcspResponseException {
        if (!isInitialized()) {
            throw new OcspParameterException("OcspUtil has not been initialized.");
        } else if (serverCertificates == null || serverCertificates.length == 0) {
            throw new OcspParameterException("Certificate chain is null or length 0.");
        }
        // Duplicates are dropped while the order is kept, so the first certificate is still the
        // starting point.
        Certificate[] collection = new LinkedHashSet<>(Arrays.asList(serverCertificates)).toArray(new Certificate[0]);
        // Normalizes distinguished names before they are compared
        String pattern = "[^\\\\], +";
        ArrayList chain = null;
        if (collection.length != 0) {
            HashMap subjectMap = new HashMap<>();
            for (Certificate certificate : collection) {
                X509Certificate cert = (X509Certificate) certificate;
                // When two certificates share a normalized subject, the later one in the array
                // replaces the earlier one.
                subjectMap.put(cert.getSubjectX500Principal().getName().replaceAll(pattern, ","), cert);
            }
            ArrayList candidates = new ArrayList<>();
            String subject = ((X509Certificate) collection[0]).getSubjectX500Principal().getName().replaceAll(pattern, ",");
            String current = "";
            // Follow issuers from the end entity until a trusted system CA is found
            while (true) {
                String previous = current;
                current = subject;
                X509Certificate cert = (X509Certificate) subjectMap.get(current);
                if (cert == null || previous.equals(current)) {
                    break;
                }
                candidates.add(cert);
                String issuerName = cert.getIssuerX500Principal().getName().replaceAll(pattern, ",");
                // The CA store is enumerated once for all threads under aliasLock. On any load
                // failure aliasMap goes back to null, so this call finds no anchor and the next
                // call tries again.
                synchronized (aliasLock) {
                    if (aliasMap == null) {
                        aliasMap = new HashMap<>();
                        try {
                            androidCaStore = KeyStore.getInstance("AndroidCAStore");
                            androidCaStore.load(null, null);
                            Enumeration<String> aliases = androidCaStore.aliases();
                            while (aliases.hasMoreElements()) {
                                String alias = aliases.nextElement();
                                String subjectDN = ((X509Certificate) androidCaStore.getCertificate(alias)).getSubjectX500Principal().getName().replaceAll(pattern, ",");
                                aliasMap.put(subjectDN, alias);
                            }
                        } catch (KeyStoreException e) {
                            e.getMessage();
                            aliasMap = null;
                        } catch (CertificateException e2) {
                            e2.getMessage();
                            aliasMap = null;
                        } catch (NoSuchAlgorithmException e3) {
                            e3.getMessage();
                            aliasMap = null;
                        } catch (IOException e4) {
                            e4.getMessage();
                            aliasMap = null;
                        }
                    }
                }
                // Read into a local once the lock is released, so the lookup below uses a single
                // snapshot of the map.
                HashMap aliases = aliasMap;
                X509Certificate anchorCertificate;
                if (aliases != null && androidCaStore != null) {
                    try {
                        String aliasName = (String) aliases.get(issuerName);
                        if (aliasName != null) {
                            anchorCertificate = (X509Certificate) androidCaStore.getCertificate(aliasName);
                        } else {
                            anchorCertificate = null;
                        }
                    } catch (KeyStoreException e5) {
                        e5.getMessage();
                        anchorCertificate = null;
                    }
                } else {
                    anchorCertificate = null;
                }
                // Trust comes from the issuer name found in the system store; the store's own
                // certificate ends the chain in place of any copy the server sent.
                if (anchorCertificate != null) {
                    anchorCertificate.getSubjectX500Principal().getName();
                    candidates.add(anchorCertificate);
                    chain = candidates;
                    break;
                }
                subject = cert.getIssuerX500Principal().getName().replaceAll(pattern, ",");
            }
        }
        if (chain == null) {
            return 2;
        }
        int i = 0;
        int result = 0;
        while (i < chain.size() - 1 && result == 0) {
            X509Certificate eeCert = (X509Certificate) chain.get(i);
            i++;
            X509Certificate issuerCertificate = (X509Certificate) chain.get(i);
            issuerCertificate.getSubjectX500Principal().getName();
            eeCert.getSubjectX500Principal().getName();
            eeCert.getSerialNumber().toString(16);
            result = verifyOneCertificate(eeCert, issuerCertificate, isOcspCheck);
        }
        return result;
    }

    /**
     * Returns a cached status when one is valid, or 0 when the certificate names no OCSP
     * responder; otherwise it asks the responder. The cache key is the hex SHA-256 of the issuer
     * name, "_" and the hex serial, so serial 4096 ends the key with "_1000". Without a key
     * (digest null) the cache lookup is skipped.
     */
    private static int verifyOneCertificate(X509Certificate eeCert, X509Certificate caCert, boolean ocspCache) throws OcspParameterException, OcspRequestException, OcspResponseException {
        if (!isInitialized()) {
            throw new OcspParameterException("OcspUtil has not been initialized.");
        }
        // Cache key: hash of the issuer name plus the serial number
        String digest;
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(eeCert.getIssuerX500Principal().getName().getBytes("UTF-8"));
            byte[] hash = sha256.digest();
            digest = Strings.fromByteArray(Hex.encode(hash, 0, hash.length)) + "_" + eeCert.getSerialNumber().toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
            digest = null;
        } catch (UnsupportedEncodingException e2) {
            e2.getMessage();
            digest = null;
        }
        if (ocspCache && digest != null) {
            int cachedStatus;
            // The cache entry is read under OcspCache.lock. An entry counts only strictly between
            // its start and end times; a valid hit gets its file time touched and an expired entry
            // is deleted.
            synchronized (OcspCache.lock) {
                CacheFile cacheFile = OcspCache.findLatest(digest);
                cachedStatus = 2;
                if (cacheFile != null) {
                    cacheFile.file.getName();
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis > cacheFile.startTime && currentTimeMillis < cacheFile.endTime) {
                        cacheFile.file.setLastModified(currentTimeMillis);
                        cachedStatus = cacheFile.slot;
                    } else {
                        cacheFile.file.getName();
                        cacheFile.file.delete();
                    }
                }
            }
            // Only cached good (0) and revoked (1) end the check here; any other cached value
            // falls through to a fresh request.
            if (cachedStatus == 0) {
                return 0;
            }
            if (cachedStatus == 1) {
                return 1;
            }
        }
        // OCSP responder URL from the authority information access extension
        String ocspUrl = null;
        // getExtensionValue returns the extension wrapped in an OCTET STRING, so the octets are
        // unwrapped before parsing the access descriptions. Tag 6 is a URI general name, and the
        // first OCSP URI found is used.
        byte[] extensionValue = eeCert.getExtensionValue(Extension.authorityInfoAccess.getId());
        if (extensionValue != null) {
            try {
                AuthorityInformationAccess descriptions = AuthorityInformationAccess.getInstance(ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(((ASN1OctetString) new ASN1InputStream(extensionValue).readObject()).getOctets())));
                for (AccessDescription description : descriptions.getAccessDescriptions()) {
                    GeneralName location = description.getAccessLocation();
                    if (location.getTagNo() == 6 && AccessDescription.id_ad_ocsp.getId().equals(description.getAccessMethod().getId())) {
                        ocspUrl = Strings.fromByteArray(ASN1IA5String.getInstance(location.getName()).getOctets());
                        break;
                    }
                }
            } catch (IOException e3) {
                ocspUrl = null;
            }
        }
        // A certificate without a responder URL cannot be checked and is reported as 0, the same
        // value as good.
        if (ocspUrl == null) {
            return 0;
        }
        OCSPReq request = null;
        try {
            request = buildOcspRequest(eeCert, caCert);
            // The first attempt lets sendOcspRequest pick GET for short requests. Any library
            // exception after the request was built triggers a second attempt with POST forced,
            // and a failure there propagates to the caller.
            return verifyResponse(sendOcspRequest(request, ocspUrl, false), caCert.getPublicKey(), eeCert.getSerialNumber().toString(16), digest);
        } catch (OcspLibraryException ocspExpc) {
            if (request == null) {
                throw ocspExpc;
            }
            // Retry once, forcing POST
            return verifyResponse(sendOcspRequest(request, ocspUrl, true), caCert.getPublicKey(), eeCert.getSerialNumber().toString(16), digest);
        }
    }

    /**
     * Returns 0 for non-HTTPS URLs without checking anything. For HTTPS it returns 1 when the
     * handshake itself failed because of a revoked certificate, and otherwise returns the result
     * of verifyChain with the cache enabled.
     */
    public static int checkRevocation(String url) throws OcspParameterException, OcspRequestException, OcspResponseException {
        int status = 0;
        if (!isInitialized()) {
            throw new OcspParameterException("OcspUtil has not been initialized.");
        }
        try {
            URL argUrl = new URL(url);
            if (argUrl.getProtocol().equals("https")) {
                status = 1;
                Certificate[] certificates = null;
                try {
                    certificates = getServerCertificates(argUrl);
                } catch (OcspRequestException e) {
                    Throwable cause = e;
                    // Walks the cause chain until it ends or a cause refers to itself, in which
                    // case the original exception is rethrown. A cause whose class is exactly
                    // CertificateRevokedException returns status 1 instead; subclasses do not
                    // count.
                    while (true) {
                        Throwable nextcause = cause.getCause();
                        if (nextcause == null || cause == nextcause) {
                            throw e;
                        } else if (nextcause.getClass() != CertificateRevokedException.class) {
                            cause = nextcause;
                        } else {
                            e.getMessage();
                            return status;
                        }
                    }
                }
                // An empty chain cannot be verified, so it is an error rather than a result of 2.
                if (certificates == null || certificates.length == 0) {
                    throw new OcspRequestException("Failed to get server certificates. (chain is null or length 0)");
                }
                argUrl.getHost();
                return verifyChain(certificates, true);
            } else {
                argUrl.getProtocol();
                return 0;
            }
        } catch (MalformedURLException e3) {
            e3.getMessage();
            throw new OcspParameterException("URL is malformed.", e3);
        }
    }

    /**
     * Sets the cache directory from the context only when the library is not already initialized;
     * repeated calls do nothing, and a null context is rejected only when setup is still needed.
     */
    public static void init(Context context) throws OcspParameterException {
        if (!isInitialized()) {
            if (context == null) {
                throw new OcspParameterException("Failed to initialize library.");
            }
            OcspCache.cacheDir = context.getCacheDir();
        }
    }
}
