/*
 * Lets the user reorder top display items by dragging and show or hide each one by tapping, and
 * writes every change to TopDisplayItemStore before asking CloudStorageService for a sync.
 * onCreate reads a shortcut JSON file from app storage and prunes disabled shortcuts and
 * unavailable groups from it. It then wires the drag list, the drop listener and the row click
 * listener. onResume reloads the items from the store, drops the entry equal to new
 * TopDisplayItem(8) when no shortcut group survived, and renumbers the order. displayItems is
 * created in onCreate but filled only in onResume, so the two must run in that order. Each user
 * change also logs the set of visible items through sendSettingAnalytics.
 */
package jp.co.ixvano.mydocomo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mobeta.android.dslv.DragSortListView;
import com.ixvano.android.mydocomo.R;

import app.core.lib.common.adapter.ShortcutItemAdapter;
import app.core.common.base.activity.BackClickListener;
import app.ui.BaseMainActivity;
import app.core.lib.common.storage.TopDisplayItemStore;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import app.core.lib.common.model.TopDisplayItem;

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

/**
 * トップ表示項目設定画面
 *
 */
public class TopDisplayItemSettingActivity extends BaseMainActivity {
    /** タグ. */
    public static final String TAG = TopDisplayItemSettingActivity.class.getSimpleName();
    /** DB操作I/F. */
    public TopDisplayItemStore itemStore;
    /** データ. */
    public List<TopDisplayItem> displayItems;
    /** アダプタ. */
    public ShortcutItemAdapter itemAdapter;
    /** ショートカットグループリスト. */
    public List<ShortcutGroup> shortcutGroups;
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_top_card_setting);
        // Shows the shared toolbar with a centred title and a back arrow whose listener is given
        // this activity.
        findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
        TextView ttv = findViewById(R.id.cToolbar_CenterTitle);
        ttv.setVisibility(View.VISIBLE);
        ttv.setText(R.string.setting_top_card_title);
        ImageView ibv = findViewById(R.id.cToolbar_Prev);
        ibv.setVisibility(View.VISIBLE);
        ibv.setOnClickListener(new BackClickListener(this));

        FileInputStream fis = null;
        String shortcutJson = "";
        try {
            // The path is <dataDir>/files/Screen/screenconstruction.shortcut; if opening or
            // reading throws IOException, the catch leaves shortcutJson at its initial value and
            // onCreate carries on.
            String storagePath = new StringBuilder(getApplicationContext().getApplicationInfo().dataDir).append(
                    "/files/Screen/").toString();
            File file = new File(storagePath);
            File targetDir = new File(file, "screenconstruction.shortcut");
            fis = new FileInputStream(targetDir);
            // The buffer is sized from available() and filled by one read call, and new String
            // decodes the bytes with the platform default charset.
            byte[] b = new byte[fis.available()];
            fis.read(b);
            shortcutJson = new String(b);
        } catch (IOException ex) {
        } finally {
            // The stream is closed whether or not the read succeeded, and a failure while closing
            // is ignored.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                }
            }
        }
        // When parsing gives no object or no shortcut setting, shortcutGroups stays null, and
        // onResume later treats that the same as an empty list.
        ScreenConstructionShortcut scs = ScreenConstructionShortcut.fromJson(shortcutJson);
        if (scs != null && scs.getShortcutSetting() != null) {
            shortcutGroups = scs.getShortcutSetting().getShortcutGroups();
            if (shortcutGroups != null && !shortcutGroups.isEmpty()) {
                // Explicit iterators are used so that remove() can delete entries while the lists
                // are being walked without a ConcurrentModificationException.
                Iterator<ShortcutGroup> i = shortcutGroups.iterator();
                while (i.hasNext()) {
                    ShortcutGroup group = i.next();
                    List<Shortcut> Shortcuts = group.getShortcuts();
                    if (Shortcuts != null && Shortcuts.size() > 0) {
                        Iterator<Shortcut> j = Shortcuts.iterator();
                        while (j.hasNext()) {
                            // Each shortcut that AppUtils.isShortcutEnabled rejects is removed
                            // from its group's list in place.
                            if (!AppUtils.isShortcutEnabled(j.next())) {
                                j.remove();
                            }
                        }
                    }
                    // The availability check runs on the group only after its disabled shortcuts
                    // are gone, and a group that fails the check is dropped from shortcutGroups.
                    if (!AppUtils.checkShortcutGroup(this, group).available) {
                        i.remove();
                    }
                }
            }
        }
        // データ初期化
        itemStore = new TopDisplayItemStore(this);
        // Starts empty; onResume fills it from the store, and the adapter is built on this same
        // list reference.
        displayItems = new ArrayList<TopDisplayItem>();
        // アダプタ
        itemAdapter = new ShortcutItemAdapter(this, displayItems);
        DragSortListView itemListView = findViewById(android.R.id.list);
        itemListView.setAdapter(itemAdapter);

        // Moves the dragged item to its new slot; for example, with [A, B, C], drop(0, 2) removes
        // A to leave [B, C], and add(2, A) then gives [B, C, A], after which saveItems writes
        // orders 0, 1 and 2.
        itemListView.setDropListener(new DragSortListView.DropListener() {

            @Override
            public void drop(final int from, final int to) {
                // 位置が違う場合のみ処理する
                if (from != to) {
                    // The item is looked up in the adapter's items list by the drag index and then
                    // moved within displayItems.
                    TopDisplayItem item = itemAdapter.items.get(from);
                    displayItems.remove(item);
                    displayItems.add(to, item);
                    // DBに保存
                    saveItems();
                    // 解析
                    sendSettingAnalytics();
                }
            }
        });
        itemAdapter.itemClickListener = new ShortcutItemAdapter.ItemClickListener() {
        };
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // A tap anywhere on the row flips its checkbox and copies the new checked state
                // into item.displayed.
                TopDisplayItem item = (TopDisplayItem) parent.getItemAtPosition(position);
                CheckBox itemCheckBox = view.findViewById(R.id.top_card_setting_checkbox);
                itemCheckBox.setChecked(!itemCheckBox.isChecked());
                item.displayed = itemCheckBox.isChecked();
                // Only the displayed flag is written here, and the order values are left
                // untouched, unlike in saveItems.
                itemStore.updateDisplayed(item);
                // 解析
                sendSettingAnalytics();
                // A sync is requested after each toggle, matching what saveItems does after a
                // reorder.
                CloudStorageService.requestSync(getApplicationContext());
            }
        });
        // Google Analytics
        AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
        // The screen event is logged only when Firebase Analytics is set up, and the inner test
        // repeats the same null check on a local copy.
        if (analytics.firebaseAnalytics != null) {
            analytics.logEvent("Application", "DrawerScreen", "topcard");
            FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setCurrentScreen(this, "DrawerScreen/topcard", null);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        // Closes the store's database and then nulls itemStore, so saveItems and the row listener
        // must not run after this point.
        itemStore.db.close();
        itemStore = null;
        super.onDestroy();
    }

    /**
     * DBへ設定項目を保存する.
     */
    public void saveItems() {
        // 並び順の更新
        for (int i = 0; i < displayItems.size(); i++) {
            // Renumbers every item from its list position, so the order values run 0..n-1 with no
            // gaps; three items get 0, 1 and 2.
            displayItems.get(i).order = i;
        }
        // The list is refreshed first, then each item's order is written to the store one by one.
        itemAdapter.notifyDataSetChanged();
        // DBに保存
        for (TopDisplayItem item : displayItems) {
            itemStore.updateOrder(item);
        }
        // Each save ends with a sync request, whether it came from a drag or from onResume.
        CloudStorageService.requestSync(getApplicationContext());
    }

    /**
     * 設定項目を解析する.
     */
    public void sendSettingAnalytics() {
        // 解析
        StringBuffer stb = new StringBuffer("");
        // Collects the labels of displayed items in list order, joined by a full-width colon; for
        // example, displayed ids 2 then 4 give fee：point. Ids outside 1 to 8 add nothing.
        for (TopDisplayItem item : displayItems) {
            if (item.displayed) {
                int itemId = item.id;
                switch (itemId) {
                case 1:
                    // The separator is added before every label except the first, because the
                    // buffer is empty only until the first label is appended.
                    if (itemId >= 1 && itemId <= 8 && !stb.toString().isEmpty()) {
                        stb.append("：");
                    }
                    stb.append("traffic_volume");
                    break;
                case 2:
                    if (itemId >= 1 && itemId <= 8 && !stb.toString().isEmpty()) {
                        stb.append("：");
                    }
                    stb.append("fee");
                    break;
                case 3:
                    if (itemId >= 1 && itemId <= 8 && !stb.toString().isEmpty()) {
                        stb.append("：");
                    }
                    stb.append("fee_ikkatu");
                    break;
                case 4:
                    if (itemId >= 1 && itemId <= 8 && !stb.toString().isEmpty()) {
                        stb.append("：");
                    }
                    stb.append("point");
                    break;
                case 5:
                    if (itemId >= 1 && itemId <= 8 && !stb.toString().isEmpty()) {
                        stb.append("：");
                    }
                    stb.append("shop");
                    break;
                case 6:
                    if (itemId >= 1 && itemId <= 8 && !stb.toString().isEmpty()) {
                        stb.append("：");
                    }
                    stb.append("self_confirm");
                    break;
                case 7:
                    if (itemId >= 1 && itemId <= 8 && !stb.toString().isEmpty()) {
                        stb.append("：");
                    }
                    stb.append("use_model");
                    break;
                case 8:
                    if (itemId >= 1 && itemId <= 8 && !stb.toString().isEmpty()) {
                        stb.append("：");
                    }
                    stb.append("custom_setting");
                    break;
                }
            }
        }

        AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
        if (analytics.firebaseAnalytics != null) {
            // When no displayed item has a known id, the built string is empty and none is sent in
            // its place.
            analytics.logEvent(
                    "Application",
                    "TopcardSetting",
                    TextUtils.isEmpty(stb.toString()) ? "none" : stb.toString());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        displayItems.clear();
        // Replaces the whole list on each resume; the store gets false and the is_tablet resource
        // flag as its two arguments.
        displayItems.addAll(itemStore.loadItems(false, getResources().getBoolean(R.bool.is_tablet)));
        if (shortcutGroups == null || shortcutGroups.isEmpty()) {
            // When filtering in onCreate left no shortcut group, this removes the element equal to
            // new TopDisplayItem(8); which element matches depends on TopDisplayItem's equals.
            displayItems.remove(new TopDisplayItem(8));
        }
        // Saving right after the reload renumbers the remaining items, so the gap left by a
        // removed item is closed in the store as well.
        saveItems();
    }
}
