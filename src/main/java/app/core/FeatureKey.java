/*
 * Pairs an API key with a Feature as a value object that can serve as a map key or set entry.
 * equals compares both fields with null-aware equality, and hashCode combines the same two fields,
 * so equal instances always hash alike.
 */
package app.core;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ApiKey;

import java.util.Arrays;

public final class FeatureKey {

    public final ApiKey key;
    public final Feature feature;

    public FeatureKey(ApiKey key, Feature feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof FeatureKey)) {
            return false;
        }
        FeatureKey other = (FeatureKey) obj;
        return Objects.equal(this.key, other.key) && Objects.equal(this.feature, other.feature);
    }

    @Override
    public final int hashCode() {
        // Hashes both fields in order, and a null field hashes as 0, which agrees with the
        // null-aware equals.
        return Arrays.hashCode(new Object[]{this.key, this.feature});
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("key", this.key);
        helper.add("feature", this.feature);
        return helper.toString();
    }
}
