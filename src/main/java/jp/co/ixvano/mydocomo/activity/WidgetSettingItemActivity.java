/*
 * Lets the user choose and reorder which data items a large widget shows for one account, then
 * returns the edits to the caller. onCreate takes the account id and the serialized account list
 * from the launching intent and picks that account's item entries. It reads the account's
 * encrypted data file to choose which string-array set supplies labels, summaries and keys.
 * Entries that fail the point or shared-plan checks are removed, and ItemListAdapter shows the
 * rest; drags reorder them and clicks set checked. finish returns the launching intent with result
 * code 4001, and onResume closes the screen once the account is no longer in the repository.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mobeta.android.dslv.DragSortListView;
import com.ixvano.android.mydocomo.R;

import app.ui.BaseMainActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.util2.AppUtils;
import app.core.common.base.model.ItemList;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.BasicData;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetSettingItemActivity extends BaseMainActivity {

	/**
	 * Stays null when no repository account has the requested id. In that case onCreate stops
	 * before building the list, and onResume skips its check.
	 */
	public AccountStorage account = null;

	/**
	 * labels, summaries and keys are parallel arrays from the chosen resource set. getView matches
	 * an item's id against keys and reads the other two arrays at the same index.
	 */
	public String[] labels;
	public String[] summaries;
	public String[] keys;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_widget_big_config_item);

		Intent intent = getIntent();
		// -1 when the intent carries no account id.
		long accountId = intent.getLongExtra("key_account_id", -1);

		List<ItemList> accountsList = (List<ItemList>)intent.getSerializableExtra("key_accounts_list");
		List<ItemList.ItemEntry> itemsList = null;

		// アカウントから設定値を検索
		for (ItemList itemList : accountsList) {
			if (true == (itemList.accountId == accountId)) {
				itemsList = itemList.items;
				break;
			}
		}

		MyDocomoApplication application = (MyDocomoApplication)getApplication();
		// There is no break, so the last account with a matching id is kept.
		for (AccountStorage a : application.getRepository().accounts) {
			if (a.getId() == accountId) {
				account = a;
			}
		}
		if (account == null) {
			return;
		}

		StringBuffer title = new StringBuffer();
		title.append(getString(R.string.widget_setting_my_docomo_app_nick_name_format, AppUtils.getDisplayName(getApplicationContext(), account)));
		final Toolbar toolbar = (Toolbar)findViewById(R.id.cToolbar);
		final View toolbarViewGroup = findViewById(R.id.cToolbar_ViewGroup);
		toolbarViewGroup.setVisibility(View.VISIBLE);
		final TextView centerTitleTextView = (TextView)findViewById(R.id.cToolbar_CenterTitle);
		centerTitleTextView.setVisibility(View.VISIBLE);
		centerTitleTextView.setText(title);

		final ImageButton prevButton = (ImageButton)findViewById(R.id.cToolbar_Prev);
		prevButton.setVisibility(View.VISIBLE);
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		Context context = getApplicationContext();
		//プランチェック
		String fileName = account.getKey() + "F";
		JSONObject jsonObject = null;
		try (FileInputStream fi = context.openFileInput(fileName)) {
			FileChannel fileChannel = fi.getChannel();
			ByteBuffer buffer = ByteBuffer.allocate((int) fileChannel.size());
			fileChannel.read(buffer);
			// read leaves the buffer position at the end, so clear resets it to 0 for get to copy
			// from the start. The limit returns to capacity, which is the file size.
			buffer.clear();
			byte[] raw = new byte[buffer.capacity()];
			buffer.get(raw);

			String data_text = ((MyDocomoApplication)context.getApplicationContext()).dbHelper.decrypt(raw);
			if (data_text != null) {
				jsonObject = new JSONObject(data_text);
			}
		} catch (JSONException e) {
			jsonObject = null;
		} catch (IOException e) {
			jsonObject = null;
		}
		BasicData data = BasicData.fromJson((jsonObject != null) ? jsonObject.toString():null);
		// The plan flags are updated from settings only when data was parsed. With no data, both
		// flags below stay false and the default array set is used.
		if (data != null) {
			data.setNewPlan(((MyDocomoApplication)getApplication()).getSettings());
			data.setNewChargePlan(((MyDocomoApplication)getApplication()).getSettings());
		}

		TypedArray array;
		boolean isNewPlan = false;
		boolean isNoData = false;

		if (data != null) {
			isNewPlan = data.getNewPlan();
			isNoData = data.isNoDataUser();
		}
		// A new plan takes precedence over the no-data case.
		if (isNewPlan) {
			array = getResources().obtainTypedArray(R.array.widget_big_data_new_array);
		} else if (isNoData) {
			array = getResources().obtainTypedArray(R.array.widget_big_data_no_type_array);
		} else {
			array = getResources().obtainTypedArray(R.array.widget_big_data_array);
		}
		// Each element of the typed array is the resource id of a string array; a missing element
		// reads as 0.
		int ids[] = new int[array.length()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = array.getResourceId(i, 0);
		}

		// Indexes 1, 2 and 3 hold labels, summaries and keys; index 0 is not read here.
		labels = getResources().getStringArray(ids[1]);
		summaries = getResources().getStringArray(ids[2]);
		keys = getResources().getStringArray(ids[3]);

		if (itemsList != null) {
			// Looping over a copy lets entries be removed from itemsList without disturbing the
			// loop. An entry is dropped when either availability check returns false.
			List<ItemList.ItemEntry> crone = new ArrayList<ItemList.ItemEntry>(itemsList);
			for (ItemList.ItemEntry itemData : crone) {
				int id = itemData.id;

				if ((false == WidgetSmallSettingActivity.isPointAvailable(getApplicationContext(), String.valueOf(id), account))
						|| (false == WidgetSmallSettingActivity.isSharedPlanAccount(getApplicationContext(), String.valueOf(id), account))) {
					itemsList.remove(itemData);
				}
			}

			// The adapter wraps itemsList itself, so drags and check changes modify the entries in
			// the list read from the intent.
			final ItemListAdapter adapter = new ItemListAdapter(getApplicationContext(), R.layout.widget_big_config_item_row, itemsList);
			DragSortListView listView = (DragSortListView) findViewById(android.R.id.list);
			listView.setAdapter(adapter);
			listView.setDropListener(new DragSortListView.DropListener() {
				@Override
				public void drop(final int from, final int to) {
					if (from != to) {
						final ItemList.ItemEntry item = adapter.getItem(from);
						adapter.remove(item);
						adapter.insert(item, to);
					}
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
					final ItemList.ItemEntry info = (ItemList.ItemEntry)parent.getItemAtPosition(position);
					CheckBox cb = (CheckBox)view.findViewById(R.id.widget_big_config_checkbox);
					// Tapping the row flips its checkbox and stores 1 in the entry for checked, 0
					// for unchecked.
					if (true == cb.isChecked()) {
						cb.setChecked(false);
						info.checked = 0;
					} else {
						cb.setChecked(true);
						info.checked = 1;
					}
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (account != null) {
			// ウィジェット設定の保存先アカウントが存在しない場合は、設定画面を閉じる
			boolean isAccountExist = false;
			MyDocomoApplication application = (MyDocomoApplication)getApplication();
			ArrayList<AccountStorage> accounts = application.getRepository().accounts;
			// A null or empty repository leaves isAccountExist false, so the screen closes.
			if ((accounts != null) && (!accounts.isEmpty())) {
				for (AccountStorage a : accounts) {
					// Matched on the accountId field, whereas onCreate matched on getId().
					if (a.accountId == account.accountId) {
						isAccountExist = true;
						break;
					}
				}
			}
			if (!isAccountExist) {
				finish();
			}
		}
	}

	@Override
	public void finish() {
		// The launching intent is returned as the result, so the caller reads key_accounts_list
		// from the same intent this screen read from.
		setResult(4001, getIntent());
		super.finish();
	}

	public class ItemListAdapter extends ArrayAdapter<ItemList.ItemEntry> {
		public int layoutResource;
		public LayoutInflater inflater;

		public ItemListAdapter(final Context context, final int layoutRes, final List<ItemList.ItemEntry> endRowList) {
			super(context, layoutRes, endRowList);

			this.layoutResource = layoutRes;
			this.inflater = LayoutInflater.from(WidgetSettingItemActivity.this);
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			final ItemList.ItemEntry entry = getItem(position);
			final int id = entry.id;
			String label = "";
			String summary = "";
			String key = String.valueOf(id);

			// Linear search: an entry with id 5 matches the keys element "5". With no match the
			// label stays empty and the summary view is hidden.
			for (int i = 0; i < keys.length; i++) {
				if (true == keys[i].equals(key)) {
					label = labels[i];
					summary = summaries[i];
					break;
				}
			}

			// Inflated with a null parent on every call; convertView is ignored.
			View view = inflater.inflate(layoutResource, null);

			{
				final TextView lbl = (TextView) view.findViewById(R.id.widget_big_config_item_label);
				lbl.setText(label);
			}

			{
				final TextView lbl = (TextView) view.findViewById(R.id.widget_big_config_item_summary);
				// An empty summary hides its view instead of leaving a blank line.
				if (summary.equals("")) {
					lbl.setVisibility(View.GONE);
				} else {
					lbl.setText(summary);
					lbl.setVisibility(View.VISIBLE);
				}
			}

			CheckBox checkBox = (CheckBox)view.findViewById(R.id.widget_big_config_checkbox);
			checkBox.setChecked((entry.checked == 1)? true:false);
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox)v;
					if (true == cb.isChecked()) {
						entry.checked = 1;
					} else {
						entry.checked = 0;
					}
				}
			});

			// Only the last row shows its divider; with 4 items, position 3 passes because 3 <= 3.
			if ((this.getCount() - 1) <= position) {
				view.findViewById(R.id.widget_big_config_item_divider).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.widget_big_config_item_divider).setVisibility(View.GONE);
			}

			return view;
		}
	}
}
