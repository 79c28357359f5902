package app.main.core.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.main.core.common.screen.CommonlyUsedCallback;
import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionShop;

/**
 * The shop screen's "commonly used services": the section title and one row per service the screen
 * file lists (argument "commonly_data"); a tap opens the service's app, else its link, else its store
 * page, with its analytics label. Without the argument nothing is shown. Open points: what the
 * callback is told and what "from_screen_id" ("0500" from the shop) is used for are not in the tree.
 */
public class CommonlyUsedFragment extends Fragment {
    public CommonlyUsedCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ScreenConstructionShop.Shop.CommonlyUsedServices services = getArguments() == null ? null
                : getArguments().getParcelable("commonly_data");
        if (services == null || services.getList() == null) {
            layout.setVisibility(View.GONE);
            return layout;
        }
        TextView title = new TextView(inflater.getContext());
        title.setText(services.getTitle());
        layout.addView(title);
        for (final ScreenConstructionShop.Shop.CommonlyUsedServices.List item : services.getList()) {
            if (!AppUtils.isValid(item)) {
                continue;
            }
            TextView row = new TextView(inflater.getContext());
            row.setText(item.getTitle());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.openAppOrStore(requireActivity(), item.getAppLink(), item.getLink(),
                            item.getStoreLink(), item.getGaLabel());
                }
            });
            layout.addView(row);
        }
        return layout;
    }
}
