/*
 * Holds an image id and a flag as a value object. equals compares both fields and hashCode mixes
 * the same two fields, so equal instances hash alike.
 */
package app.datausage;

public final class JsonCheckResult {
    public int imageCid;
    public boolean hasFirstLevelData;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsonCheckResult)) {
            return false;
        }
        JsonCheckResult jsonCheckResult = (JsonCheckResult) obj;
        if (this.imageCid != jsonCheckResult.imageCid) {
            return false;
        }
        return this.hasFirstLevelData == jsonCheckResult.hasFirstLevelData;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode returns the int itself. Example: imageCid 2 with hasFirstLevelData true
        // hashes to 2 * 31 + 1 = 63.
        return (this.hasFirstLevelData ? 1 : 0) + (Integer.hashCode(this.imageCid) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "JsonCheckResult(imageCid=" + this.imageCid + ", hasFirstLevelData=" + this.hasFirstLevelData + ")";
    }
}
