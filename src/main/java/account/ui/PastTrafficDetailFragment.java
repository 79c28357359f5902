/*
 * Shows a list of past traffic details in a ListView, built from a list and a BasicData passed in
 * the fragment arguments. onCreate reads both arguments. onCreateView builds the title, close
 * button and PastTrafficDetailAdapter from them. onResume logs a single screen view.
 */
package account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.ActionClickListener2;
import app.widget.AnalyticsTracker;

import java.util.ArrayList;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;

public class PastTrafficDetailFragment extends Fragment {

    /**
     * Raw ArrayList read from the "pastTrafficDetailList" parcelable argument; stays null when no
     * arguments were given.
     */
    public ArrayList pastTrafficDetails;
    public BasicData basicData;
    /**
     * Guards logScreenView so repeated resumes of one instance log once; a recreated fragment
     * starts from false again.
     */
    public boolean screenTracked = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            pastTrafficDetails  = getArguments().getParcelableArrayList("pastTrafficDetailList");
            basicData =getArguments().getParcelable("basicData");
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_past_traffic_detail_list, container, false);

        // With a null or empty list or no basicData, the inflated layout is returned with no
        // title, close button or adapter.
        if(pastTrafficDetails != null && !pastTrafficDetails.isEmpty() && basicData!=null) {
            final TextView titleView = view.findViewById(R.id.hinban_list_page).findViewById(R.id.page_title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getResources().getString(R.string.past_traffic_detail_screen_title));

            View closeView = view.findViewById(R.id.close);
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new ActionClickListener2(17, this ));

            ListView listview = view.findViewById(R.id.list_header_hinban_info_listview);
            PastTrafficDetailAdapter adapter = new PastTrafficDetailAdapter();
            // The adapter receives the same list object, the BasicData and the current context by
            // direct field assignment rather than through a constructor.
            adapter.items = pastTrafficDetails;
            adapter.basicData = basicData;
            adapter.context = getContext();
            listview.setAdapter(adapter);

        }
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!screenTracked) {
            screenTracked = true;
            AnalyticsTracker.INSTANCE.logScreenView(getClass().getSimpleName(), null);
        }
    }

}
