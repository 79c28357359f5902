/*
 * Handles a tap on a procedure's link row by passing the held link entry's link and label to
 * DeepLinkHandler.openLink, using the tapped view's context.
 */
package app.mobile.portal.client.activity;

import android.view.View;

import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.ProcedureActivity;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionProcedures.Procedures.MydocomoProceduresH1;

/** A link row inside a procedure opens its link with its label. */
public final class LinkClickListener implements View.OnClickListener {
    public final ProcedureActivity.LinkAdapter adapter;
    public final MydocomoProceduresH1.List.ListInList link;

    public LinkClickListener(ProcedureActivity.LinkAdapter adapter, MydocomoProceduresH1.List.ListInList link) {
        this.adapter = adapter;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        // Takes the context from the tapped view rather than from an activity reference; the final
        // argument is passed as null.
        DeepLinkHandler.openLink(v.getContext(), link.getLink(), link.getGaLabel(), null);
    }
}
