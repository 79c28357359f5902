package app.main.core.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.Recommend;

/**
 * A screen's recommendations (the Recommend the caller was started with): one row per entry with
 * its title and detail; a tap opens the entry's page. The screen class it is shown on is kept with
 * it (argument "screen").
 */
public class RecommendFragment extends Fragment {
    private LinearLayout list;

    /** Whether there is anything to show: at least one recommendation entry. */
    public static boolean canShow(Recommend recommend) {
        return recommend != null && recommend.getRecommendData() != null && !recommend.getRecommendData().isEmpty();
    }

    public static RecommendFragment newInstance(Recommend recommend, Class<?> screen) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putParcelable("recommend", recommend);
        args.putString("screen", screen.getName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        refresh(false);
        return list;
    }

    /** Draws the entries again (the flag is true when the screen is shown again; it changes nothing here). */
    public void refresh(boolean again) {
        if (list == null) {
            return;
        }
        list.removeAllViews();
        Recommend recommend = getArguments().getParcelable("recommend");
        if (!canShow(recommend)) {
            return;
        }
        for (final Recommend.RecommendData data : recommend.getRecommendData()) {
            TextView row = new TextView(list.getContext());
            String detail = data.getRecoDetail();
            row.setText(TextUtils.isEmpty(detail) ? data.getRecoTitle() : data.getRecoTitle() + "\n" + detail);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.openUrl(requireActivity(), data.getPageURL(requireContext()), null);
                }
            });
            list.addView(row);
        }
    }
}
