package app.mobile.portal.client.activity;

import android.view.View;

import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.ProcedureActivity;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionCommonField;

/** The visit-reservation button (shown when a search finds nothing) opens its link with its label. */
public final class ReservationClickListener implements View.OnClickListener {
    public final ProcedureActivity activity;
    public final ScreenConstructionCommonField item;

    public ReservationClickListener(ProcedureActivity activity, ScreenConstructionCommonField item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DeepLinkHandler.openLink(activity, item.getLink(), item.getGaLabel(), null);
    }
}
