package ocspresponder;

import java.io.InputStream;
import java.net.Socket;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactorySpi;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for Android's system CA store, which the JVM under Robolectric lacks: the key store
 * type "AndroidCAStore", the default TLS trust of HttpsURLConnection and the system trust a
 * TrustManagerFactory gets from init(null) (on a device: the system CA store) all read the
 * certificates added with {@link #trust}, as they are at the time of each check.
 */
public final class AndroidCaStore {
    private static KeyStore store;

    private AndroidCaStore() {
    }

    public static synchronized void trust(X509Certificate ca) throws Exception {
        if (store == null) {
            store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
        }
        // The providers are the JVM's: a test in another Robolectric sandbox left its own, which read its store.
        Security.removeProvider("AndroidCaStoreStandIn");
        Security.removeProvider("AndroidSystemTrustStandIn");
        Security.addProvider(new StandInProvider());
        Security.insertProviderAt(new SystemTrustProvider(), 1);
        store.setCertificateEntry("system:" + ca.getSubjectX500Principal().getName(), ca);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    private static final class StandInProvider extends Provider {
        StandInProvider() {
            super("AndroidCaStoreStandIn", "1.0", "AndroidCAStore stand-in");
            putService(new Service(this, "KeyStore", "AndroidCAStore", Spi.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Spi();
                }
            });
        }
    }

    /** TrustManagerFactory "PKIX": init(null) means the system store, i.e. the certificates above. */
    private static final class SystemTrustProvider extends Provider {
        SystemTrustProvider() {
            super("AndroidSystemTrustStandIn", "1.0", "system CA trust stand-in");
            for (String algorithm : new String[] {"PKIX", "SunX509"}) {
                putService(new Service(this, "TrustManagerFactory", algorithm, TrustSpi.class.getName(), null, null) {
                    @Override
                    public Object newInstance(Object parameter) {
                        return new TrustSpi(algorithm);
                    }
                });
            }
        }
    }

    private static final class TrustSpi extends TrustManagerFactorySpi {
        private final String algorithm;
        private KeyStore given;

        TrustSpi(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        protected void engineInit(KeyStore ks) {
            given = ks;
        }

        @Override
        protected void engineInit(ManagerFactoryParameters spec) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected TrustManager[] engineGetTrustManagers() {
            return new TrustManager[] {new SystemTrustManager(algorithm, given)};
        }
    }

    /** Checks against the given store, or (none given) the system store as it is now. */
    private static final class SystemTrustManager extends X509ExtendedTrustManager {
        private final String algorithm;
        private final KeyStore given;

        SystemTrustManager(String algorithm, KeyStore given) {
            this.algorithm = algorithm;
            this.given = given;
        }

        private X509ExtendedTrustManager current() throws CertificateException {
            try {
                // Conscrypt (the device's TLS provider) when present: its checks take TLS 1.3's authType
                TrustManagerFactory tmf = Security.getProvider("Conscrypt") != null
                        ? TrustManagerFactory.getInstance("PKIX", "Conscrypt")
                        : TrustManagerFactory.getInstance(algorithm, "SunJSSE");
                synchronized (AndroidCaStore.class) {
                    tmf.init(given != null ? given : store);
                }
                return (X509ExtendedTrustManager) tmf.getTrustManagers()[0];
            } catch (Exception e) {
                throw new CertificateException(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            current().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            current().checkServerTrusted(chain, authType);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
            current().checkClientTrusted(chain, authType, socket);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
            current().checkServerTrusted(chain, authType, socket);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
            current().checkClientTrusted(chain, authType, engine);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
            current().checkServerTrusted(chain, authType, engine);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return current().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    }

    /** Read-only view of the trusted certificates. */
    public static final class Spi extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            try {
                return store.getCertificate(alias);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Enumeration<String> engineAliases() {
            try {
                return store.aliases();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return engineGetCertificate(alias) != null;
        }

        @Override
        public int engineSize() {
            try {
                return store.size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return false;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            try {
                return store.getCertificateAlias(cert);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
