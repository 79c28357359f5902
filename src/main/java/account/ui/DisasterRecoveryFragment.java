/*
 * Builds a disaster-mode panel with up to two link buttons. `onCreate` reads the "basic_data"
 * argument and loads the amount-screen data. `onCreateView` uses both. It adds the panel only when
 * the basic data has the disaster recovery flag and the screen data has a disaster mode section.
 * Otherwise it hides the parent container. Each link that passes the control-pattern check gets
 * its title and a trailing icon, chosen by whether `DeepLinkHandler` can open its URL. It also
 * gets a LinkClickListener5 tagged 0 for details or 1 for usage data.
 */
package account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.ScAmountData;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

public class DisasterRecoveryFragment extends Fragment {

    /**
     * Stays null when the fragment has no arguments, which hides the whole panel.
     */
    public BasicData basicData;
    /**
     * Stays null if the screen data fails to load, and `onCreateView` then hides the panel.
     */
    public ScAmountData.AmountData amountData = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            basicData = getArguments().getParcelable("basic_data");
        }
        ScAmountData data = (ScAmountData) ScreenJsonLoader.loadScreen(getContext(), ScAmountData.class);
        if (data != null) {
            amountData = data.getAmountData();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The outer layout is always inflated so that a view is returned even when the container
        // is hidden.
        View inflate = layoutInflater.inflate(2131558643, viewGroup, false);
        LinearLayoutCompat linearLayoutCompat = inflate.findViewById(2131363051);
        if (basicData != null) {
            if (basicData.isDisasterRecoveryFlag()
                    && amountData != null
                    && amountData.getSpeedConditionArea() != null
                    && amountData.getSpeedConditionArea().getDisasterMode() != null) {
                ScAmountData.AmountData.SpeedConditionArea.DisasterMode disasterMode = amountData.getSpeedConditionArea().getDisasterMode();
                getLayoutInflater();

                // With attachToRoot true, inflate returns the root itself, so disasterView is the
                // LinearLayoutCompat and the button lookups search its new children.
                View disasterView = LayoutInflater.from(getContext()).inflate(2131558592, (ViewGroup) linearLayoutCompat, true);
                AppCompatButton detailsButton = disasterView.findViewById(2131362816);
                ScControlLinkPatternB detailsLink = disasterMode.getDetailsLink();
                if (AppUtils.isValidControlPattern(detailsLink)) {
                    detailsButton.setText(detailsLink.getTitle());
                    // canOpenLink is given an empty second argument, and its answer only picks
                    // which trailing icon is drawn.
                    if (DeepLinkHandler.canOpenLink(getContext(), "", detailsLink.getUrl())) {
                        detailsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231612, 0);
                    } else {
                        detailsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231607, 0);
                    }
                    // Tag 0 marks the details button for the shared listener class.
                    detailsButton.setOnClickListener(new LinkClickListener5(this, detailsLink, 0));
                } else {
                    // A link that fails the control-pattern check hides its button.
                    // The other button is still handled.
                    detailsButton.setVisibility(View.GONE);
                }

                AppCompatButton usageDataButton = disasterView.findViewById(2131362815);
                ScControlLinkPatternB confUsageDataLink = disasterMode.getConfUsageDataLink();
                if (AppUtils.isValidControlPattern(confUsageDataLink)) {
                    usageDataButton.setText(confUsageDataLink.getTitle());
                    if (DeepLinkHandler.canOpenLink(getContext(), "", confUsageDataLink.getUrl())) {
                        usageDataButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231612, 0);
                    } else {
                        usageDataButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231607, 0);
                    }
                    usageDataButton.setOnClickListener(new LinkClickListener5(this, confUsageDataLink, 1));
                    // Both paths return the same view, and this early return only skips hiding the
                    // usage-data button.
                    return inflate;
                }
                usageDataButton.setVisibility(View.GONE);
                return inflate;
            }
        }

        // This hides the parent container rather than just this fragment's view, so viewGroup must
        // not be null here.
        viewGroup.setVisibility(View.GONE);
        return inflate;
    }

}
