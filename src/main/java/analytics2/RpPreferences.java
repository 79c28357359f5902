package analytics2;

import android.content.Context;

import java.util.concurrent.locks.ReentrantLock;

import api.ApiRequest;

/**
 * Holds the relying party's sign-in record (RpInfo) for the process, and the API request that
 * waits to be sent again once the signing key alias has been rotated. One instance per process;
 * readers get a copy, and updateRpAuth replaces the record as a whole.
 */
public final class RpPreferences {
    private static RpPreferences instance;

    public final Context context;
    public final ReentrantLock lock = new ReentrantLock();
    private RpInfo info = new RpInfo();
    private ApiRequest storedRequest;

    private RpPreferences(Context context) {
        this.context = context;
    }

    public static synchronized RpPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new RpPreferences(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** A copy of the stored record; changes reach the store only through updateRpAuth. */
    public RpInfo getRpInfo() {
        lock.lock();
        try {
            RpInfo copy = new RpInfo();
            copy.authResponse = info.authResponse;
            copy.serviceConfig = info.serviceConfig;
            copy.tokenResponse = info.tokenResponse;
            copy.refreshToken = info.refreshToken;
            copy.authException = info.authException;
            copy.scope = info.scope;
            return copy;
        } finally {
            lock.unlock();
        }
    }

    public void updateRpAuth(RpInfo updated) {
        lock.lock();
        try {
            info = updated;
        } finally {
            lock.unlock();
        }
    }

    public void storeRequest(ApiRequest request) {
        lock.lock();
        try {
            storedRequest = request;
        } finally {
            lock.unlock();
        }
    }

    /** The request stored by storeRequest, or null. */
    public ApiRequest getStoredRequest() {
        lock.lock();
        try {
            return storedRequest;
        } finally {
            lock.unlock();
        }
    }
}
