/*
 * Chooses between two fixed keystore alias names by reading which one the "dac_inf" preferences
 * record as current; this class only reads that value and never writes it.
 */
package analytics2;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

public final class KeystoreAliasStore {

    private static final String PREFS_NAME = "dac_inf";
    private static final String KEY_CURRENT_KEYSTORE_ALIAS = "current_keystore_alias";
    private static final String KEYSTORE_ALIAS_1 = "dac_jwt_rsa_key_alias";
    private static final String KEYSTORE_ALIAS_2 = "dac_jwt_rsa_key_alias_2";

    public final SharedPreferences prefs;
    public final ReentrantLock lock;

    public static final AtomicReference<WeakReference<KeystoreAliasStore>> instanceRef =
            new AtomicReference<>(new WeakReference<>(null));

    public KeystoreAliasStore(Context context) {
        this.prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.lock = new ReentrantLock();
    }

    /**
     * The instance is held weakly, so it may be rebuilt after garbage collection.
     */
    public static KeystoreAliasStore getInstance(Context context) {
        WeakReference<KeystoreAliasStore> ref = instanceRef.get();
        KeystoreAliasStore instance = ref.get();
        if (instance == null) {
            instance = new KeystoreAliasStore(context.getApplicationContext());
            instanceRef.set(new WeakReference<>(instance));
        }
        return instance;
    }

    public final String getAlias() {
        lock.lock();
        try {
            String current = prefs.getString(KEY_CURRENT_KEYSTORE_ALIAS, KEYSTORE_ALIAS_1);
            // Returns the alias that is not current: a stored dac_jwt_rsa_key_alias, or no stored
            // value, gives the _2 name, while any other stored string, including the _2 name,
            // gives the first.
            return current.equals(KEYSTORE_ALIAS_1) ? KEYSTORE_ALIAS_2 : KEYSTORE_ALIAS_1;
        } finally {
            lock.unlock();
        }
    }
}
