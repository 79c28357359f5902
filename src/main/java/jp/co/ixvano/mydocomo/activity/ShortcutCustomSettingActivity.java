/*
 * Lets the user pick and order a fixed number of shortcuts from groups read from a JSON file in
 * app storage, then saves the choice to a database. onCreate loads the groups through
 * loadShortcutGroups and rebuilds the selection from saved rows. It pads that selection with empty
 * Shortcut placeholders up to max_shortcut_num and shows it in a draggable RecyclerView. Tablets
 * get a group pane and an item pane driven by selectGroup, and handsets get one scrolling list
 * with a pinned group header. The static helpers take the activity and forward to its instance
 * methods. saveAndFinish drops the placeholders, writes the selection and the card-display switch,
 * starts a backup and closes the screen.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import support.shared.view.common.InterpolationUtils;

import app.main.core.impl.adapter.SelectedShortcutTouchCallback;
import app.main.core.impl.adapter.SelectedShortcutAdapter;
import app.main.core.impl.ui.ShortcutGroupListAdapter;
import app.main.core.impl.ui.ShortcutGroupAdapter;
import app.ui.BaseMainActivity;
import app.main.core.impl.ui.SelectedShortcutRemoveListener;
import app.main.core.impl.ui.ShortcutItemAdapter;
import app.main.core.impl.ui.SelectedShortcutMoveListener;
import app.main.core.impl.ui.ShortcutListLayoutManager;
import app.main.core.impl.ui.ShortcutGroupClickListener;
import app.main.core.impl.ui.ShortcutListLayoutListener;
import app.main.core.impl.ui.ShortcutGroupLayoutManager;
import app.main.core.impl.ui.GroupSelectListener;
import app.main.core.impl.ui.ShortcutItemLayoutManager;
import app.main.core.impl.ui.ShortcutItemClickListener;
import app.main.core.impl.ui.ShortcutListScrollListener;
import app.main.core.impl.ui.ShortcutCheckListener;
import internal.app.shared.core.activity.CloseClickListener;
import app.main.core.impl.ui.CompleteClickListener;
import app.main.core.impl.db.ShortcutDbHelper;
import app.core.lib.common.storage.TopDisplayItemStore;
import app.main.core.impl.util.CommonUtils;
import app.widget.AnalyticsTracker;
import app.main.core.impl.model.IconCheckResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.ixvano.mydocomo.gson.ScreenConstructionShortcut;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionShortcut.ShortcutGroup;
import jp.co.ixvano.mydocomo.gson.Shortcut;
import jp.co.ixvano.mydocomo.service.CloudStorageService;
import jp.co.ixvano.mydocomo.view.ListenableScrollView;
import jp.co.ixvano.mydocomo.view.SelectedShortcutLayoutManager;

/**
 * ショートカットの表示順や追加・削除を行う画面。<br>
 *
 */
public class ShortcutCustomSettingActivity extends BaseMainActivity {

    /**
     * 選択ショートカットリスト
     */
    public List<Shortcut> mSelectedShortcutList;

    /**
     * 選択ショートカットのAdapter
     */
    public SelectedShortcutAdapter mRecyclerViewAdapter;

    /**
     * ItemTouchHelperインスタンス
     */
    public ItemTouchHelper mItemTouchHelper;

    /**
     * SC設定の「ショートカット」大分類リスト
     */
    public List<ShortcutGroup> mShortcutGroupList;

    /**
     * DBHelperインスタンス
     */
    public ShortcutDbHelper mSelectedShortcutDbHelper;

    /**
     * ショートカット一覧RecyclerViewのAdapterインスタンス
     */
    public ShortcutGroupListAdapter mShortcutTopGroupAdapter;

    /**
     * ショートカット RecyclerViewマネージャ
     */
    public LinearLayoutManager mShortcutTopGroupLayoutManager;

    /**
     * 選択したショートカットの数を表示するView
     */
    public TextView mTv_selected_countView;

    /**
     * カード表示チェックのDBHelper
     */
    public TopDisplayItemStore mCheckBoxDbHelper;

    /**
     * カード表示チェックのSwitchCompat
     */
    public SwitchCompat mCheckBox;


    /*タブレット対応*/
    public ShortcutItemAdapter mChildRecyclerViewAdapter;
    /**
     * Index of the group shown in the tablet item pane; -1 means no group has been selected yet,
     * and selectGroup range-checks it before disabling the previous group.
     */
    public int mCurrentActiveGroupPosition = -1;
    /**
     * Backing list of the tablet item pane. selectGroup clears and refills this same instance,
     * because the adapter was built on it; assigning a new list would leave the adapter showing
     * the old one.
     */
    public List<Shortcut> mChildRecyclerViewList;
    public ShortcutGroupAdapter mParentRecyclerViewAdapter;
    /**
     * Pinned group header of the handset layout; assigned only in the handset branch of onCreate.
     */
    public View fixedGroup;
    public int currentExtendedGroupPosition = -1;
    /**
     * Kept as a field so onConfigurationChanged can swap its layout manager; it stays null when
     * the group list failed to load.
     */
    public RecyclerView mRvSelectedShortcut;

    /**
     * ショートカットを選択リストに追加する。<br>
     * 空きがなければ最後のショートカットと入れ替える。
     *
     * @param activity Activity
     * @param shortcut 追加するショートカット
     */
    public static void addSelectedShortcut(ShortcutCustomSettingActivity activity, Shortcut shortcut) {
        // With max 8 and 3 placeholders, the last slot is removed (size 7) and the new shortcut
        // goes in at 8 - 3 = 5, right after five entries. This relies on the placeholders being at
        // the tail, which fillEmptyShortcuts produces, and the size returns to 8 with 2
        // placeholders left.
        int emptyCount = activity.countEmptyShortcuts();
        if (emptyCount > 0) {
            activity.mSelectedShortcutList.remove(activity.mSelectedShortcutList.size() - 1);
            activity.mSelectedShortcutList.add(
                    activity.getResources().getInteger(R.integer.max_shortcut_num) - emptyCount, shortcut);
        } else {
            // The list is full, so the last shortcut is evicted. It is first unchecked through the
            // handset group adapter so its check box no longer shows it as selected.
            Shortcut last = activity.mSelectedShortcutList.get(activity.mSelectedShortcutList.size() - 1);
            activity.mShortcutTopGroupAdapter.setShortcutChecked(false, last.getGroupIndex(), last.getIndex());
            activity.mSelectedShortcutList.remove(activity.mSelectedShortcutList.size() - 1);
            activity.mSelectedShortcutList.add(shortcut);
        }
        // Inserting and removing shift positions, so the whole data set is refreshed rather than
        // single items.
        activity.mRecyclerViewAdapter.notifyDataSetChanged();
    }

    public static void onGroupSelected(ShortcutCustomSettingActivity activity, int position) {
        activity.selectGroup(position);
    }

    public static int getEmptyShortcutCount(ShortcutCustomSettingActivity activity) {
        return activity.countEmptyShortcuts();
    }

    /**
     * Removal is done by the Shortcut object; the position argument is not used.
     */
    public static void onSelectedShortcutRemoved(ShortcutCustomSettingActivity activity, int position,
            Shortcut shortcut) {
        activity.removeSelectedShortcut(shortcut);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // After rotation the screen width changes, so tablets rebuild the selected-row layout
        // manager with the same width rule as onCreate: screen width minus the 28dp margin on both
        // sides, truncated to int.
        if (getResources().getBoolean(R.bool.is_tablet) &&
                mRvSelectedShortcut != null) {
            SelectedShortcutLayoutManager selectedShortcutLayoutManager = new SelectedShortcutLayoutManager(
                    ShortcutCustomSettingActivity.this,
                    getResources().getInteger(R.integer.max_shortcut_num),
                    (int) (app.util2.AppUtils.getScreenWidth(ShortcutCustomSettingActivity.this)
                            - getResources().getDimension(R.dimen.margin_horizontal_28dp) * 2),
                    getResources().getDimensionPixelSize(R.dimen.shortcut_item_width));
            mRvSelectedShortcut.setLayoutManager(selectedShortcutLayoutManager);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_shortcut);

        mSelectedShortcutDbHelper = new ShortcutDbHelper(this);

        mCheckBoxDbHelper = new TopDisplayItemStore(this);

        // Returns null when the screen file is missing or has no shortcut setting; then the whole
        // list setup below is skipped and only the card-display switch is initialised.
        mShortcutGroupList = loadShortcutGroups(getApplicationContext());

        // ツールバー
        Toolbar mToolbar = findViewById(R.id.cToolbar);

        // 閉じるボタン
        ImageButton backButton = (ImageButton) InterpolationUtils.findNestedView(mToolbar,
                R.id.cToolbar_ViewGroup, 0,
                R.id.cToolbar_Close);
        // Closing here leaves without saving; only the complete button and option 0 reach
        // saveAndFinish.
        backButton.setOnClickListener(new CloseClickListener(this));
        backButton.setVisibility(View.VISIBLE);

        // タイトル表示
        TextView title = mToolbar.findViewById(R.id.cToolbar_CenterTitle);

        title.setText(getResources().getString(R.string.shortcut_setting_page_title));
        title.setVisibility(View.VISIBLE);

        // 完了ボタン
        final TextView completeTextView = mToolbar.findViewById(R.id.cToolbar_Complete);
        completeTextView.setVisibility(View.VISIBLE);
        completeTextView.setOnClickListener(new CompleteClickListener(this));

        RecyclerView recyclerView;
        // Everything that uses mSelectedShortcutList, the adapters and mRvSelectedShortcut is set
        // up only inside this block, so those fields stay null when no groups were loaded.
        if (mShortcutGroupList != null) {
            mSelectedShortcutList = new ArrayList<>();
            // Both layouts start from the saved selection. On handsets each saved shortcut is also
            // checked here, as its check box shows (the tablet branch below checks them itself).
            // Database からデータをとりだし配置していく
            List<Shortcut> fixed_temp = CommonUtils.toSelectedShortcuts(mSelectedShortcutDbHelper.loadShortcuts(),
                    mShortcutGroupList);
            mSelectedShortcutList.addAll(fixed_temp);
            if (!getResources().getBoolean(R.bool.is_tablet)) {
                for (Shortcut item : fixed_temp) {
                    item.setChecked(true);
                }
            }

            // 最大数まで空のショートカットで埋める
            fillEmptyShortcuts();


            mRvSelectedShortcut = findViewById(R.id.rv_shortcut_selected);

            // Handsets use the full screen width; tablets subtract the 28dp side margins, and the
            // compound assignment narrows the float result back to int.
            int selectedRecyclerViewWidth = app.util2.AppUtils.getScreenWidth(this);
            if (getResources().getBoolean(R.bool.is_tablet)) {
                selectedRecyclerViewWidth -=
                        getResources().getDimension(R.dimen.margin_horizontal_28dp) * 2;
            }

            SelectedShortcutLayoutManager selectedShortcutLayoutManager = new SelectedShortcutLayoutManager(
                    ShortcutCustomSettingActivity.this,
                    getResources().getInteger(R.integer.max_shortcut_num),
                    selectedRecyclerViewWidth,
                    getResources().getDimensionPixelSize(R.dimen.shortcut_item_width));

            mRvSelectedShortcut.setLayoutManager(selectedShortcutLayoutManager);

            // RecyclerView (下) の設定

            mRecyclerViewAdapter = new SelectedShortcutAdapter(mSelectedShortcutList);

            SelectedShortcutTouchCallback mCallback = new SelectedShortcutTouchCallback(mRecyclerViewAdapter);

            // ItemTouchHelper forwards drag gestures to the callback, which acts on the
            // selected-shortcut adapter, so reordering happens in mSelectedShortcutList itself.
            mItemTouchHelper = new ItemTouchHelper(mCallback);
            mItemTouchHelper.attachToRecyclerView(mRvSelectedShortcut);

            // The remove and move listeners receive the activity so they can call back into it.
            mRecyclerViewAdapter.removeListener =
                    new SelectedShortcutRemoveListener(ShortcutCustomSettingActivity.this);
            mRecyclerViewAdapter.moveListener =
                    new SelectedShortcutMoveListener(ShortcutCustomSettingActivity.this);

            mRvSelectedShortcut.setAdapter(mRecyclerViewAdapter);

            // tablet
            if (getResources().getBoolean(R.bool.is_tablet)) {
                // グループ一覧 (左) の設定
                recyclerView = findViewById(R.id.rv_shortcut_group);
                RecyclerView.LayoutManager mLayoutManager =
                        new ShortcutGroupLayoutManager(this,
                                ShortcutCustomSettingActivity.this);
                recyclerView.setLayoutManager(mLayoutManager);

                // The group adapter works on the same mShortcutGroupList object, so check flags
                // and selectedItemsCount changed below show up in it after a refresh.
                mParentRecyclerViewAdapter = new ShortcutGroupAdapter(mShortcutGroupList);
                recyclerView.setAdapter(mParentRecyclerViewAdapter);

                mParentRecyclerViewAdapter.selectListener =
                        new GroupSelectListener(this);

                // RecyclerView (右) の設定
                recyclerView = findViewById(R.id.rv_shortcut_item);
                mLayoutManager =
                        new ShortcutItemLayoutManager(this,
                                ShortcutCustomSettingActivity.this);
                recyclerView.setLayoutManager(mLayoutManager);

                // Starts empty; selectGroup(0) below fills it with the first group's shortcuts.
                mChildRecyclerViewList = new ArrayList<>();
                mChildRecyclerViewAdapter =
                        new ShortcutItemAdapter(mChildRecyclerViewList);
                recyclerView.setAdapter(mChildRecyclerViewAdapter);
                mChildRecyclerViewAdapter.clickListener =
                        new ShortcutItemClickListener(this);


                // The saved selection marks each saved shortcut as checked and raises its group's
                // selected count. Both the group and item indexes must be valid positions in
                // mShortcutGroupList, or get throws.
                for (Shortcut item :
                        fixed_temp) {
                    mShortcutGroupList.get(item.getGroupIndex()).selectedItemsCount++;
                    mShortcutGroupList.get(item.getGroupIndex()).getShortcuts().get(item.getIndex()).setChecked(true);
                    // Redraws only this group's row so its updated selected count is shown.
                    mParentRecyclerViewAdapter.refreshGroup(item.getGroupIndex());
                }

                // Shows the first group in the item pane. selectGroup only fills the pane when the
                // group list is non-empty.
                selectGroup(0);
            } else { // handset
                recyclerView = findViewById(R.id.rv_shortcut_list);
                mShortcutTopGroupLayoutManager = new ShortcutListLayoutManager(
                        this,
                        ShortcutCustomSettingActivity.this);
                recyclerView.setLayoutManager(mShortcutTopGroupLayoutManager);
                mShortcutTopGroupAdapter =
                        new ShortcutGroupListAdapter(mShortcutGroupList);
                recyclerView.setAdapter(mShortcutTopGroupAdapter);
                mShortcutTopGroupAdapter.groupClickListener = new ShortcutGroupClickListener(this);

                // The layout listener gets the list view itself so it can act once the list has
                // been laid out.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ShortcutListLayoutListener(this, recyclerView));

                TextView group_name = findViewById(R.id.tv_shortcut_list_title);
                ListenableScrollView scrollView = findViewById(R.id.sv);
                LinearLayout ll_level1 = findViewById(R.id.ll_level1);
                fixedGroup = findViewById(R.id.fixed_group_title);
                TextView textView = fixedGroup.findViewById(R.id.tv_title);
                ImageView imageView = fixedGroup.findViewById(R.id.iv_group);
                ImageView arrowView = fixedGroup.findViewById(R.id.iv_arrow);
                mTv_selected_countView = findViewById(R.id.tv_selected_count);

                // These three two-element arrays are created once here and the same instances are
                // passed to the scroll listener for all of its scroll callbacks.
                int[] level1_location = new int[2];
                int[] ll_level1_location = new int[2];
                int[] group_name_location = new int[2];

                scrollView.setOnScrollChangedListener(new ShortcutListScrollListener(this, group_name,
                        level1_location, ll_level1, ll_level1_location,
                        group_name_location,
                        arrowView, textView, imageView, scrollView));
                // On handsets, check box changes in the group list go through this listener rather
                // than the item-click path used on tablets.
                mShortcutTopGroupAdapter.checkListener = new ShortcutCheckListener(this);
            }
        }

        mCheckBox = findViewById(R.id.sc_shortcut_card_display);
        // Reads the row for card id 8 in top_display_item, ordered by sort. saveAndFinish later
        // updates the same card id.
        final Cursor cursor = mCheckBoxDbHelper.db.query("top_display_item", null,
                "card_id = ?", new String[]{String.valueOf(8)},
                null, null, "sort");
        // The switch defaults to off when the cursor is null or no row matches; otherwise the
        // first row's is_checked value of 1 turns it on.
        boolean status = false;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                status = cursor.getInt(cursor.getColumnIndex("is_checked")) == 1;
            }
            cursor.close();
        }
        mCheckBox.setChecked(status);

        // ga tracking
        AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
        // Events are logged only when the analytics instance holds a FirebaseAnalytics object; the
        // inner check reads that field again before setting the screen name.
        if (analytics.firebaseAnalytics != null) {
            analytics.logEvent("Application", "DrawerScreen", "custom");
            FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setCurrentScreen(this, "DrawerScreen/custom", null);
            }
        }
    }

    @Override
    public void onOptionSelected(int which, String tag) {
        super.onOptionSelected(which, tag);

        // Only option 0 saves and closes; other values are passed to the base class only.
        if (which == 0) {
            saveAndFinish();
        }
    }

    @Override
    public void onDestroy() {
        // Both database handles are closed and the fields nulled, so a second onDestroy call skips
        // the close.
        if (this.mSelectedShortcutDbHelper != null) {
            this.mSelectedShortcutDbHelper.db.close();
            this.mSelectedShortcutDbHelper = null;
        }
        if (this.mCheckBoxDbHelper != null) {
            this.mCheckBoxDbHelper.db.close();
            this.mCheckBoxDbHelper = null;
        }
        super.onDestroy();
    }

    public static List<ShortcutGroup> loadShortcutGroups(final Context context) {
        // When the file cannot be read, data keeps its initial value and parsing still runs. The
        // method returns null whenever fromJson or getShortcutSetting yields null.
        String data = "";
        FileInputStream fileInputStream = null;
        try {
            // The file path is dataDir/files/Screen/screenconstruction.shortcut.
            File file = new File(new StringBuffer(context.getApplicationInfo().dataDir).append("/files/Screen/").toString());
            File output = new File(file, "screenconstruction.shortcut");
            fileInputStream = new FileInputStream(output);
            // The buffer is sized by available() and filled with one read call, then decoded with
            // the platform default charset.
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            data = new String(buffer);
        } catch (IOException ioe) {
            // 読み込めない場合は空データとして扱う
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ioe) {
                    // クローズ失敗は無視する
                }
            }
        }
        ScreenConstructionShortcut screenConstruction = ScreenConstructionShortcut.fromJson(data);
        List<ShortcutGroup> shortcutGroupList = null;
        if(screenConstruction!=null)
            if(screenConstruction.getShortcutSetting()!=null)
                shortcutGroupList = screenConstruction.getShortcutSetting().getShortcutGroups();

        // チェック処理を行う
        if (shortcutGroupList != null && !shortcutGroupList.isEmpty()) {
            // Filters the parsed groups in place with iterator removal, which avoids
            // ConcurrentModificationException. Invalid shortcuts are dropped from each group. A
            // group is dropped when its icon check fails, otherwise it gets the decoded bitmap. A
            // group whose shortcuts were all removed is kept if its icon is valid.
            Iterator<ShortcutGroup> iterator = shortcutGroupList.iterator();
            while (iterator.hasNext()) {
                ShortcutGroup shortcutGroup = iterator.next();
                List<Shortcut> shortcuts = shortcutGroup.getShortcuts();
                // ショートカットアイテムの要素チェック処理
                if (shortcuts != null && shortcuts.size() > 0) {
                    Iterator<Shortcut> shortcutIterator = shortcuts.iterator();
                    while (shortcutIterator.hasNext()) {
                        Shortcut shortcut = shortcutIterator.next();
                        if (!CommonUtils.isValidShortcut(shortcut)) {
                            shortcutIterator.remove();
                        }
                    }
                }
                IconCheckResult checkIcon = CommonUtils.checkGroupIcon(context, shortcutGroup);
                if (!checkIcon.valid) {
                    iterator.remove();
                } else {
                    shortcutGroup.setImageBitmap(checkIcon.bitmap);
                }
            }
        }

        return shortcutGroupList;
    }

    /**
     * Appends placeholders until the list reaches max_shortcut_num; a list of 3 with max 8 gets 5
     * placeholders, and a list already at or above the maximum is left unchanged.
     */
    public final void fillEmptyShortcuts() {
        for (int i = mSelectedShortcutList.size(); i
                < getResources().getInteger(R.integer.max_shortcut_num); i++) {
            mSelectedShortcutList.add(new Shortcut());
        }
    }

    /**
     * A placeholder is any entry whose id is null or empty; TextUtils.isEmpty covers both cases.
     */
    public final int countEmptyShortcuts() {
        int count = 0;
        for (Shortcut shortcut : mSelectedShortcutList) {
            if (TextUtils.isEmpty(shortcut.getId())) {
                count++;
            }
        }

        return count;
    }

    /**
     * On tablets, the entry is removed and the list re-padded so its size stays at the maximum.
     * The group's count is decremented, and the matching item in mShortcutGroupList is unchecked.
     * The item pane is refreshed only when that group is currently shown. On handsets this method
     * only clears the check state through the group adapter.
     */
    public final void removeSelectedShortcut(Shortcut item) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            mSelectedShortcutList.remove(item);

            fillEmptyShortcuts();
            mRecyclerViewAdapter.notifyDataSetChanged();

            mShortcutGroupList.get(item.getGroupIndex()).selectedItemsCount--;
            mParentRecyclerViewAdapter.refreshGroup(item.getGroupIndex());
            (mShortcutGroupList.get(item.getGroupIndex()).getShortcuts()
                    .get(item.getIndex())).setChecked(false);

            if (item.getGroupIndex() == mCurrentActiveGroupPosition) {
                mChildRecyclerViewAdapter.refreshItem(item.getIndex());
            }
        } else {
            mShortcutTopGroupAdapter.setShortcutChecked(false, item.getGroupIndex(), item.getIndex());

        }
    }

    public final void saveAndFinish() {
        // All saved rows are deleted first, so the table afterwards holds exactly what
        // saveShortcuts writes from the filtered list.
        mSelectedShortcutDbHelper.db.delete("shortcut", null, null);
        Iterator<Shortcut> iterator = mSelectedShortcutList.iterator();
        while (iterator.hasNext()) {
            Shortcut item = iterator.next();
            // Placeholders and entries without a group id are removed from the in-memory list, so
            // only complete shortcuts are stored.
            if (TextUtils.isEmpty(item.getId()) || TextUtils.isEmpty(item.getGroupId())) {
                iterator.remove();
                continue;
            }
            // Each kept shortcut's analytics label is logged only while the card-display switch is
            // on.
            if (mCheckBox.isChecked()) {
                AnalyticsTracker.INSTANCE.logXml(item.getGaLabel());
            }
        }
        mSelectedShortcutDbHelper.saveShortcuts(mSelectedShortcutList);

        // A single "none" is logged when nothing was kept or the switch is off, so each save logs
        // either labels or "none".
        if (mSelectedShortcutList.size() < 1 || !mCheckBox.isChecked()) {
            AnalyticsTracker.INSTANCE.logXml("none");
        }

        ContentValues values = new ContentValues();
        // The boolean is stored in SQLite as 1 or 0, which matches the == 1 test onCreate uses to
        // restore the switch.
        values.put("is_checked", mCheckBox.isChecked());
        this.mCheckBoxDbHelper.db.update("top_display_item", values, "card_id =? ",
                new String[]{String.valueOf(8)});
        // The backup starts only after both database writes, so it sees the new selection.
        CloudStorageService.startBackup(this.getApplicationContext());

        finish();
    }

    /**
     * Tablet only: it uses mChildRecyclerViewList and mParentRecyclerViewAdapter, which are set up
     * only in the tablet branch. The previously active group is disabled and the new one enabled,
     * each with a range check. The item pane is then refilled from the group at position.
     */
    public final void selectGroup(final int position) {
        if (mCurrentActiveGroupPosition >= 0 &&
                mShortcutGroupList != null &&
                mCurrentActiveGroupPosition < mShortcutGroupList.size()) {
            mShortcutGroupList.get(mCurrentActiveGroupPosition).setEnable(false);
        }

        mCurrentActiveGroupPosition = position;
        if (mShortcutGroupList != null && mShortcutGroupList.size() > 0) {
            if (mCurrentActiveGroupPosition >= 0 &&
                    mCurrentActiveGroupPosition < mShortcutGroupList.size()) {
                mShortcutGroupList.get(mCurrentActiveGroupPosition).setEnable(true);
            }

            mChildRecyclerViewList.clear();
            // Unlike the enable step, this get is not range-checked. With a non-empty list,
            // position must be a valid group index or the call throws.
            mChildRecyclerViewList.addAll(mShortcutGroupList.get(position).getShortcuts());
            mChildRecyclerViewAdapter.notifyDataSetChanged();
        }

        // The group pane is always refreshed, even when the list is null or empty, so the enabled
        // highlight moves to the newly selected group.
        mParentRecyclerViewAdapter.notifyDataSetChanged();
    }
}
