/*
 * Click handler shared by the checkbox and the whole row of a RouteViewHolder; the action code
 * chosen at bind time picks the behaviour. A checkbox click only reports the toggle. A row click
 * either mirrors the toggle on a visible checkbox, or opens the account detail when
 * AppUtils.tryAcquireFlag returns false.
 */
package app.notice;

import android.view.View;
import android.widget.CheckBox;

import app.util2.AppUtils;

public final class RowClickListener implements View.OnClickListener {
    public final int action;
    public final RouteViewHolder holder;
    public final jp.co.ixvano.mydocomo.model.AccountStorage item;

    public RowClickListener(RouteViewHolder routeViewHolder, jp.co.ixvano.mydocomo.model.AccountStorage accountStorage, int action) {
        this.action = action;
        this.holder = routeViewHolder;
        this.item = accountStorage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The CheckBox has already flipped its own state before this runs, so only the
                // fragment is told.
                this.holder.primaryListener.toggleSelection(this.item);
                return;
            default:
                RouteViewHolder routeViewHolder = this.holder;
                CheckBox checkBox = routeViewHolder.checkBox;
                // 0 is View.VISIBLE, so this branch applies in editing mode for rows without the
                // dirty flag. The checkbox is flipped by hand to match the toggle the fragment
                // receives.
                if (checkBox.getVisibility() == 0) {
                    checkBox.setChecked(!checkBox.isChecked());
                    routeViewHolder.primaryListener.toggleSelection(this.item);
                    return;
                } else if (!AppUtils.tryAcquireFlag(view.getContext(), true)) {
                    routeViewHolder.primaryListener.openAccountDetail(this.item);
                    return;
                } else {
                    return;
                }
        }
    }
}
