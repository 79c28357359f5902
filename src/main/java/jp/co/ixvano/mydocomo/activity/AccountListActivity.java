/*
 * Runs the account settings screen in one of three modes read from the launching intent: a list of
 * stored accounts, or an add-account form opened from an entry point or from settings. On a phone
 * the add form is embedded in place of the list; on a tablet it is shown as a dialog and the list
 * stays visible. onResume decides which view is visible. When the list is shown, it loads the
 * encryption key in a background task before binding accounts to AccountAdapter. Dialog results
 * come back through onOptionSelected by tag, and back navigation either collapses the add form to
 * the list or finishes the screen.
 */
package jp.co.ixvano.mydocomo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import app.core.lib.common.AccountRepository;
import internal.app.shared.core.activity.AccountItemClickListener;
import internal.app.shared.core.activity.AccountSelectTask;
import app.ui.BaseMainActivity;
import internal.app.shared.core.activity.DialogActionListener;
import core.app.main.shared.fragment.AccountAddFragment;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import internal.app.shared.core.util.ActivityUtils;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.update.BaseAsyncTask;
import app.update.FutureTaskRunnable;
import internal.app.shared.core.util.AccountIconLoader;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;

/**
 * 「account_list」画面。
 * <p>メニューより「アカウント設定」を選択した場合の画面。
 * <p>第一階層においては、保存されているアカウントのリストを表示。
 * <p>第二階層においては、アカウント新規追加画面を表示。
 */
public class AccountListActivity extends BaseMainActivity implements
		OptionSelectedListener,
		AccountAddFragment.AccountAddListener {
    /** 保存されているアカウントリストを表示する状態を示す定数 */
    private static final String LAUNCHER_MODE_DISP_ACCOUNT_LIST = "mode_disp_account_list";
    /** アカウント追加画面を表示する状態を示す定数(エントリポイントから) */
    private static final String LAUNCHER_MODE_ADD_ACCOUNT = "mode_add_account";
    /** アカウント追加画面を表示する状態を示す定数(アカウント設定画面から) */
	private static final String LAUNCHER_MODE_ADD_ACCOUNT_BY_SETTING = "mode_add_account_by_setting";

    /** アカウント削除エラーダイアログのタグ */
    private static final String TAG_DIALOG_ACCOUNT_DELETE_ERROR = "account_delete_error";
    /** アプリ初期化ダイアログのタグ */
    private static final String TAG_DIALOG_APP_RESET = "app_reset";
    /** ストアレビューダイアログのタグ */
    private static final String TAG_DIALOG_STORE_REVIEW = "store_review_dialog";
    /** アカウント追加画面のタグ */
    private static final String TAG_ACCOUNT_ADD = "account_add";

    /**
     * アカウントリスト
     */
    public ListView accountListView;
    /**
     * 画面起動時に渡される情報。アカウント追加画面を表示するか否かを示す情報。
     */
    public String launcherMode;
    /**
     * Activity復帰時にtrue、非復帰時にfalseとするフラグ
     */
    public boolean fromSavedState = false;
    /**
     * 秘密鍵
     */
    public SecretKey secretKey = null;

    /** 正ボタンを示す定数 */
    private static final int BUTTON_POSITIVE = 0;

	/**
	 * Activityライフサイクル：onCreate() 画面初期表示。
	 *
	 * @param savedInstanceState インスタンス状態
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null bundle means the system recreated the activity. onResume reads this flag once
		// to clean up the restored state.
		if (savedInstanceState != null) {
			this.fromSavedState = true;
		}
		// レイアウト設定
		setContentView(R.layout.account_setting);

		// ツールバーの設定
		View viewGroup = findViewById(R.id.cToolbar_ViewGroup);
		viewGroup.setVisibility( View.VISIBLE );
		// タイトル
		TextView title = (TextView) findViewById(R.id.cToolbar_CenterTitle);
		title.setVisibility( View.VISIBLE );
		title.setText(R.string.account_setting_account_setting);
		// 戻るボタン
		final ImageView back = (ImageView) findViewById(R.id.cToolbar_Prev);
		back.setVisibility( View.VISIBLE );
		back.setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				navigateBack();
			}
		} );

		// リスト先頭のタイトル設定
		View titleView = getLayoutInflater().inflate(R.layout.list_item_account_header, null);
		((ListView) findViewById(R.id.account_setting_list)).addHeaderView(titleView,null,false);

		// Any mode string other than the two add modes, including a missing extra, falls back to
		// list mode.
		Intent intent = getIntent();
		if (intent != null) {
			launcherMode = intent.getStringExtra("account_launcher_mode");
			if (LAUNCHER_MODE_ADD_ACCOUNT.equals(launcherMode) || LAUNCHER_MODE_ADD_ACCOUNT_BY_SETTING.equals(launcherMode)) {
				// On a fresh start the add form is created. On recreation the fragment manager
				// already holds it, so only the reference is recovered by tag, keeping dialog
				// results routed to it.
				if (savedInstanceState == null) {
					showAddAccountFragment();
				} else {
					currentDialog = (AccountAddFragment) getSupportFragmentManager().findFragmentByTag(TAG_ACCOUNT_ADD);
				}
			} else {
				launcherMode = LAUNCHER_MODE_DISP_ACCOUNT_LIST;
				// A restored list-mode screen also recovers any add fragment still held under the
				// same tag.
				if (savedInstanceState != null) {
					currentDialog = (AccountAddFragment) getSupportFragmentManager().findFragmentByTag(TAG_ACCOUNT_ADD);
				}
			}
		} else {
			launcherMode = LAUNCHER_MODE_DISP_ACCOUNT_LIST;
		}

		// アナリティクス対応
		if (LAUNCHER_MODE_DISP_ACCOUNT_LIST.equals(launcherMode) || LAUNCHER_MODE_ADD_ACCOUNT.equals(launcherMode)) {
			AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
			if (analytics.firebaseAnalytics != null) {
				analytics.logEvent("Application", "DrawerScreen", "account_list");
				FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
				if (firebaseAnalytics != null) {
					firebaseAnalytics.setCurrentScreen(this, "DrawerScreen/account_list", null);
				}
			}
		}
	}

	/**
	 * Activityライフサイクル：onStart() Activity開始処理
	 *
	 */
	@Override
	public void onStart() {
		super.onStart();
	}
	/**
	 * Activityライフサイクル：onResume() 復帰時処理。
	 *
	 */
	@Override
	public void onResume() {
		// Visibility is refreshed on every resume. forceUpdate is false only in the two add modes,
		// so whenever the list is shown it is reloaded from the repository.
		super.onResume();

        // 可視性の設定
        updateAccountListVisibility(!(LAUNCHER_MODE_ADD_ACCOUNT.equals(launcherMode) || LAUNCHER_MODE_ADD_ACCOUNT_BY_SETTING.equals(launcherMode)));

		// Restore cleanup runs only on the first resume after recreation. Every stored account
		// loses its password, every surviving fragment is removed, and a screen in an add mode
		// finishes instead of reopening its form.
		if (fromSavedState) {
			fromSavedState = false;
			MyDocomoApplication app = (MyDocomoApplication) getApplication();
			AccountRepository accountRepository = app.getRepository();
			ArrayList<AccountStorage> accounts = accountRepository.getAccounts();
			if (!accounts.isEmpty()) {
				for (AccountStorage account: accounts) {
					if (account != null) {
						account.password = "";
					}
				}
			}
			// 復元時に残っているフラグメントをすべて削除
			List<Fragment> list = getSupportFragmentManager().getFragments();
			if((list != null) && !(list.isEmpty()) ) {
				for (Fragment fragment : list) {
					try {
						FragmentManager manager = getSupportFragmentManager();
						FragmentTransaction transaction = manager.beginTransaction();
						transaction.remove(fragment);
						// commitAllowingStateLoss lets removal proceed after state was saved. A
						// failure on one fragment is swallowed so the remaining ones are still
						// removed.
						transaction.commitAllowingStateLoss();
					}catch (Exception e) {
						// 何もしない
					}
				}
			}
			// launcherMode is always set by onCreate or navigateBack, so here the check amounts to
			// finishing in either add mode.
			if (!TextUtils.isEmpty(launcherMode) && !TextUtils.equals(launcherMode, LAUNCHER_MODE_DISP_ACCOUNT_LIST)) {
				finish();
			}
		}
	}

	/**
	 * Activityライフサイクル：onBackPressed() 戻るボタン時処理
	 *
	 */
	@Override
	public void onBackPressed() {
		navigateBack();
	}

    /**
     * 可視性の設定。
     * @param forceUpdate trueの場合、アカウント追加画面の表示有無にかかわらずリストを表示して更新。
     */
	public void updateAccountListVisibility(boolean forceUpdate) {
	    // With forceUpdate false the add container is shown. A phone then hides the list and
	    // returns, while a tablet falls through to show and load the list as well.
	    if (!forceUpdate) {
	        findViewById(R.id.AccontAddFragmentLayout).setVisibility(View.VISIBLE);
            if (!getResources().getBoolean(R.bool.is_tablet)) {
                findViewById(R.id.account_setting_list).setVisibility(View.GONE);
                return;
            }
        }
        findViewById(R.id.account_setting_list).setVisibility(View.VISIBLE);
        // タイトル
        ((TextView) findViewById(R.id.cToolbar_CenterTitle)).setText(getString(R.string.account_setting_account_setting));
		// The crypt key is fetched in doInBackground and stored on the activity. onPostExecute
		// reads it back to set on each account before the adapter is built.
		BaseAsyncTask task = new BaseAsyncTask(getApplicationContext()) {
			@Override
			public Object doInBackground(Object[] params) {
            MyDocomoApplication app = (MyDocomoApplication) AccountListActivity.this.getApplication();
            AccountListActivity.this.secretKey = app.keyManager.getCryptKey();
            return 0;
			}

			@Override
			public void onPostExecute(Object result) {
            MyDocomoApplication app = (MyDocomoApplication) AccountListActivity.this.getApplication();
            AccountRepository accountRepository = app.getRepository();
			// アカウント設定
			// リストビューの設定
            List<AccountStorage> accounts = accountRepository.getAccounts();
			accountListView = (ListView) AccountListActivity.this.findViewById(R.id.account_setting_list);
            for (AccountStorage account : (ArrayList<AccountStorage>) accounts) {
                // Every account receives the same key, which is null when the key manager returned
                // none.
                account.setSecretKey(AccountListActivity.this.secretKey);
            }
			AccountAdapter listAdapter = new AccountAdapter(AccountListActivity.this);
			listAdapter.accounts = accounts;
			accountListView.setAdapter(listAdapter);
			accountListView.setOnItemClickListener(new AccountItemClickListener(this, accounts, accountRepository));

            // A null key while app lock is on triggers the app-reset dialog; its positive answer
            // is handled in onOptionSelected.
            if (null == AccountListActivity.this.secretKey && app.keyManager.getAppLock()) {
                showAccountDialog(AccountListActivity.this, TAG_DIALOG_APP_RESET);
            }
			// バージョンアップ、初回起動時のストアレビュー表示
			int versionCode = AppUtils.getVersionCode(AccountListActivity.this.getApplicationContext(),
					AccountListActivity.this.getApplicationContext().getPackageName());
			// The version code is recorded as soon as the review dialog is shown, so
			// shouldShowStoreReview can compare against it on later loads.
			if(AppUtils.shouldShowStoreReview(accountRepository, versionCode)) {
				showAccountDialog(AccountListActivity.this, TAG_DIALOG_STORE_REVIEW);
				accountRepository.setStoreReviewVersion(versionCode);
			}
			}
		};

        Void[] params = new Void[0];
        // The task is submitted to its executor wrapped in a FutureTaskRunnable with no
        // parameters, and the returned future is kept on the task.
        task.future = task.executor.submit(new FutureTaskRunnable(task, params));
    }

    /**
     * アカウントリスト表示用のアダプタ。
     */
	public class AccountAdapter extends BaseAdapter {
		/** リストに表示するアカウントのリスト */
		public List<AccountStorage> accounts;

		/** LayoutInflater */
		public LayoutInflater inflater = null;

        /** Context */
        public Context context;

		/**
		 * 各行のリソースID定数。
		 * アカウントの情報を表示するリソースID。
		 */
		private final static int LIST_ITEM_ACCOUNT = R.layout.list_item_account;
		/**
		 * 各行のリソースID定数。
		 * アカウント追加処理を行うボタンを表示するリソースID。
		 */
		private final static int LIST_ITEM_ADD_ACCOUNT = R.layout.list_item_account_add;
		/**
		 * 各行のリソースID定数。
		 * 空白行を表示するリソースID。
		 */
		private final static int LIST_ITEM_EMPTY_ACCOUNT = R.layout.list_item_account_space;

		/**
		 * コンストラクタ
		 * @param context コンテキスト
		 */
		public AccountAdapter(Context context) {
            this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Example: 3 accounts give 5 rows, with the accounts at 0 to 2, a spacer at 3 and the add
		 * row at 4. At 20 or more accounts the count equals the size, so neither trailing row
		 * exists and getView never reaches those branches.
		 */
		@Override
		public int getCount() {
			// アカウントリストに空白行とアカウント追加行の2行を加える。
		    // 20個登録時はアカウント追加行を表示しない
		    if (accounts.size() >= 20) {
                return accounts.size();
            }
            return accounts.size() + 2;
		}

		@Override
		public Object getItem(int position) {
			if (position == accounts.size() + 1) {
				return accounts.get(1); // 最後のリスト = acounts.get(1);(画面に表示しない)
			} else if (position == accounts.size()) {
				return accounts.get(1); // 最後から2番目のリスト = acounts.get(1);(画面に表示しない)
			} else {
				return accounts.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			// Trailing rows use their position as the id, e.g. 3 and 4 for 3 accounts, while
			// account rows use account.rowId.
			if (position == accounts.size() + 1) {
				return accounts.size() + 1; // 最後のリスト = システム用に
			} else if (position == accounts.size()) {
				return accounts.size(); // 最後から2番目のリスト = システム用に
			} else {
				return accounts.get(position).rowId;
			}
		}

		/**
		 * 各行の表示状態を判定。
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated fresh on each call and convertView is not reused, so each view
			// reflects the current account data.
			View view;
			if (position == accounts.size() + 1) {
				// アカウント追加行
				view = inflater.inflate(LIST_ITEM_ADD_ACCOUNT, parent, false);
			} else if (position == accounts.size()) {
				view = inflater.inflate(LIST_ITEM_EMPTY_ACCOUNT, parent, false);
			} else {
				final AccountStorage account = accounts.get(position);
				// 行毎のレイアウトを取得
				view = inflater.inflate(LIST_ITEM_ACCOUNT, parent, false);

				// ニックネームの設定
				AutoSizeTextView nicknameTextView = (AutoSizeTextView) view.findViewById(R.id.account_setting_list_item_account_nickname);
				// The nickname shows on the first row, or when the account has no name. A row
				// whose name matches the row above hides it, so consecutive accounts with one name
				// share a single heading. Example: names A, A, B show the nickname on rows 0 and 2
				// only.
				if (position == 0 || TextUtils.isEmpty(account.accountName)) {
					nicknameTextView.setText(AccountListActivity.this.getApplicationContext().getString(R.string.daccount_info_nickname_format, AppUtils.getDisplayName(AccountListActivity.this.getApplicationContext(), account)));
				} else if (accounts.get(position - 1) == null
						|| TextUtils.equals(account.accountName, accounts.get(position - 1).accountName)) {
					nicknameTextView.setVisibility(View.GONE);
				} else {
					nicknameTextView.setText(AccountListActivity.this.getApplicationContext().getString(R.string.daccount_info_nickname_format, AppUtils.getDisplayName(AccountListActivity.this.getApplicationContext(), account)));
				}

				AccountIconLoader.loadIcon(AccountListActivity.this.getApplicationContext(), account,
						(ImageView) view.findViewById(R.id.account_setting_list_item_account_icon));
				
				// 番号の設定
				AutoSizeTextView phoneNumber = (AutoSizeTextView) view.findViewById(R.id.account_setting_list_item_phone_number);
				phoneNumber.setText(account.getPhoneNumber());

				// dアカウントIDの設定
				AutoSizeTextView dAccountId = (AutoSizeTextView) view.findViewById(R.id.account_setting_list_item_daccount);
				dAccountId.setText(account.getDAccountId());

				// 自動更新設定の設定
				TextView updateTextView = (AppCompatTextView) view.findViewById(R.id.account_setting_list_item_update);
				// Auto update on is shown in gray text and off in red, so disabled accounts stand
				// out.
				if (account.enabled) {
					updateTextView.setText(AccountListActivity.this.getString(R.string.drawer_account_autoupdate_on_label));
                    updateTextView.setTextColor(ContextCompat.getColor(context, R.color.common_dark_gray));
				} else {
					updateTextView.setText(AccountListActivity.this.getString(R.string.drawer_account_autoupdate_off_label));
                    updateTextView.setTextColor(ContextCompat.getColor(context, R.color.common_docomo_red));
				}

				// dアカウント状態のアイコン表示
				if (account.dAccountStatus == 1) {
					view.findViewById(R.id.account_setting_list_item_dAccount_layout).setVisibility(View.VISIBLE);
				} else {
					view.findViewById(R.id.account_setting_list_item_dAccount_layout).setVisibility(View.GONE);
				}
			}

			return view;
		}

		@Override
		public boolean isEnabled(int position) {
			// Only the spacer row is disabled so it cannot be clicked; the add row and account
			// rows stay enabled.
			if (position == accounts.size()) { // 最後から2番目のリスト = システム用
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * 前画面へ戻る。
	 */
	@Override
	public void navigateBack() {
		// A phone opened to add from settings, or list mode, finishes. A tablet add-from-settings
		// screen or an entry-point add screen collapses to the list instead. The mode is set to
		// list afterwards, so a second back press finishes.
		if ((!getResources().getBoolean(R.bool.is_tablet) && LAUNCHER_MODE_ADD_ACCOUNT_BY_SETTING.equals(launcherMode))
		        || LAUNCHER_MODE_DISP_ACCOUNT_LIST.equals(launcherMode)) {
			finish();
		} else {
			updateAccountListVisibility(true);
		}
		launcherMode = LAUNCHER_MODE_DISP_ACCOUNT_LIST;
	}

	/**
	 * アカウント追加処理完了イベント。
	 *
	 * @param phoneNumber 電話番号
	 * @param account 追加されたアカウント
	 */
	@Override
	public void onAccountAddResult(String phoneNumber, AccountStorage account) {
		// 何もしない
	}

    @Override
    public void onOptionSelected(int result, String tag) {

        // Results are routed by dialog tag, and BUTTON_POSITIVE is 0. The delete-error dialog
        // needs no action.
        if (TAG_DIALOG_ACCOUNT_DELETE_ERROR.equals(tag)) {
            // 何もしない
        } else if (TAG_DIALOG_APP_RESET.equals(tag)) {
            MyDocomoApplication app = (MyDocomoApplication) getApplicationContext();
            if (result == BUTTON_POSITIVE) {
                // Only the positive button resets; any other result leaves the app unchanged.
                app.resetApp(this);
            }

        } else if (TAG_DIALOG_STORE_REVIEW.equals(tag)) {
            // ストアのアプリページを開く
            if(result == BUTTON_POSITIVE) {
                // The market URI is built from the fixed package id. Failures to start it, such as
                // no app handling the URI, are ignored.
                Uri uri = Uri.parse(new StringBuffer("market://details?id=").append("com.ixvano.android.mydocomo").toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    // 何もせず
                }
            }
        } else {
            // 表示中のダイアログへ結果を渡す。
            if (currentDialog != null && currentDialog.isShowingOrAttached()) {
                currentDialog.onDialogResult(tag, result);
            }
        }
    }

    public final void showAddAccountFragment() {
        // The dismiss callback clears currentDialog only if it still points at this dialog, so a
        // newer form is not forgotten when an older one closes.
        ResultCallback dismissListener = new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialog) {
                // 閉じられたダイアログが表示中のものなら参照を外す
                if (currentDialog == dialog) {
                    currentDialog = null;
                }
            }
        };
        AccountAddFragment accountAddFragment = new AccountAddFragment();
        accountAddFragment.dismissListener = dismissListener;
        currentDialog = accountAddFragment;
        Bundle accountAddFragmentBundle = new Bundle();
        // The add form receives mode 1 in its arguments before it is shown.
        accountAddFragmentBundle.putInt("mode", 1);
        currentDialog.setArguments(accountAddFragmentBundle);

        // A tablet shows the form as a dialog through showOrQueue, with errors ignored. A phone
        // swaps the form into the embedded container, hides the list and retitles the toolbar.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            try {
                currentDialog.showOrQueue(getSupportFragmentManager(), TAG_ACCOUNT_ADD, this);
            } catch (Exception e) {
                // 何もしない
            }
        } else {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.AccontAddFragmentLayout, currentDialog, TAG_ACCOUNT_ADD);
            transaction.commit();
            findViewById(R.id.AccontAddFragmentLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.account_setting_list).setVisibility(View.GONE);
            // ツールバータイトル
            ((TextView) findViewById(R.id.cToolbar_CenterTitle)).setText(getString(R.string.account_setting_add_account));
        }
    }

    /**
     * アカウント選択時のリスナー。
     */
    public interface AccountSelectionListener {
    }

    /**
     * アカウントを選択させる。
     *
     * @param context
     *            A caller
     * @param listener
     *            A listener
     */
    public static void selectAccount(Activity context, AccountSelectionListener listener) {
  		MyDocomoApplication app = (MyDocomoApplication) context.getApplicationContext();
  		AccountRepository accountRepository = app.getRepository();
        // Selection work is delegated to AccountSelectTask through runWhenReady, and the listener
        // is passed only to that task.
        ActivityUtils.runWhenReady(context, new AccountSelectTask(accountRepository, app, listener, context));
    }

	/**
	 * ダイアログ表示処理
	 * @param tag ダイアログ種別
	 */
	public static void showAccountDialog(AccountListActivity activity, String tag) {

		// An empty tag, or any tag not matched below, returns before a dialog is built, so nothing
		// is shown.
		if(TextUtils.isEmpty(tag)) {
			return;
		}

		Bundle bundle = new Bundle();

		// ダイアログ表示
		switch(tag) {

		// アカウント設定エラー
		case TAG_DIALOG_ACCOUNT_DELETE_ERROR:
			// All three dialogs set cancelable false, so they close only through a button.
			bundle.putString("title", activity.getResources().getString(R.string.dialog_account_setting_error_title));
			bundle.putString("message", activity.getResources().getString(R.string.dialog_two_step_authorization_data_update_error_message));
			bundle.putBoolean("cancelable", false);
			bundle.putString("label_positive", activity.getResources().getString(R.string.dialog_setting_ok));
			break;

		// ストアレビュー
		case TAG_DIALOG_STORE_REVIEW:
            bundle.putString("title", activity.getResources().getString(R.string.store_review_dialog_title));
            bundle.putString("message", activity.getResources().getString(R.string.store_review_dialog_message));
            bundle.putString("label_neutral", activity.getResources().getString(R.string.store_review_dialog_neutral_btn));
            bundle.putString("label_positive", activity.getResources().getString(R.string.store_review_dialog_positive_btn));
            // The color values are resource ids, not resolved colors; the review dialog applies
            // them to both of its buttons.
            bundle.putInt("color_positive", R.color.common_dark_blue);
            bundle.putInt("color_neutral", R.color.common_dark_blue);
            bundle.putBoolean("cancelable", false);
            break;

		// アプリ初期化
		case TAG_DIALOG_APP_RESET:
			bundle.putString("title", activity.getResources().getString(R.string.widget_initialize_app_title));
			bundle.putString("message", activity.getResources().getString(R.string.widget_initialize_app_message));
			bundle.putBoolean("cancelable", false);
			bundle.putString("label_positive", activity.getResources().getString(R.string.widget_initialize_app_ok));
			bundle.putString("label_negative", activity.getResources().getString(R.string.widget_initialize_app_cancel));
			bundle.putInt("color_negative", R.color.common_dark_blue);
			break;

		default:
			return;
		}

		// The dialog is kept in confirmDialog and shown or queued under the tag, which is the same
		// tag onOptionSelected later switches on.
		activity.confirmDialog = MessageDialogFragment.newInstance(new DialogActionListener(activity));
		activity.confirmDialog.setArguments(bundle);
		activity.confirmDialog.showOrQueue(activity.getSupportFragmentManager(), tag, activity);
	}
}
