package asia.liquidinc.ekyc.repackage;

import android.content.res.Resources;

/**
 * Reads the face screen's texts from the app's resources; one instance is shared (StaticHolder).
 */
public final class ResourceEngine {
    public final Resources resources;

    public ResourceEngine(Resources resources) {
        this.resources = resources;
    }
}
