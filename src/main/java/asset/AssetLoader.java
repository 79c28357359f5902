package asset;

import java.util.List;

/**
 * The images attached to an e-Ninsho application.
 */
public class AssetLoader {
    public List images;
}
