package androidkeystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;

/**
 * Stands in for the device's Android Keystore, which the JVM under Robolectric lacks: the key store
 * type "AndroidKeyStore" as a key store of this process's memory (aliases, secret keys, their
 * creation dates; emptied by {@link #install}). It offers no key generation, so the app sees a
 * device without hardware-backed keys and takes its software-key path (SecretKeyManager's seed key).
 */
public final class AndroidKeyStoreStandIn {
    private static final Map<String, Key> KEYS = new HashMap<>();
    private static final Map<String, Date> CREATED = new HashMap<>();

    private AndroidKeyStoreStandIn() {
    }

    /** Registers the key store type (once) and forgets every stored key. */
    public static synchronized void install() {
        KEYS.clear();
        CREATED.clear();
        if (Security.getProvider("AndroidKeyStoreStandIn") == null) {
            Security.addProvider(new StandInProvider());
        }
    }

    private static final class StandInProvider extends Provider {
        StandInProvider() {
            super("AndroidKeyStoreStandIn", "1.0", "AndroidKeyStore stand-in");
            putService(new Service(this, "KeyStore", "AndroidKeyStore", Spi.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Spi();
                }
            });
        }
    }

    /** The process-wide store: every instance loaded sees the same entries, as on a device. */
    public static final class Spi extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            synchronized (AndroidKeyStoreStandIn.class) {
                return KEYS.get(alias);
            }
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            synchronized (AndroidKeyStoreStandIn.class) {
                return CREATED.get(alias);
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            // Only secret keys are accepted here, whereas the Android Keystore also imports
            // private keys given with their certificate chain.
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("only secret keys are kept");
            }
            synchronized (AndroidKeyStoreStandIn.class) {
                KEYS.put(alias, key);
                CREATED.put(alias, new Date());
            }
        }

        @Override
        public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protection) throws KeyStoreException {
            if (!(entry instanceof KeyStore.SecretKeyEntry)) {
                throw new KeyStoreException("only secret keys are kept");
            }
            engineSetKeyEntry(alias, ((KeyStore.SecretKeyEntry) entry).getSecretKey(), null, null);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded keys are not kept");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            // The Android Keystore stores trusted certificate entries; this stub refuses them.
            throw new KeyStoreException("certificates are not kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            synchronized (AndroidKeyStoreStandIn.class) {
                KEYS.remove(alias);
                CREATED.remove(alias);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (AndroidKeyStoreStandIn.class) {
                return Collections.enumeration(new java.util.ArrayList<>(KEYS.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            synchronized (AndroidKeyStoreStandIn.class) {
                return KEYS.containsKey(alias);
            }
        }

        @Override
        public int engineSize() {
            synchronized (AndroidKeyStoreStandIn.class) {
                return KEYS.size();
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * The Android Keystore throws UnsupportedOperationException from store; this stub silently
         * does nothing.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * Both arguments are ignored here, whereas the Android Keystore rejects a non-null stream
         * or password.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
