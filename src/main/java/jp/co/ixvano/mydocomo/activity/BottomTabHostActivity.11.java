package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cpiz.android.bubbleview.BubbleRelativeLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.lib.common.AccountRepository;
import app.main.shared.core.fragment.AccountMenuFragment;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import app.main.shared.core.fragment.DrawerMenuFragment;
import app.main.shared.core.fragment.HomeFragment;
import app.core.base.shared.helper.Session;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.util2.AppUtils;
import app.main.shared.core.model.HomeOldData;
import app.main.shared.core.model.ProfileData;
import lib.app.core.common.session.AppSession;
import app.ui.BaseMainActivity;
import app.main.shared.core.ui.NoticeCloseClickListener;
import app.main.shared.core.ui.NoticeDismissListener;
import app.main.shared.core.ui.NoticeTouchInterceptor;
import app.widget.AnalyticsTracker;
import app.main.shared.core.util.AutoUpdateDialog;
import app.main.shared.core.util.PopupUtils;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.AccountFlags;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.CampaignInfo;
import jp.co.ixvano.mydocomo.gson.DMarketInfo;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.gson.MonthDataChild;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.service.MyDocomoOpenNotificationIntentService;
import jp.co.ixvano.mydocomo.view.BottomTabViewPagerIndicator;
import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

import org.json.JSONArray;

public class BottomTabHostActivity extends BaseMainActivity implements
	OptionSelectedListener, AppSession.Callback {

	public boolean isReady;
	public AppCompatSpinner accountSpinner;
	public int tabBalloonAnchorId;
	public TextView accountNameView;
	public com.cpiz.android.bubbleview.BubblePopupWindow accountDropdownPopup;
	public ListView accountDropdownList;
	public long accountId;
	public String pendingEvent;
	public BasicData basicData;
	public HomeOldData homeOldData;
	public Recommend recommend;
	public Recommend recommendSecond;
	public Recommend recommendPrimary;
	public Recommend recommendFourth;
	public Recommend recommendFifth;
	public Recommend recommendSixth;
	public Recommend recommendData;
	public Recommend recommendEighth;
	public Recommend recommendNinth;
	public ArrayList<MonthData> monthDataList;
	public ArrayList<MonthData> lastMonthDataList;
	public ArrayList<MonthDataChild> monthDataChildList;
	public int pendingTabIndex;
	public DMarketInfo dMarketInfo;
	public CampaignInfo campaignInfo;
	public Toolbar toolbar;
	public View refreshButton;
	public DrawerLayout drawerLayout;
	public View overlayView;
	public DrawerMenuFragment drawerMenu;
	public DrawerLayout.c_2 drawerListener;
	public AutoUpdateDialog autoUpdateDialog;
	public com.cpiz.android.bubbleview.BubblePopupWindow tabBalloonPopup;
	public boolean isInitialized;
	public AccountFlags accountFlags;
	public ProfileData profileData;
	public View noticeAnchor;
	public TextView noticeText;
	public BubbleRelativeLayout noticeBubbleLayout;
	/**
	 * Set before a tab change made from code. The tab listener reads it and then resets it.
	 */
	public boolean programmaticTabSelect;
	public com.cpiz.android.bubbleview.BubblePopupWindow noticePopup;
	public BottomTabViewPagerIndicator bottomTabIndicator;
	public RadioGroup mHomeRadioGroup;
	public AccountStorage currentAccount;
	public SparseArray<Fragment> fragmentsByPosition;
	public ListView noticeListView;
	public UpperTabViewPagerIndicator.TabSelectedListener upperTabListener;
	public int selectedPosition;
	public BottomTabViewPagerIndicator.OnTabSelectedListener bottomTabListener;
	public JSONArray maintenanceArray;
	public AppSession.Task sessionTask;
	public int tabIndex = 0;
	public String pendingScreen = null;
	/**
	 * Target screen ID. It is read when the tabs are set up and is passed to both tab fragments.
	 */
	public StringBuffer nextScreen = new StringBuffer();
	public String currentScreen = null;
	public ArrayList<MaintenanceInfo> maintenanceInfos = new ArrayList<>();
	public List<AccountStorage> accountList = new ArrayList<>();
	public ArrayList<AccountStorage> accountUpdatingList = new ArrayList<>();
	public int homeFlagPre = 0;
	public int homeFlagPost = 0;
	public boolean dialogShowing = false;
	public ArrayList<AccountStorage> pendingAccounts = new ArrayList<>();
	public BaseMainActivity.ConnectCallback connectCallback = null;
	public boolean isBalloonShown = false;
	public boolean dialogShown = false;
	public boolean isApply = false;
	public Boolean isFirstDisplay = Boolean.TRUE;
	public boolean isAlertDialogShowing = false;
	public int currentTabIndex = 0;

	public interface HostMarker {}

	public interface ScreenMarker {}

	public final void showNoticeBubble() {
		View popup;
		// The existing popup is reused only when the layout, the popup and its content view all
		// exist. Otherwise both are inflated again.
		if (noticeBubbleLayout == null || noticePopup == null || noticePopup.getContentView() == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			popup = inflater.inflate(com.ixvano.android.mydocomo.R.layout.notice_bubble_hint, null);
			noticeBubbleLayout = (BubbleRelativeLayout) popup.findViewById(com.ixvano.android.mydocomo.R.id.notice_bubble);
			noticePopup = new com.cpiz.android.bubbleview.BubblePopupWindow(popup, noticeBubbleLayout);
		} else {
			popup = noticePopup.getContentView();
		}
		noticePopup.setTouchable(true);
		noticePopup.c(false);
		noticePopup.setTouchInterceptor(new NoticeTouchInterceptor(this));
		((TextView) popup.findViewById(com.ixvano.android.mydocomo.R.id.notice_nicknameTextView))
			.setText(getString(com.ixvano.android.mydocomo.R.string.notice_list_notice_nickName, AppUtils.getDisplayName(this, currentAccount)));
		popup.findViewById(com.ixvano.android.mydocomo.R.id.notice_closeImageView).setOnClickListener(new NoticeCloseClickListener(this));
		noticePopup.setOnDismissListener(new NoticeDismissListener(this));
		noticeListView = popup.findViewById(com.ixvano.android.mydocomo.R.id.notice_list_view);
		// An empty notice list shows the no-data text instead of the list.
		if (maintenanceInfos.size() == 0) {
			noticeListView.setVisibility(View.GONE);
			TextView noDataText = popup.findViewById(com.ixvano.android.mydocomo.R.id.notice_nodataTextView);
			noDataText.setVisibility(View.VISIBLE);
		} else {
			noticeListView.setVisibility(View.VISIBLE);
			popup.findViewById(com.ixvano.android.mydocomo.R.id.notice_nodataTextView).setVisibility(View.GONE);
			updateListView();
		}
		// Nothing is shown or dismissed while the capture image is visible.
		if (!(findViewById(com.ixvano.android.mydocomo.R.id.capture_screen_image) != null && findViewById(com.ixvano.android.mydocomo.R.id.capture_screen_image).getVisibility() == View.VISIBLE)) {
			// Analytics are sent only when the popup was not already open. The screen hit is sent
			// only if the show call actually left it showing.
			if (!noticePopup.isShowing()) {
				AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
				if (tracker.gaTracker != null) {
					tracker.sendEvent("Application", "CommonHeader", "news");
				}
				if (!PopupUtils.isWideScreen(this.getApplicationContext())) {
					noticePopup.d(PopupUtils.measurePopup(this, noticeAnchor, true));
					noticePopup.f(noticeAnchor, com.cpiz.android.bubbleview.BubbleStyle.ArrowDirection.Up, 10, true);
					noticePopup.b(this.getApplicationContext(), PopupUtils.createPopupAnimation(this, noticeAnchor, true));
				} else {
					noticePopup.d(PopupUtils.measurePopup(this, noticeAnchor, false));
					noticePopup.f(noticeAnchor, com.cpiz.android.bubbleview.BubbleStyle.ArrowDirection.Up, 10, false);
					noticePopup.b(this.getApplicationContext(), PopupUtils.createPopupAnimation(this, noticeAnchor, false));
				}
				if (noticePopup.isShowing()) {
					AnalyticsTracker.INSTANCE.sendScreen("news_list", this);
					noticePopup.e(this, (float) 0.43);

				}

			}
			// Closing another popup can undo the background dimming, so it is reapplied at the
			// same 0.43 level after each one is dismissed.
			if (accountDropdownPopup != null && accountDropdownPopup.isShowing()) {
				dismissAccountDropdown();
				noticePopup.e(this, (float) 0.43);
			}
			RelativeLayout layout = (RelativeLayout) findViewById(com.ixvano.android.mydocomo.R.id.drawer_parent);
			drawerLayout.closeDrawer(layout, true);
			if (tabBalloonPopup != null && tabBalloonPopup.isShowing()) {
				dismissBubblePopup();
				noticePopup.e(this, (float) 0.43);

			}
			hideBalloon();
		}
	}

	/**
	 * ドロワーメニューのアカウント表示を更新する。
	 * 表示名が揃っていない場合は、アカウントを読み直して復号する。
	 */
	public void loadAccounts() {
		DrawerMenuFragment leftMenu;
		leftMenu = drawerMenu;
		if (leftMenu == null) {
			return;
		}
		boolean isNameReady = false;
		// A null list forces a reload. An empty list counts as ready, because no account lacks a
		// name.
		List<AccountStorage> accountList = leftMenu.accounts;
		if (accountList != null) {
			isNameReady = true;
			for (AccountStorage account : accountList) {
				if (TextUtils.isEmpty(account.getDAccountId())) {
					isNameReady = false;
					break;
				}
			}
		}

		if (isNameReady) {
			leftMenu.updateAccountList();
			leftMenu.updateCurrentAccount();
			return;
		}
		if (leftMenu.k() == null) {
			return;
		}

		MyDocomoApplication application = (MyDocomoApplication) leftMenu.k().getApplication();
		SecretKey secret_key = application.keyManager.getSecretKey();
		// The key is stored on the menu before the menuView check, so it is set even when the
		// reload is skipped.
		leftMenu.secretKey = secret_key;
		if (leftMenu.menuView == null) {
			return;
		}
		AccountRepository accountRepository = ((MyDocomoApplication) leftMenu.k().getApplication()).getRepository();

		// Repository accounts are encrypted and must be decrypted with the application key before
		// their names can be displayed.
		leftMenu.accounts = accountRepository.getAccounts();
		for (AccountStorage account : leftMenu.accounts) {
			account.loadCookies(secret_key);
		}


		leftMenu.currentAccount = accountRepository.getCurrentAccount();
		if (leftMenu.currentAccount != null) {
			leftMenu.currentAccount.loadCookies(secret_key);
		}
		leftMenu.updateAccountList();
		leftMenu.updateCurrentAccount();


	}

	public final void setupTabRadioGroup() {
		mHomeRadioGroup = (RadioGroup) findViewById(com.ixvano.android.mydocomo.R.id.mHomeRadioGroup);
		mHomeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if (checkedId == -1) {
					return;
				}
				// The index comes from the checked button's position among the group's children,
				// so reordering the buttons in the layout changes which fragment each one shows.
				int index = mHomeRadioGroup.indexOfChild(mHomeRadioGroup.findViewById(checkedId));
				FragmentManager manager = (FragmentManager) getSupportFragmentManager();
				androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();

				Fragment currentFragment = fragmentsByPosition.get(currentTabIndex);
				if (currentFragment != null) {
					transaction.hide(currentFragment);
				}

				MyDocomoApplication application = (MyDocomoApplication) getApplication();
				Fragment fragmentToShow = null;
				Fragment fragmentToHide = null;
				// On the first visit both tab fragments are built and added together. The tab
				// being opened is added last, so it ends up on top.
				if (fragmentsByPosition.get(index) == null) {
					fragmentsByPosition.put(0, createHomeFragment());
					fragmentsByPosition.put(1, createAccountFragment());
					switch (index) {
						case 0:
							transaction.add(com.ixvano.android.mydocomo.R.id.fragment_container, fragmentsByPosition.get(1), "bottom");
							transaction.add(com.ixvano.android.mydocomo.R.id.fragment_container, fragmentsByPosition.get(0), "home");
							break;
						case 1:
							transaction.add(com.ixvano.android.mydocomo.R.id.fragment_container, fragmentsByPosition.get(0), "home");
							transaction.add(com.ixvano.android.mydocomo.R.id.fragment_container, fragmentsByPosition.get(1), "bottom");
							break;
						default:
							break;
					}
				}

				switch (index) {
					case 0:
						fragmentToShow = fragmentsByPosition.get(0);
						fragmentToHide = fragmentsByPosition.get(1);
						break;
					case 1:
						fragmentToShow = fragmentsByPosition.get(1);
						fragmentToHide = fragmentsByPosition.get(0);
						break;
					default:
						break;
				}

				if (fragmentToShow != null) {
					transaction.show(fragmentToShow);
				}
				if (fragmentToHide != null) {
					transaction.hide(fragmentToHide);
				}
				transaction.commit();
				currentTabIndex = index;

				application.getTabState().reset();
				application.setCurrentFragment(fragmentToShow);

				// A tab change started from code sets this flag beforehand so the tab balloon
				// stays up. It is cleared on every change, so the next user tap dismisses the
				// balloon again.
				if (!programmaticTabSelect) {
					dismissBubblePopup();
				}
				programmaticTabSelect = false;
				// Homeが隠れたことをセッションに通知する
				Session.getInstance();
				Session.TabChangeListener tabChangeListener = Session.tabChangeListener;
				if (tabChangeListener != null) {
					// Receives true whenever the new tab is not Home (index 0).
					tabChangeListener.onTabChanged(index != 0);
				}

			}

		});

		// Maps the requested screen ID to a tab: 0 is Home, 1 is the account tab, and -1 means no
		// tab switch. For example, "2000-1-5" gives 0, "4000" gives 1, and an empty buffer or
		// "9999" gives -1.
		String mScreenID = nextScreen.toString();

		// スクリーンIDに応じてタブ内の位置を指定
		final int select = (TextUtils.equals("0000", mScreenID)
			|| TextUtils.equals("1000", mScreenID)
			|| TextUtils.equals("2000-1", mScreenID)
			|| TextUtils.equals("2000-2", mScreenID)
			|| mScreenID.startsWith("2000-3-")
			|| mScreenID.startsWith("2000-1-")
			|| mScreenID.startsWith("2000-2-")
			|| TextUtils.equals("3000", mScreenID)
			|| TextUtils.equals("0100", mScreenID)
			|| TextUtils.equals("7100", mScreenID)
			|| TextUtils.equals("0500", mScreenID)) ? 0 : (TextUtils.equals("4000", mScreenID)
			|| TextUtils.equals("1500", mScreenID)
			|| TextUtils.equals("5000", mScreenID)
			|| TextUtils.equals("6000", mScreenID)) ? 1 : -1;



		// Home is pre-selected in every case except an explicit request for tab 1, so a -1 result
		// still leaves a tab checked.
		if (select != 1) {
			selectRadioButton(0);
		}

		// 必要なScreen遷移の場合
		if (select > -1) {
			(mHomeRadioGroup).post(new Runnable() {

				@Override
				public void run() {
					if (select != 0) {
						programmaticTabSelect = true;
					}
					checkRadioButton(BottomTabHostActivity.this, select);
				}
			});
		}

	}

	/**
	 * Static forwarders for listener classes that hold only a reference to this activity.
	 */
	public static void accessCaptureScreen(BottomTabHostActivity activity) {
		activity.captureScreen();
	}

	public static void accessHideBalloon(BottomTabHostActivity activity) {
		activity.hideBalloon();
	}

	public static void accessDismissNoticePopup(BottomTabHostActivity activity) {
		activity.dismissNoticePopup();
	}

	public static void accessDismissAccountDropdown(BottomTabHostActivity activity) {
		activity.dismissAccountDropdown();
	}

	public static void accessShowNoticeBubble(BottomTabHostActivity activity) {
		activity.showNoticeBubble();
	}

	public static void accessNavigateTo(BottomTabHostActivity activity, String screenName) {
		activity.navigateTo(screenName);
	}

	public static void accessDismissDialog(BottomTabHostActivity activity) {
		activity.dismissDialog();
	}

	public static void accessHandlePendingAction(BottomTabHostActivity activity) {
		activity.handlePendingAction();
	}

	public final AccountMenuFragment createAccountFragment() {
		Bundle b = new Bundle();
		b.putParcelable("account_flags", accountFlags);
		b.putParcelable("basic_data", basicData);
		b.putParcelable("recommend_customerinfo", recommendSixth);
		b.putParcelable("recommend_onlineshop", recommendData);
		b.putParcelable("recommend_mailsetting", recommendFifth);
		b.putParcelable("recommend_support", recommendNinth);
		b.putParcelable("recommend_shop", recommendEighth);
		// Both fragments are handed the same nextScreen buffer that the screen-to-tab mapping
		// reads.
		b.putSerializable("next_screen", nextScreen);
		AccountMenuFragment fragment = new AccountMenuFragment();
		fragment.setArguments(b);
		return fragment;
	}

	public final HomeFragment createHomeFragment() {
		Bundle b = new Bundle();
		b.putParcelable("basic_data", basicData);
		b.putParcelable("home_old_data", homeOldData);
		b.putParcelable("recommend_home", recommend);
		b.putParcelable("recommend_amount", recommendFourth);
		b.putParcelable("recommend_fee", recommendSecond);
		b.putParcelable("recommend_point", recommendPrimary);
		b.putParcelable("recommend_shop", recommendEighth);
		// These three keys end with a space. The reading side must use the identical strings or
		// the lists come back absent.
		b.putParcelableArrayList("month_data_list ", monthDataList);
		b.putParcelableArrayList("month_data_total_list ", lastMonthDataList);
		b.putParcelableArrayList("month_data_child_info_list ", monthDataChildList);
		b.putParcelable("d_market", dMarketInfo);
		b.putParcelable("campaign_info", campaignInfo);
		b.putParcelable("account_flags", accountFlags);
		b.putSerializable("next_screen", nextScreen);
		HomeFragment fragment = new HomeFragment();


		MyDocomoApplication application;
		application = ((MyDocomoApplication) getApplication());
		AccountRepository accountRepository = application.getRepository();

		fragment.setArguments(b);
		return fragment;
	}

	public final void setupToolbar() {
		/*
		  ツールバー
		 */
		toolbar = (Toolbar) findViewById(com.ixvano.android.mydocomo.R.id.main_toolbar);
		// Returning false lets the touch continue to the toolbar's children. Only ACTION_DOWN
		// hides the balloon.
		toolbar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
					case MotionEvent.ACTION_DOWN:
						hideBalloon();
						break;
				}
				return false;
			}
		});

		K(toolbar);

		View viewGroup = findViewById(com.ixvano.android.mydocomo.R.id.cToolbar_ViewGroup);
		viewGroup.setVisibility(View.VISIBLE);

		refreshButton = findViewById(com.ixvano.android.mydocomo.R.id.cToolbar_Refresh);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View refreshView) {
				AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
				if (tracker.gaTracker != null || tracker.firebaseAnalytics != null) {
					tracker.sendEvent("Application", "CommonHeader", "manual_update");
					FirebaseAnalytics firebaseAnalytics = tracker.firebaseAnalytics;
					if (firebaseAnalytics != null) {
						firebaseAnalytics.logEvent("MyDocomoApp", tracker.buildEventParams("Application", "CommonHeader", "manual_update"));
					}
				}
				startRefreshAnimation();
				// The click listener is detached for 500 ms so repeated taps cannot start
				// overlapping updates. The same listener instance is then restored.
				refreshView.setOnClickListener(null);
				final View.OnClickListener listener=this;
				new Handler(Looper.myLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshView.setOnClickListener(listener);

					}
				}, 500L);
				startUpdate("manual", true);
				hideBalloon();
			}
		});
		accountSpinner = (AppCompatSpinner) findViewById(com.ixvano.android.mydocomo.R.id.cToolbar_Spinner_Nav);
		accountNameView = (TextView) findViewById(com.ixvano.android.mydocomo.R.id.cToolbar_CenterTitle);
		View stubToolbarMenuDrawer = toolbar.findViewById(com.ixvano.android.mydocomo.R.id.cToolbar_drawer);
		stubToolbarMenuDrawer.setVisibility(View.VISIBLE);
		stubToolbarMenuDrawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideBalloon();
				AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
				if (tracker.gaTracker != null) {
					tracker.sendEvent("Application", "CommonHeader", "drawer");
				}
				if (noticePopup != null && noticePopup.isShowing()) {
					BottomTabHostActivity.this.dismissNoticePopup();
				}
				if (accountDropdownPopup != null && accountDropdownPopup.isShowing()) {
					BottomTabHostActivity.this.dismissAccountDropdown();
				}
				// 8388611 is the value of Gravity.START.
				drawerLayout.openDrawer(8388611);
				if (tabBalloonPopup != null && tabBalloonPopup.isShowing()) {
					BottomTabHostActivity.this.tabBalloonPopup.dismiss();
				}

			}
		});

		toolbar.s(0, 0);
		RelativeLayout layoutToLeft = (RelativeLayout) toolbar.findViewById(com.ixvano.android.mydocomo.R.id.layout_to_left);
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutToLeft.getLayoutParams();
		// Only the right margin is replaced, with the 24dp dimension. The other three margins keep
		// their layout values.
		marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, getResources().getDimensionPixelSize(com.ixvano.android.mydocomo.R.dimen.margin_horizontal_24dp), marginLayoutParams.bottomMargin);
		layoutToLeft.setLayoutParams(marginLayoutParams);

		toolbar.setElevation(0);
	}

	public final boolean isDetailScreen(String screenName) {
		// Null or empty names give false. Matching is exact and case-sensitive.
		return !TextUtils.isEmpty(screenName)
			&& (screenName.equals("FeeDetailFragment") || screenName.equals("DaTaTrafficDetailFragment") || screenName.equals("DPoint"));
	}

	public final AccountFlags loadAccountFlags() {
		// An account ID of 0 means none is selected, and no flags are loaded.
		if (accountId == 0L) {
			return null;
		}
		AccountRepository accountRepository = ((MyDocomoApplication) getApplication()).getRepository();
		AccountStorage account = accountRepository.findAccount(accountId);
		// 該当アカウントがなければ既定のアカウントのフラグを使う
		return AccountFlags.fromJson((account == null ? accountRepository.getCurrentAccount() : account).getFlagsJson(getApplicationContext()));
	}

	public final void showTabBalloon() {
		// Shown only after the balloon has been enabled and its popup built. The anchor is
		// resolved by ID from the tab indicator's root view.
		if (!isBalloonShown) {
			return;
		}
		if (tabBalloonPopup == null) {
			return;
		}
		tabBalloonPopup.f(bottomTabIndicator.getRootView().findViewById(tabBalloonAnchorId), com.cpiz.android.bubbleview.BubbleStyle.ArrowDirection.Down, 20, false);
	}

	public void reloadDataQuietly() {
		reloadData(false);
	}

	public final void dismissDialog() {
		// Dismissal clears the reference, so repeated calls do nothing.
		if (progressDialog != null) {
			progressDialog.F0();
			progressDialog = null;
		}
	}

	public void saveAccountOptions(AccountStorage account, Boolean autoUpdateOff, Boolean noAgree, Boolean passwordAuth, Boolean passwordLock, Boolean other) {
		// A null autoUpdateOff leaves that flag unchanged. The other four flags are always
		// written, even when null.
		if (autoUpdateOff != null) {
			account.putFlag(getApplicationContext(), "autoUpdateOff", autoUpdateOff);
		}
		account.putFlag(getApplicationContext(), "noAgree", noAgree);
		account.putFlag(getApplicationContext(), "passwordAuth", passwordAuth);
		account.putFlag(getApplicationContext(), "passwordLock", passwordLock);
		account.putFlag(getApplicationContext(), "other", other);
	}


	/**
	 * プッシュ通知の開封情報をサービスへ送る
	 */
	public final void sendPushOpenIntent(String messageId) {
		Intent intent = new Intent(BottomTabHostActivity.this, MyDocomoOpenNotificationIntentService.class);
		intent.putExtra("PushMessageID", messageId);
		// The received time is copied as-is from the launching intent and may be null. The open
		// time is epoch milliseconds written as a decimal string.
		intent.putExtra("PushReceivedTime", getIntent().getStringExtra("PushReceivedTime"));
		intent.putExtra("PushOpenTime", String.valueOf(System.currentTimeMillis()));
		MyDocomoOpenNotificationIntentService.enqueueWork(this, intent);
	}

	@Override
	public void onUpdateFinished() {
		// Runs only once per update. isUpdating is cleared last, after the base class has
		// finished.
		if (!isUpdating) {
			return;
		}

		// A full manual update owns the progress dialog. Any other update owns the toolbar refresh
		// animation instead.
		if ("all_manual".equals(pendingEvent)) {
			dismissDialog();
		} else {
			stopRefresh(true);
		}
		// resetUpdateFlags must see the pending event before it is cleared to "".
		resetUpdateFlags(pendingEvent);
		pendingEvent = "";
		accountUpdatingList.clear();

		super.onUpdateFinished();
		isUpdating = false;
	}

	public final void handlePushIntent(String screenName) {
		String messageId = getIntent().getStringExtra("PushMessageID");
		String noticeId = getIntent().getStringExtra("PushNoticeId");
		// Navigation happens only for intents carrying a push message ID. The notice ID may be
		// null.
		if (!TextUtils.isEmpty(messageId)) {
			handlePushNotice(messageId, noticeId);
			navigateTo(screenName);
		}
	}

}
