/*
 * Shows the data-usage screen in one of two ways, decided by the arguments set in newInstance.
 * Without a result code, and while the first successful amount-data fetch is not yet recorded,
 * onCreateView starts an ApiRequest for the amount data and shows its loading dialog. The results
 * are left to an AmountListHelper listener. With a result code, it fills its child containers with
 * detail fragments that share one BasicData, sets up the notes button from the screen JSON loaded
 * in onCreate, and can scroll to the usage section. onDetach dismisses any request's dialog and
 * detaches its listener.
 */
package account.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;

import api.ConnectType;
import app.ui.ActionClickListener;
import app.ui.ActionClickListener2;
import app.util2.AppUtils;
import app.widget.ApiRequest;
import app.widget.AccountManager;
import app.widget.UrlHelper;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.gson.ApiGetDataSuccessTimeInfo;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.ScAmountData;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.view.ListenableScrollView;

public final class DataUsageFragment2
extends Fragment {
    /**
     * Screen text loaded from JSON in onCreate; null when the loader returns nothing, which hides
     * the notes button.
     */
    public ScAmountData.AmountData amountData;
    /**
     * Stays null when no result code was passed, including when newInstance received null. Null
     * selects the request path in onCreateView and enables the screen-view log in onResume.
     */
    public Integer resultCode = null;
    /**
     * When true, the result path scrolls to the DataUsageFragment container after the first
     * layout.
     */
    public boolean currentAreaFlag = false;
    public ArrayList list = new ArrayList();
    /**
     * Kept so onDetach can dismiss its dialog and drop its listener; null until the request path
     * runs.
     */
    public ApiRequest request = null;
    public BasicData basicData;
    public MainActivity activity;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a MainActivity; the reference is
        // used for the loading dialog.
        this.activity = (MainActivity) context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.getArguments() != null) {
            this.basicData = (BasicData)this.getArguments().getParcelable("basic_data");
            this.currentAreaFlag = this.getArguments().getBoolean("is_amount_data_current_area", false);
            ArrayList<Integer> resultCodes = this.getArguments().getIntegerArrayList("data_update_result_code");
            // Only the first element is read. newInstance stores a one-element list, so a null
            // result code arrives as [null] and resultCode stays null.
            if (resultCodes != null && !resultCodes.isEmpty()) {
                this.resultCode = resultCodes.get(0);
            }
        }
        ScAmountData scAmountData = (ScAmountData)ScreenJsonLoader.loadScreen(this.getContext(), ScAmountData.class);
        if (scAmountData != null) {
            this.amountData = scAmountData.getAmountData();
        }
        this.list = new ArrayList();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131558605, viewGroup, false);
        // Runs only when all four conditions hold, and is skipped when a result code is present.
        // If the first-success flag is already set and there is no result code, neither branch
        // runs and the bare inflated view is returned.
        if (!ApiGetDataSuccessTimeInfo.getIsFirstGetDataSuccessFlag(this.getContext(), "amount_data") && this.resultCode == null && view != null && this.getActivity() != null) {
            MyDocomoApplication myDocomoApplication = (MyDocomoApplication)this.getActivity().getApplication();
            UrlHelper accountRegistry = AccountManager.factory;
            AccountStorage accountStorage = accountRegistry.getInstance(this.getActivity()).getCurrentAccount();
            // -1 when there is no current account. Otherwise it is the account's position in a
            // copy of the account list, which indexOf also reports as -1 if the account is absent.
            int accountIndex = accountStorage != null ? accountRegistry.getInstance(this.getActivity()).getAccountsCopy().indexOf(accountStorage) : -1;
            AmountListHelper amountListHelper = new AmountListHelper(this);
            this.setupLink(view);
            AnalyticsTracker.INSTANCE.logUpdateType("start_update_traffic_volume");
            // debugMode is read for this request and then cleared, so it applies to a single
            // request.
            this.request = new ApiRequest(this.getActivity(), accountIndex, ConnectType.CONNECT_GET_DATA_AMOUNT_DATA, "", myDocomoApplication.debugMode);
            myDocomoApplication.debugMode = false;
            this.request.setListener(amountListHelper);
            this.request.connect();
            this.request.showLoading(this.activity);
            // On this path the scroll view is hidden while the request runs.
            view.findViewById(2131364068).setVisibility(View.GONE);
        }
        if (this.resultCode != null) {
            this.setupLink(view);
            FragmentManager fragmentManager = this.getChildFragmentManager();
            // Checked once, against the first container only. If a fragment is already there, for
            // example when the child manager still holds its fragments after the view is
            // re-created, none of the six children is added again, though every transaction is
            // still committed.
            boolean childrenAdded = fragmentManager.findFragmentById(2131362958) != null;
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            BasicData basicData = this.basicData;
            // The disaster-recovery child is added whatever basicData is; the other five need a
            // non-null basicData.
            DisasterRecoveryFragment disasterRecoveryFragment = new DisasterRecoveryFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putParcelable("basic_data", basicData);
            disasterRecoveryFragment.setArguments(bundle2);
            if (!childrenAdded) {
                transaction.add(2131362958, (Fragment)disasterRecoveryFragment);
            }
            transaction.commit();
            if (this.basicData != null) {
                FragmentManager fragmentManager2 = this.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                BasicData basicData3 = this.basicData;
                HomeInfoFragment homeInfoFragment = new HomeInfoFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putParcelable("basic_data", basicData3);
                homeInfoFragment.setArguments(bundle3);
                if (!childrenAdded) {
                    transaction2.add(2131362997, (Fragment)homeInfoFragment);
                }
                transaction2.commit();
                FragmentManager fragmentManager3 = this.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction3 = fragmentManager3.beginTransaction();
                BasicData basicData4 = this.basicData;
                GroupTrafficFragment groupTrafficFragment = new GroupTrafficFragment();
                Bundle bundle4 = new Bundle();
                bundle4.putParcelable("basic_data", basicData4);
                groupTrafficFragment.setArguments(bundle4);
                if (!childrenAdded) {
                    transaction3.add(2131362974, (Fragment)groupTrafficFragment);
                }
                transaction3.commit();
                FragmentManager fragmentManager4 = this.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction4 = fragmentManager4.beginTransaction();
                BasicData basicData5 = this.basicData;
                UsageSummaryFragment usageSummaryFragment = new UsageSummaryFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putParcelable("basic_data", basicData5);
                usageSummaryFragment.setArguments(bundle5);
                if (!childrenAdded) {
                    transaction4.add(2131362946, (Fragment)usageSummaryFragment);
                }
                transaction4.commit();
                FragmentManager fragmentManager5 = this.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction5 = fragmentManager5.beginTransaction();
                BasicData basicData6 = this.basicData;
                PastTrafficFragment pastTrafficFragment = new PastTrafficFragment();
                Bundle bundle6 = new Bundle();
                bundle6.putParcelable("basic_data", basicData6);
                pastTrafficFragment.setArguments(bundle6);
                if (!childrenAdded) {
                    transaction5.add(2131362963, (Fragment)pastTrafficFragment);
                }
                transaction5.commit();
                FragmentManager fragmentManager6 = this.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction6 = fragmentManager6.beginTransaction();
                BasicData basicData7 = this.basicData;
                DataUsageFragment dataUsageFragment = new DataUsageFragment();
                Bundle bundle7 = new Bundle();
                bundle7.putParcelable("basic_data", basicData7);
                dataUsageFragment.setArguments(bundle7);
                if (!childrenAdded) {
                    transaction6.add(2131362931, (Fragment)dataUsageFragment);
                }
                transaction6.commit();
            } else if (AppUtils.isTabletLayout(this.getContext())) {
                view.findViewById(2131363002).setVisibility(View.GONE);
            } else {
                view.findViewById(2131363004).setVisibility(View.GONE);
            }
            AppCompatButton appCompatButton = (AppCompatButton)view.findViewById(2131362972);
            ScAmountData.AmountData amountData = this.amountData;
            // The notes button is shown only when amountData, its lower area and the notes link
            // are all present and AppUtils.isValidControlPattern accepts the link; any missing
            // piece hides it.
            if (amountData != null && amountData.getLowerArea() != null) {
                ScControlLinkPatternB scControlLinkPatternB = this.amountData.getLowerArea().getNotesContentsLink();
                if (scControlLinkPatternB != null && AppUtils.isValidControlPattern(scControlLinkPatternB)) {
                    appCompatButton.setVisibility(View.VISIBLE);
                    appCompatButton.setText(scControlLinkPatternB.getTitle());
                    // Mode 4 of ActionClickListener receives the link pattern when the button is
                    // clicked.
                    appCompatButton.setOnClickListener(new ActionClickListener(this, 4, scControlLinkPatternB));
                } else {
                    appCompatButton.setVisibility(View.GONE);
                }
            } else {
                appCompatButton.setVisibility(View.GONE);
            }
            ListenableScrollView listenableScrollView = (ListenableScrollView)view.findViewById(2131364068);
            // A new AmountListHelper serves as the scroll listener, separate from the one attached
            // to the request.
            listenableScrollView.setOnScrollChangedListener(new AmountListHelper(this));
            if (this.currentAreaFlag) {
                // Deferred to a global layout because screen positions are not final before
                // layout. LayoutListener mode 0 then removes itself and scrolls so the
                // DataUsageFragment container reaches the top.
                listenableScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(listenableScrollView, view, 0));
            }
        }
        return view;
    }

    @Override
    public final void onDetach() {
        ApiRequest request = this.request;
        if (request != null) {
            // Clearing the listener means the request no longer holds the AmountListHelper tied to
            // this detached fragment.
            request.dismissDialog();
            this.request.listener = null;
        }
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the request path logs a screen view here.
        if (this.resultCode == null) {
            AnalyticsTracker.INSTANCE.logScreenView(DataUsageFragment2.class.getSimpleName(), null);
        }
    }

    /**
     * Shows the header text and the link button; both paths of onCreateView call it. The button's
     * click goes to ActionClickListener2 mode 11 with this fragment.
     */
    public final void setupLink(View view) {
        TextView textView = (TextView)view.findViewById(2131363532).findViewById(2131363547);
        textView.setVisibility(View.VISIBLE);
        textView.setText(this.getResources().getString(2131820738));
        View linkButton = view.findViewById(2131363560);
        linkButton.setVisibility(View.VISIBLE);
        linkButton.setOnClickListener(new ActionClickListener2(11, this));
    }

    public static DataUsageFragment2 newInstance(BasicData basicData, boolean isCurrentArea, Integer resultCode) {
        DataUsageFragment2 dataUsageFragment2 = new DataUsageFragment2();
        Bundle bundle = new Bundle();
        bundle.putParcelable("basic_data", basicData);
        bundle.putBoolean("is_amount_data_current_area", isCurrentArea);
        // The result code is wrapped in a one-element list because putInt cannot hold null, and
        // onCreate unwraps it. For example, 3 becomes [3] and sets resultCode to 3, while null
        // becomes [null] and leaves it null.
        bundle.putIntegerArrayList("data_update_result_code", new ArrayList<Integer>(Arrays.asList(new Integer[]{resultCode})));
        dataUsageFragment2.setArguments(bundle);
        return dataUsageFragment2;
    }
}
