/*
 * A singleton ApiOptions value that carries no settings. Every NoneOptions instance equals every
 * other, and all share one fixed hash code, so equals and hashCode stay consistent.
 */
package auth.scopes;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

import com.google.android.gms.common.api.Api.ApiOptions;

public final class NoneOptions implements ApiOptions {

    public static final NoneOptions INSTANCE = new NoneOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoneOptions)) {
            return false;
        }
        // Every comparison is between two nulls, so this returns true for any NoneOptions.
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array is fixed, so the hash is the same constant on every call.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
