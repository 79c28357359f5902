package app.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Link list callback (LinkAdapter.callback): opens the clicked link pattern. Kind 0 is owned by an
 * activity (the unknown-error screen), kind 1 by a fragment (the home info panel). Acts only when
 * tryAcquireFlag returns false.
 */
public final class LinkPatternHandler implements Function1<Object, Unit> {
    public final int kind;
    public final Object owner;

    public LinkPatternHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Unit invoke(Object link) {
        Context context = this.kind == 0 ? (Context) this.owner : ((Fragment) this.owner).getContext();
        if (context != null && !AppUtils.tryAcquireFlag(context, true)) {
            DeepLinkHandler.openLinkPattern(context, link);
        }
        return Unit.INSTANCE;
    }
}
