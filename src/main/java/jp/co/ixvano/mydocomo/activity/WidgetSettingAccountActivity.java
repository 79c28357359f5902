/*
 * Lets the user reorder the accounts shown on a large widget and switch each account's display on
 * or off, then hands the edited list back to the caller. The account list arrives serialized in
 * the launching intent and is wrapped by AccountListAdapter. Drag-and-drop, row clicks and
 * checkbox clicks change that list in place, and finish returns it under key_accounts_list with
 * result code 4000. Tapping a row's layout opens WidgetSettingItemActivity with request code 4001.
 * onActivityResult copies the returned list into the same list object, so the adapter keeps
 * showing it.
 */
package jp.co.ixvano.mydocomo.activity;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.mobeta.android.dslv.DragSortListView;
import com.ixvano.android.mydocomo.R;

import app.ui.BaseMainActivity;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.util2.AppUtils;
import app.core.common.base.model.ItemList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

public class WidgetSettingAccountActivity extends BaseMainActivity {

	/**
	 * Widget being configured, or AppWidgetManager.INVALID_APPWIDGET_ID when the intent carries
	 * none; it is passed on to the item screen and to applyAccountChanges.
	 */
	public int widgetId;

	/**
	 * Per-account widget settings. The adapter is built over this exact list, so reorders and
	 * displayMode edits land here, and they are what finish returns.
	 */
	public List<ItemList> accountsList = new ArrayList<ItemList>();

	public AccountListAdapter adapter = null;

	/**
	 * Repository accounts used to resolve each entry's accountId to the nickname, phone number and
	 * d-account id shown in its row.
	 */
	public ArrayList<AccountStorage> allAccounts;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_widget_big_config_account);

		final Toolbar toolbar = (Toolbar)findViewById(R.id.cToolbar);
		toolbar.findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
		final TextView centerTitleTextView = (TextView)toolbar.findViewById(R.id.cToolbar_CenterTitle);
		centerTitleTextView.setVisibility(View.VISIBLE);
		centerTitleTextView.setText(getResources().getString(R.string.widget_setting_my_docomo_app_setting_account));

		final ImageButton prevButton = (ImageButton)findViewById(R.id.cToolbar_Prev);
		prevButton.setVisibility(View.VISIBLE);
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		Intent intent = getIntent();
		widgetId = intent.getIntExtra("key_widget_id", AppWidgetManager.INVALID_APPWIDGET_ID);

		// Replaces the initial empty list with the one sent by the caller. The adapter below is
		// created after this step so that it wraps the received list.
		accountsList = (List)intent.getSerializableExtra("key_accounts_list");

		MyDocomoApplication application = (MyDocomoApplication)getApplication();
		allAccounts = application.getRepository().accounts;

		adapter = new AccountListAdapter(getApplicationContext(), R.layout.widget_big_config_account_row, accountsList);
		DragSortListView listView = (DragSortListView) findViewById(android.R.id.list);
		listView.setAdapter(adapter);

		listView.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(final int from, final int to) {
				// Removing and reinserting moves the item through the adapter inside accountsList;
				// for example [A,B,C] with from 0 and to 2 becomes [B,C], then [B,C,A].
				if (from != to) {
					final ItemList item = adapter.getItem(from);
					adapter.remove(item);
					adapter.insert(item, to);
					final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
					// The reorder event is logged only when the tracker's analytics instance
					// exists.
					if (tracker.firebaseAnalytics != null) {
						tracker.logEvent("Application", "WidgetLAccount", "reorder");
					}
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				final ItemList info = (ItemList)parent.getItemAtPosition(position);
				CheckBox cb = (CheckBox)view.findViewById(R.id.widget_big_account_checkbox);
				// Tapping anywhere on a row flips its checkbox and mirrors the new state into
				// displayMode: 1 when checked, 0 when unchecked. getView uses the same mapping to
				// draw the box.
				if (true == cb.isChecked()) {
					cb.setChecked(false);
					info.displayMode = 0;
					final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
					if (tracker.firebaseAnalytics != null) {
						tracker.logEvent("Application", "WidgetLAccount", "dispmode");
					}
				} else {
					cb.setChecked(true);
					info.displayMode = 1;
					final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
					if (tracker.firebaseAnalytics != null) {
						tracker.logEvent("Application", "WidgetLAccount", "dispmode");
					}
				}
			}
		});
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		// Sends back the edited list, including order and displayMode changes, under the same key
		// it arrived with.
		intent.putExtra("key_accounts_list", (Serializable)accountsList);
		setResult(4000, intent);
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Handles only answers from the item screen launched in getView. The list is cleared and
		// refilled rather than reassigned because the adapter holds this list object; a new list
		// would leave the rows showing the old data.
		if (requestCode == 4001) {
			accountsList.clear();
			List<ItemList> childItemLsit = (List)intent.getSerializableExtra("key_accounts_list");
			for (ItemList itemList : childItemLsit) {
				accountsList.add(itemList);
			}
			DragSortListView listView = (DragSortListView) findViewById(android.R.id.list);
			AccountListAdapter adapter = (AccountListAdapter) listView.getInputAdapter();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Press HOME icon of Toolbar
				finish();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Hands the list to WidgetSettingActivity.applyAccountChanges on every resume, and redraws
		// the rows only when that call returns true.
		if (WidgetSettingActivity.applyAccountChanges(this, widgetId, accountsList)) {
			DragSortListView listView = (DragSortListView) findViewById(android.R.id.list);
			AccountListAdapter adapter = (AccountListAdapter) listView.getInputAdapter();
			adapter.notifyDataSetChanged();
		}
	}

	/*******************************************************************************************************************
	 * アカウントリスト表示Adapter
	 */
	public class AccountListAdapter extends ArrayAdapter<ItemList> {
		/**
		 * Row layout that getView inflates for every position.
		 */
		public int layoutResource;
		public LayoutInflater inflater;

		public AccountListAdapter(final Context context, final int layoutRes, final List<ItemList> endRowList) {
			super(context, layoutRes, endRowList);

			this.layoutResource = layoutRes;
			this.inflater = LayoutInflater.from(WidgetSettingAccountActivity.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ItemList entry = getItem(position);

			// A new row is inflated on every call and convertView is not reused, so each row's
			// listeners are bound only to the entry at this position.
			View view = inflater.inflate(layoutResource, parent, false);

			AccountStorage account = null;
			for (AccountStorage a : allAccounts) {
				if (a.getId() == entry.accountId) {
					account = a;
					break;
				}
			}
			// An entry whose accountId matches no repository account gets the bare inflated row,
			// with no text, checked state or click handling.
			if (account == null) {
				return view;
			}

			CheckBox checkBox = (CheckBox)view.findViewById(R.id.widget_big_account_checkbox);
			// displayMode 1 shows as checked; any other value shows as unchecked.
			checkBox.setChecked((entry.displayMode == 1)? true:false);
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox)v;
					if (true == cb.isChecked()) {
						entry.displayMode = 1;
						final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
						if (tracker.firebaseAnalytics != null) {
							tracker.logEvent("Application", "WidgetLAccount", "dispmode");
						}
					} else {
						entry.displayMode = 0;
						final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
						if (tracker.firebaseAnalytics != null) {
							tracker.logEvent("Application", "WidgetLAccount", "dispmode");
						}
					}
				}
			});

			{
				// ニックネーム
				final AppCompatTextView lbl = (AppCompatTextView) view.findViewById(R.id.widget_big_config_account_nickname);
				lbl.setText(getApplicationContext().getString(R.string.daccount_info_nickname_format, AppUtils.getDisplayName(getApplicationContext(), account)));
			}

			{
				// 電話番号
				@SuppressWarnings("deprecation")
				final AppCompatTextView number = (AppCompatTextView)view.findViewById(R.id.widget_big_config_account_phone_number);
				number.setText(account.getPhoneNumber());
			}

			{
				// dアカウント表示
				final AppCompatTextView dAccount = (AppCompatTextView)view.findViewById(R.id.widget_big_config_daccount);
				dAccount.setText(account.getDAccountId());
			}

			// Captured as a final local so the click listener below can send it as key_account_id.
			final long accountId = account.getId();

			// 項目設定画面へ遷移
			view.findViewById(R.id.widget_big_config_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), WidgetSettingItemActivity.class);
					intent.putExtra("key_widget_id", widgetId);
					intent.putExtra("key_account_id", accountId);
					// The whole list goes to the item screen, which finds this account's entry by
					// key_account_id and edits that entry's items.
					intent.putExtra("key_accounts_list", (Serializable)accountsList);
					// Request code 4001 is the value onActivityResult matches in order to take in
					// the returned list.
					startActivityForResult(intent, 4001);
					final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
					if (tracker.firebaseAnalytics != null) {
						tracker.logEvent("Application", "WidgetLAccount", "setting");
					}
				}
			});

			return view;
		}
	}
}
