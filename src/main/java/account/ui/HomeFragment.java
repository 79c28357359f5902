/*
 * Shows the home screen: it gathers the data to display, then either fetches fresh data or builds
 * the cards at once, and it rearranges the cards by orientation on tablets. onAttach keeps the
 * MainActivity. onCreate reads the arguments and, when the application holds a settings cache,
 * replaces the basic data and month lists with the cached ones. onCreateView sets skipUpdate and
 * then either calls startUpdate, which sends a CONNECT_GET_DATA_HOME ApiRequest with a CardData
 * listener, or calls addCards directly. onDetach clears the listener references that startUpdate
 * set on the request and on the application's UpdateManager.
 */
package account.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import analytics.AnalyticsClient;
import api.ConnectType;
import api.UpdateManager;
import app.core2.CardData;
import app.dispatch2.TaggedCallback;
import app.prefs.AppPreferences;
import app.util2.AppUtils;
import app.util2.NotificationHelper;
import app.widget.ApiRequest;
import app.widget.AccountManager;
import app.widget.AnalyticsTracker;
import app.widget.PlanStatus;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.gson.ApiGetDataSuccessTimeInfo;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.UsageCache;
import jp.co.ixvano.mydocomo.model.UserDataCache;
import jp.co.ixvano.mydocomo.service.UpdateService;

public final class HomeFragment extends Fragment {
    /**
     * Set in onAttach, which runs before onCreate, so onCreate can reach the application cache
     * through it. Attaching to any other activity type throws ClassCastException.
     */
    public MainActivity mainActivity;
    public BasicData basicData;
    public ArrayList<MonthData> monthDataList;
    public ArrayList<MonthData> monthDataTotalList;
    public ArrayList<Parcelable> childInfoList;

    /**
     * Comes from the application's settingsCache. Its value, step and result fields are read as
     * the cached user data and the two usage lists; a fresh AnalyticsClient(3, false) is used when
     * the cache is absent.
     */
    public AnalyticsClient appCache;
    /**
     * True only when onCreate filled the data from the application cache.
     */
    public boolean restored;
    /**
     * Decided in onCreateView. True means no fetch was started, and it also suppresses the
     * screen-view log in onResume.
     */
    public boolean skipUpdate;
    public boolean updating;

    public Integer updateResultCode;   // 更新結果ステータス
    /**
     * Read only when it has exactly two entries: index 0 is the home info card flag and index 1
     * the usage fee card flag. Any other length leaves both Booleans null, which addCards treats
     * as no error.
     */
    public boolean[] errorCardFlags;
    public Boolean homeInfoErrorCard, usageFeeErrorCard;
    public String transitionTabId;

    public ApiRequest apiRequest;
    /**
     * When true, updateLayoutForOrientation returns at once, so the tablet rearrangement never
     * happens.
     */
    public boolean showBasicInfo;

    /**
     * Owned by the application, so it outlives this fragment. Its client and service listener are
     * cleared in onDetach and before any update that is not the first.
     */
    public UpdateManager updateManager;

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation(newConfig, getView());
    }

    /**
     * Moves the plain and option cards between side_layout (two columns, landscape) and
     * wide_layout (one column, portrait). Each branch first checks whether the move is already
     * done, so a repeat call for the same orientation changes nothing.
     */
    public void updateLayoutForOrientation(Configuration displayConfig, View homeLayout) {
        // タブレット以外ではこの対応を行わない
        if (displayConfig == null || homeLayout == null || showBasicInfo || !AppUtils.isTabletLayout(getContext())) {
            return;
        }
        //  ホーム画面のレイアウトが縦と横に対応に切り替わる
        // カード全体レイアウト類
        final View basicInfo = homeLayout.findViewById(R.id.basic_info_layout);
        final View plainInfo = homeLayout.findViewById(R.id.plain_info_layout);
        final View optionInfo = homeLayout.findViewById(R.id.option_info_layout);

        // Both info cards gone with only the option card visible counts as the initial state,
        // which is left as laid out.
        if (basicInfo.getVisibility() == View.GONE && plainInfo.getVisibility() == View.GONE && optionInfo.getVisibility() == View.VISIBLE) {
            // 最初の状態からここでは何もしない
            return;
        }
        if (Configuration.ORIENTATION_PORTRAIT == displayConfig.orientation) {
            // 1カラムモードに変更
            final ViewGroup sideLayout = homeLayout.findViewById(R.id.side_layout);
            final int indexOfPlain = sideLayout.indexOfChild(plainInfo);
            if (indexOfPlain == -1) {
                // 変更済みでなにもしない
                return;
            }
            // 現在のレイアウト状態から取り外しlayoutに追加
            sideLayout.removeView(plainInfo);
            sideLayout.removeView(optionInfo);
            LinearLayoutCompat wideLayout = homeLayout.findViewById(R.id.wide_layout);
            wideLayout.addView(plainInfo);
            wideLayout.addView(optionInfo);
            wideLayout.setVisibility(View.VISIBLE);
            // それぞれサイズを直す
            LinearLayoutCompat.LayoutParams basicLayoutLp = (LinearLayoutCompat.LayoutParams)basicInfo.getLayoutParams();
            // Width 0 with a weight makes the parent share out its width by weight instead of by
            // the card's own width.
            basicLayoutLp.width = 0;
            basicLayoutLp.weight = 1.0f;
            basicInfo.setLayoutParams(basicLayoutLp);

            LinearLayoutCompat.LayoutParams plainLayoutLp = (LinearLayoutCompat.LayoutParams)plainInfo.getLayoutParams();
            plainLayoutLp.width = LinearLayoutCompat.LayoutParams.MATCH_PARENT;
            // Height 0 with weight 1 on both gives the plain and option cards equal shares of
            // wide_layout's height.
            plainLayoutLp.height = 0;
            plainLayoutLp.weight = 1.0f;
            plainInfo.setLayoutParams(plainLayoutLp);

            LinearLayoutCompat.LayoutParams optionLayoutLp = (LinearLayoutCompat.LayoutParams)optionInfo.getLayoutParams();
            optionLayoutLp.width = LinearLayoutCompat.LayoutParams.MATCH_PARENT;
            optionLayoutLp.height = 0;
            optionLayoutLp.weight = 1.0f;
            optionInfo.setLayoutParams(optionLayoutLp);
        }else {
            // 2カラムモードに変更
            LinearLayoutCompat wideLayout = homeLayout.findViewById(R.id.wide_layout);
            if (wideLayout.getChildCount() == 0) {
                // 変更済みでなにもしない
                return;
            }
            // 現在のレイアウト状態から取り外しlayoutに追加
            wideLayout.removeAllViews();
            wideLayout.setVisibility(View.GONE);
            ViewGroup sideLayout = homeLayout.findViewById(R.id.side_layout);
            sideLayout.addView(plainInfo);
            sideLayout.addView(optionInfo);
            // それぞれサイズを直す
            LinearLayoutCompat.LayoutParams basicLayoutLp = (LinearLayoutCompat.LayoutParams)basicInfo.getLayoutParams();
            basicLayoutLp.width = 0;
            // The basic, plain and option weights of 44, 28 and 28 add up to 100.
            basicLayoutLp.weight = 44;
            basicInfo.setLayoutParams(basicLayoutLp);

            LinearLayoutCompat.LayoutParams plainLayoutLp = (LinearLayoutCompat.LayoutParams)plainInfo.getLayoutParams();
            plainLayoutLp.width = 0;
            plainLayoutLp.height = LinearLayoutCompat.LayoutParams.MATCH_PARENT;
            plainLayoutLp.weight = 28;
            plainInfo.setLayoutParams(plainLayoutLp);

            LinearLayoutCompat.LayoutParams optionLayoutLp = (LinearLayoutCompat.LayoutParams)optionInfo.getLayoutParams();
            optionLayoutLp.width = 0;
            optionLayoutLp.height = LinearLayoutCompat.LayoutParams.MATCH_PARENT;
            optionLayoutLp.weight = 28;
            optionInfo.setLayoutParams(optionLayoutLp);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them, every data field stays null unless the cache below
        // fills it.
        if (getArguments() != null) {
            basicData = getArguments().getParcelable("basic_data");
            monthDataList = getArguments().getParcelableArrayList("month_data_list ");
            monthDataTotalList = getArguments().getParcelableArrayList("month_data_total_list ");
            childInfoList = getArguments().getParcelableArrayList("month_data_child_info_list ");

            ArrayList<Integer> intTmp = getArguments().getIntegerArrayList("data_update_result_code");
            if (intTmp != null && !intTmp.isEmpty()) {
                // Only the first element of the list is kept as the update result code; a null or
                // empty list leaves it null.
                updateResultCode = intTmp.get(0);
            }
            errorCardFlags = getArguments().getBooleanArray("home_info_error_card_flag_array");
            if (errorCardFlags != null && errorCardFlags.length == 2) {
                homeInfoErrorCard = errorCardFlags[0];
                usageFeeErrorCard = errorCardFlags[1];
            }
            transitionTabId = getArguments().getString("transition_tab_screen_id");
            if (basicData != null) {
                // Computed only when basic data arrived in the arguments; otherwise it stays
                // false.
                showBasicInfo = PlanStatus.isCarrierFreeSetting2NoData(getContext(), basicData);
            }
        }

        if (mainActivity != null) {
            MyDocomoApplication app = (MyDocomoApplication) mainActivity.getApplicationContext();
            appCache = app.settingsCache;
            // The cache wins over the arguments. A present cache overwrites basicData, and it
            // overwrites the month lists too when the cached lists are non-null.
            if (appCache == null) {
                appCache = new AnalyticsClient(3, false);
            } else {
                UserDataCache userData = (UserDataCache) appCache.value;
                if (userData != null) {
                    // Converted from the cached UserDataCache into BasicData by a JSON round trip.
                    basicData = BasicData.fromJson(userData.toJsonString());
                }
                parseMonthDataList((List<UsageCache>) appCache.step);
                parseMonthTotalList((List<UsageCache>) appCache.result);
                restored = true;
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_home, container, false);
        // The fetch is skipped if data for "home" was already fetched successfully once or a
        // result code was passed in. Otherwise only a jump to the "usage_fee" tab skips it.
        if (ApiGetDataSuccessTimeInfo.getIsFirstGetDataSuccessFlag(getContext(), "home") || updateResultCode != null) {
            skipUpdate = true;
        } else {
            skipUpdate = TextUtils.equals(transitionTabId, "usage_fee");
        }

        if (!skipUpdate) {
            startUpdate(view, true);
        } else {
            // 更新しない場合は現在のアカウントを表示済みにする
            if (mainActivity != null) {
                AccountStorage account = AccountManager.getInstance(mainActivity).getCurrentAccount();
                // The current account is marked visible only when at least one account exists and
                // it is not visible yet.
                if (!AccountManager.getInstance(mainActivity).getAccountsCopy().isEmpty() && account != null && !account.visible) {
                    account.visible = true;
                }
            }
            // With no fetch, the cards are built right away from the data gathered in onCreate.
            addCards();
        }
        // Applied to the inflated view before it is attached, using the current configuration, so
        // the first layout already matches the orientation.
        updateLayoutForOrientation(getResources().getConfiguration(), view);
        return view;
    }

    /**
     * The home's cards over the shown data: the main area's information (HomeInfoFragment, with the
     * update's result, or 1 when the home info card failed) and the d POINT area
     * (DPointHomeFragment), each given the basic data.
     */
    public void addCards() {
        Bundle info = new Bundle();
        info.putParcelable("basic_data", basicData);
        // Example: homeInfoErrorCard null with updateResultCode 5 gives errorCode 5.
        // homeInfoErrorCard true gives 1 whatever the code. Both null gives 0.
        info.putInt("errorCode", Boolean.TRUE.equals(homeInfoErrorCard) ? 1 : updateResultCode == null ? 0 : updateResultCode);
        HomeInfoFragment infoFragment = new HomeInfoFragment();
        infoFragment.setArguments(info);
        Bundle point = new Bundle();
        point.putParcelable("basic_data", basicData);
        DPointHomeFragment pointFragment = new DPointHomeFragment();
        pointFragment.setArguments(point);
        // Both replacements go into one transaction, so the two cards appear together. The commit
        // runs asynchronously after this method returns.
        getChildFragmentManager().beginTransaction().replace(R.id.basic_info_layout, infoFragment)
                .replace(R.id.option_info_layout, pointFragment).commit();
    }

    /**
     * Rebuilds monthDataList from the cached entries in reverse order, so the last cached entry
     * comes first. Null input leaves the list from the arguments unchanged, and null entries are
     * skipped.
     */
    public void parseMonthDataList(List<UsageCache> list) {
        if (list == null) {
            return;
        }
        monthDataList = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i -= 1) {
            UsageCache uc = list.get(i);

            if (uc == null) {
                continue;
            }
            MonthData md = MonthData.fromJson(uc.json);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
            Date paresedDate = null;
            try {
                // Example: suffix "202405" parses to 1 May 2024, and stepping one month back sets
                // the entry's date to 1 April 2024. On a ParseException setDate is not called and
                // the entry is still added.
                paresedDate = format.parse(uc.suffix);
                NotificationHelper.getInstance();
                Calendar c = NotificationHelper.calendarFromDate(paresedDate);
                c.add(Calendar.MONTH, -1);
                md.setDate(c.getTime());
            } catch (ParseException e) {
                // NOOP
            }
            monthDataList.add(md);
        }
    }

    /**
     * Same conversion as parseMonthDataList, with the results stored in monthDataTotalList
     * instead.
     */
    public void parseMonthTotalList(List<UsageCache> list) {
        if (list == null) {
            return;
        }
        monthDataTotalList = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i -= 1) {
            UsageCache uc = list.get(i);

            if (uc == null) {
                continue;
            }
            MonthData md = MonthData.fromJson(uc.json);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
            Date paresedDate = null;
            try {
                paresedDate = format.parse(uc.suffix);
                NotificationHelper.getInstance();
                Calendar c = NotificationHelper.calendarFromDate(paresedDate);
                c.add(Calendar.MONTH, -1);
                md.setDate(c.getTime());
            } catch (ParseException e) {
                // NOOP
            }
            monthDataTotalList.add(md);
        }
    }

    
    @Override
    public void onDetach() {
        // Closes the loading dialog and clears the request's listener, so a response that arrives
        // after detach no longer reaches the CardData built for this fragment.
        if (apiRequest != null) {
            apiRequest.dismissDialog();
            apiRequest.listener = null;
        }
        super.onDetach();
        // The application-owned manager keeps the client set in startUpdate unless it is cleared
        // here, and the same goes for the service listener.
        if( updateManager != null ){
            updateManager.client = null;
            UpdateService service = updateManager.service;
            if (service != null) {
                service.listener = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is logged only when onCreateView started a fetch.
        if (!skipUpdate) {
            AnalyticsTracker.INSTANCE.logScreenView(HomeFragment.class.getSimpleName(), null);
        }

    }

    /**
     * Starts a home data fetch for the current account and needs both a view and an attached
     * activity. The first call registers a TaggedCallback for this fragment as the UpdateManager
     * client. Later calls instead delete the stored success-time file and unregister the earlier
     * listeners.
     */
    public void startUpdate(View homeLayout, boolean isFirst) {
        if (homeLayout == null || getActivity() == null) {
            return;
        }

        updating = true;

        // BasicDataInfo, MonthDataInfo 更新
        MyDocomoApplication app = (MyDocomoApplication) getActivity().getApplication();
        AppPreferences settings = app.getSettings();
        AccountStorage account = AccountManager.getInstance(getActivity()).getCurrentAccount();
        // -1 stands for no current account; otherwise this is the account's position in a copy of
        // the account list, found by indexOf.
        int accountIndex = -1;
        if (account != null) {
            accountIndex = AccountManager.getInstance(getActivity()).getAccountsCopy().indexOf(account);
        }

        if (isFirst) {
            updateManager = ( (MyDocomoApplication) getActivity().getApplication() ).getServiceManager();
            updateManager.client = new TaggedCallback(25, this);
        }else {
            if ( account != null ) {
                String dHash = account.dHash;
                // The file name is the account's dHash followed by ".apigetdatasuccesstimeinfo",
                // and Context.deleteFile removes it from the app's private storage.
                app.deleteFile(new StringBuffer(dHash).append(".apigetdatasuccesstimeinfo").toString());
            }
            if( updateManager != null ) {
                updateManager.client = null;
                UpdateService service = updateManager.service;
                if (service != null) {
                    service.listener = null;
                }
            }
        }
        CardData build = new CardData(this, app, settings, account);
        AnalyticsTracker.INSTANCE.logUpdateType("start_update_home");

        // The listener is set before connect so the response is delivered to the CardData built
        // above.
        apiRequest = new ApiRequest(getActivity(), accountIndex, ConnectType.CONNECT_GET_DATA_HOME, "", false);
        apiRequest.setListener(build);
        apiRequest.connect();
        // The two fixed strings never match, so the loading indicator is shown on every call.
        if (!TextUtils.equals("", "manual_update")) {
            apiRequest.showLoading(mainActivity);
        }
    }
}
