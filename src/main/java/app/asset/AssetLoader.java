package app.asset;

import java.util.Collections;
import java.util.List;

/**
 * The sign-in web view's asset loader: its routes in the order they are tried
 * (account.ui.DelegatingWebViewClient mode 2 serves the requests).
 */
public final class AssetLoader {
    public final List pathHandlers;

    public AssetLoader(List pathHandlers) {
        this.pathHandlers = Collections.unmodifiableList(pathHandlers);
    }
}
