package app.ui;

import account.ui.HomeInfoFragment;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.UnknownErrorActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A tapped link of a LinkAdapter list (the link pattern of the row): kind 0 on the unknown-error
 * screen, kind 1 on the home information card. The link opens as its pattern says (app, store or
 * browser).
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
        switch (kind) {
            case 0:
                DeepLinkHandler.openLinkPattern((UnknownErrorActivity) owner, link);
                break;
            default:
                HomeInfoFragment fragment = (HomeInfoFragment) owner;
                if (fragment.getContext() != null) {
                    DeepLinkHandler.openLinkPattern(fragment.getContext(), link);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
