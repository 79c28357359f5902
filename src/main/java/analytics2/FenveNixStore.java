/*
 * Persists FenveNix records by id in shared preferences as a count plus, for each slot, four
 * string keys for id, otp, auth state and alias. loadCookies rebuilds the whole map from those
 * keys on every call, and getCookie and newAlias both read through it. saveCookies writes a whole
 * map back, so changing one record means loading the map, editing it and saving it. getInstance
 * keeps the shared instance only weakly, so it can be rebuilt after garbage collection.
 */
package analytics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stores a map from id to FenveNix in the "dac_inf" preferences file as numbered key groups. The
 * same file is used by KeystoreAliasStore.
 */
public final class FenveNixStore{

    public final SharedPreferences prefs;
    /**
     * Serialises loadCookies and saveCookies on this instance; it covers each single read or
     * write, not a load, edit and save sequence made of both.
     */
    public final ReentrantLock lock;

    /**
     * Weak holder: once no caller keeps a strong reference, the collector may clear it, and the
     * next getInstance builds a fresh store with a fresh lock.
     */
    public static final AtomicReference<WeakReference<FenveNixStore>> instanceRef =
            new AtomicReference<>(new WeakReference<>(null));

    /**
     * newAlias scans these 22 names in order, so they cap how many distinct aliases the stored
     * records can use before it returns an empty string.
     */
    public static final String[] aliasPool =
            {"dac_jwt_rsa_key_alias_multi_1",
                    "dac_jwt_rsa_key_alias_multi_2",
                    "dac_jwt_rsa_key_alias_multi_3",
                    "dac_jwt_rsa_key_alias_multi_4",
                    "dac_jwt_rsa_key_alias_multi_5",
                    "dac_jwt_rsa_key_alias_multi_6",
                    "dac_jwt_rsa_key_alias_multi_7",
                    "dac_jwt_rsa_key_alias_multi_8",
                    "dac_jwt_rsa_key_alias_multi_9",
                    "dac_jwt_rsa_key_alias_multi_10",
                    "dac_jwt_rsa_key_alias_multi_11",
                    "dac_jwt_rsa_key_alias_multi_12",
                    "dac_jwt_rsa_key_alias_multi_13",
                    "dac_jwt_rsa_key_alias_multi_14",
                    "dac_jwt_rsa_key_alias_multi_15",
                    "dac_jwt_rsa_key_alias_multi_16",
                    "dac_jwt_rsa_key_alias_multi_17",
                    "dac_jwt_rsa_key_alias_multi_18",
                    "dac_jwt_rsa_key_alias_multi_19",
                    "dac_jwt_rsa_key_alias_multi_20",
                    "dac_jwt_rsa_key_alias_multi_21",
                    "dac_jwt_rsa_key_alias_multi_22"};


    public FenveNixStore(Context context){
        AuthUtils.currentMethodName();
        this.prefs = context.getSharedPreferences("dac_inf",
                Context.MODE_PRIVATE);
        this.lock = new ReentrantLock();
    }

    public static FenveNixStore getInstance(Context context) {
        WeakReference<FenveNixStore> ref = instanceRef.get();
        FenveNixStore instance = ref.get();
        if (instance == null) {
            instance = new FenveNixStore(context.getApplicationContext());
            instanceRef.set(new WeakReference<>(instance));
        }
        return instance;
    }

    public final FenveNix getCookie(String id){
        AuthUtils.currentMethodName();
        FenveNix fenvenix = null;
        // A null or empty id returns null without touching preferences; otherwise the whole map is
        // loaded, and an unknown id also gives null.
        if (!TextUtils.isEmpty(id)) {
            fenvenix = (FenveNix) loadCookies().get(id);
        }
        AuthUtils.currentMethodName();
        return fenvenix;
    }


    // Returns the first alias from the pool not used by a stored cookie or by reservedAlias, or "" if none is free
    public final String newAlias(String reservedAlias){
        AuthUtils.currentMethodName();
        HashMap hashmap = loadCookies();
        ArrayList usedAliases = new ArrayList();

        // Every loaded record has a non-empty alias, because loadCookies drops slots that lack
        // one.
        for (Iterator iterator = hashmap.entrySet().iterator(); iterator.hasNext(); ) {
            FenveNix fenveNix = (FenveNix)((Map.Entry)iterator.next()).getValue();
            AuthUtils.currentMethodName();
            AuthUtils.currentMethodName();
            usedAliases.add(fenveNix.alias);
        }

        // reservedAlias is excluded too, so the result never equals it.
        if (!TextUtils.isEmpty(reservedAlias))
            usedAliases.add(reservedAlias);
        String pool[] = aliasPool;
        int poolSize = pool.length;
        String element;
        int index = 0;
        // Example: with stored aliases _multi_1 and _multi_3 and reservedAlias _multi_2, indexes 0
        // to 2 are taken, so the loop stops at index 3 and returns dac_jwt_rsa_key_alias_multi_4.
        do{
            if(index >= poolSize) {
                element = "";
                break;
            }
            element = pool[index];
            if(!usedAliases.contains(element))
                break;
            index++;

        }while(true);

        AuthUtils.currentMethodName();
        return element;
    }

    public final HashMap loadCookies() {
        SharedPreferences prefs = this.prefs;
        AuthUtils.currentMethodName();
        HashMap<String, FenveNix> cookies = new HashMap();
        lock.lock();
        try {
            // A missing count reads as 0, which yields an empty map.
            int count = prefs.getInt("rp_cookie_multi_number", 0);
            for (int slot = 0; slot < count; slot++) {
                String idKey = "rp_cookie_multi_id_" + slot;
                String id = prefs.getString(idKey, "");
                if (!TextUtils.isEmpty(id)) {
                    String otpKey = "rp_cookie_multi_rp_otp_" + slot;
                    String rpOTP = prefs.getString(otpKey, "");
                    String authStateKey = "rp_cookie_multi_rp_auth_state_" + slot;
                    String rpCryptoData = prefs.getString(authStateKey, "");
                    String aliasKey = "rp_cookie_multi_alias_" + slot;
                    String alias = prefs.getString(aliasKey, "");
                    // All three fields must be non-empty for the slot to load; if two slots carry
                    // the same id, the later slot replaces the earlier one in the map.
                    if (!TextUtils.isEmpty(rpOTP) && !TextUtils.isEmpty(rpCryptoData) && !TextUtils.isEmpty(alias))
                    {
                        cookies.put(id, new FenveNix(rpOTP, rpCryptoData, alias));
                    }
                }
            }
        } finally {
            lock.unlock();
        }

        AuthUtils.currentMethodName();
        return cookies;
    }

    public final void saveCookies(HashMap cookies){
        AuthUtils.currentMethodName();
        lock.lock();

        try {
            SharedPreferences.Editor editor = prefs.edit();
            // Only slots 0 to size-1 are rewritten; keys of higher slots from an earlier, larger
            // map stay in the file but are never read, since loading stops at this count.
            editor.putInt("rp_cookie_multi_number", cookies.size());
            int slot = 0;

            for (Iterator<?> iterator = cookies.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, FenveNix> entry = (Map.Entry<String, FenveNix>) iterator.next();
                String id = entry.getKey();
                FenveNix fenveNix = entry.getValue();
                // Slots follow HashMap iteration order, so the slot number of a given id can
                // differ from one save to the next.
                editor.putString("rp_cookie_multi_id_" + slot, id);
                AuthUtils.currentMethodName();
                AuthUtils.currentMethodName();
                // On Android, putString with a null value removes the key, so a null otp, auth
                // state or alias reads back as an empty string and that slot is skipped on load.
                editor.putString("rp_cookie_multi_rp_otp_" + slot, fenveNix.otp);
                AuthUtils.currentMethodName();
                AuthUtils.currentMethodName();
                editor.putString("rp_cookie_multi_rp_auth_state_" + slot, fenveNix.authState);
                AuthUtils.currentMethodName();
                AuthUtils.currentMethodName();
                editor.putString("rp_cookie_multi_alias_" + slot, fenveNix.alias);
                slot++;
            }

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later loadCookies in this process already sees the new map.
            editor.apply();
        } finally {
            lock.unlock();
        }
        AuthUtils.currentMethodName();
    }

}
