/*
 * Lets the user pick a preset coloured icon for one account. onCreate resolves the account from
 * "accountIndex". If the account already has an iconColor, it uses the colour group containing
 * that colour as selectedIndex, and enables only that group's check mark. It then builds four
 * pages, each a grid RecyclerView whose IconColorAdapter covers one entry of
 * AccountIconLoader.colorGroups. The pages go into a ViewPager opened at selectedIndex. Colour
 * tabs, grid items, page swipes, the confirm button and the first layout of the selected page are
 * handled by shared listener classes, each given this activity.
 */
package jp.co.ixvano.mydocomo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import internal.app.shared.core.adapter.IconColorAdapter;
import internal.app.shared.core.adapter.IconPagerAdapter;
import app.ui.BaseMainActivity;
import internal.app.shared.core.activity.CloseClickListener;
import internal.app.shared.core.activity.ColorClickListener;
import internal.app.shared.core.activity.ColorItemListener;
import internal.app.shared.core.activity.ConfirmClickListener;
import internal.app.shared.core.activity.GlobalLayoutListener;
import internal.app.shared.core.activity.PageChangeListener;
import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import internal.app.shared.core.util.AccountIconLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * アイコン設定(事前設定) のアクティビティです。
 * <pre>
 * プリインストールアイコンから選択する画面の制御を行う
 *
 * </pre>
 */
public class IconSettingPreinstallActivity extends BaseMainActivity {
    /** アカウント順リストのインデックス. */
    public int accountIndex = 0;
    /** アカウント情報. */
    public AccountStorage account;

    /** 色選択: 現在選択されている色のグループ. */
    public int selectedIndex = 0;

    /** 色選択: 現在選択されているページ. */
    public int selectedPage = 0;

    /** 色選択: 最後に選択された色のインデックス. */
    public int lastIndex = -1;

    /** 色選択: 色選択ビューID リスト. */
    public List<Integer> colorViewIds = new ArrayList<>(Arrays.asList(
            R.id.icon_setting_color_yellow,
            R.id.icon_setting_color_green,
            R.id.icon_setting_color_pink,
            R.id.icon_setting_color_blue));

    /** 色選択: 色選択チェックID リスト. */
    public List<Integer> colorCheckIds = new ArrayList<>(Arrays.asList(
            R.id.icon_setting_yellow,
            R.id.icon_setting_green,
            R.id.icon_setting_pink,
            R.id.icon_setting_blue));

    public FrameLayout container = null;
    public Button confirmButton;

    /** 複数ページの表示. */
    public ViewPager viewPager;

    /** 色選択された色を参照する為のアダプタ. */
    public List<IconColorAdapter> adapters = new ArrayList<>();

    /** ページごとのビュー. */
    public List<View> pageViews = new ArrayList<>();

    /** 色一覧. */
    public List<RecyclerView> recyclerViews = new ArrayList<>();

    /** 初期処理済みがどうか. */
    public boolean initialized = false;

    /** 色選択が初期化されたか. */
    public boolean autoSelect = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_setting_preinstall);

        final Toolbar cToolbar = findViewById(R.id.cToolbar);
        final View vgTitle = cToolbar.findViewById(R.id.cToolbar_ViewGroup);
        vgTitle.setVisibility(View.VISIBLE);
        final ImageView close = findViewById(R.id.cToolbar_Close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new CloseClickListener(this));

        final TextView title = cToolbar.findViewById(R.id.cToolbar_CenterTitle);
        title.setText(R.string.icon_setting_top_title);
        title.setVisibility(View.VISIBLE);

        final ArrayList<AccountStorage> accounts
                = ((MyDocomoApplication)this.getApplication()).getRepository().accounts;
        if (this.getIntent() != null) {
            this.accountIndex = this.getIntent().getIntExtra("accountIndex", 0);
        } else {
            this.accountIndex = 0;
        }

        // A missing extra means index 0; ArrayList.get throws when the index is outside the list.
        this.account = accounts.get(accountIndex);

        // 文字生成アイコンがセットされているばあいは、現在の文字より選択色を特定
        if (account != null && !TextUtils.isEmpty(account.iconColor)) {
            // Groups are searched in order and the first one containing the colour wins; with no
            // colour or no match, selectedIndex stays 0. For example, a colour found in the third
            // group gives 2, which then selects the check mark, the opening page and the observed
            // grid.
            for (List<String> group : AccountIconLoader.colorGroups) {
                if (group.contains(account.iconColor)) {
                    selectedIndex = AccountIconLoader.colorGroups.indexOf(group);
                    break;
                }
            }
        }

        // デフォルトなにもチェックをつけずに色選択の準備をする
        for (Integer id : this.colorCheckIds) {
            // Every check mark is disabled first, so that the single enable below leaves exactly
            // one marked.
            View v = findViewById(id);
            v.setEnabled(false);
        }

        // 色選択Viewにクリックリスナーを設定
        for (Integer id : colorViewIds) {
            FrameLayout f = findViewById(id);
            // Each listener gets its own tab's view id.
            f.setOnClickListener(new ColorClickListener(this, id));
        }

        // colorCheckIds lists its four ids in the same colour order as colorViewIds, so
        // selectedIndex marks the matching tab.
        findViewById(this.colorCheckIds.get(selectedIndex)).setEnabled(true);
        confirmButton = (Button)findViewById(R.id.icon_setting);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        // Four pages match the four colour tabs; page p uses colorGroups.get(p).
        final int pageCount = 4;
        for (int p = 0; p < pageCount; p++) {
            View v = View.inflate(this, R.layout.icon_item, null);
            int columnCount = 4;
            // Five columns are used when the screen width fits five items. For example, with 200
            // px items a 1080 px screen gives 5 columns and a 960 px screen gives 4.
            if (AppUtils.getScreenWidth(this) >= (5 * getResources().getDimensionPixelSize(
                    R.dimen.icon_item_size_phone))) {
                columnCount = 5;
            }
            RecyclerView iconListSelected = (RecyclerView) v.findViewById(R.id.rv_icon_color_selected);
            recyclerViews.add(iconListSelected);
            iconListSelected.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columnCount, GridLayoutManager.VERTICAL, false);
            iconListSelected.setLayoutManager(gridLayoutManager);

            //xmlに設定されたアイコン説明文配列を取得
            String[] descriptions = getResources().getStringArray(R.array.preinstall_icon_descriptions);
            //Adaper設定
            IconColorAdapter adapter = new IconColorAdapter(this, AccountIconLoader.colorGroups.get(p), descriptions);
            adapters.add(adapter);

            // 色選択後の処理
            adapter.onColorItemListener = new ColorItemListener(this);
            iconListSelected.setAdapter(adapter);

            // 読み込み終了タイミングを意識する必要があるので。
            if (selectedIndex == p) {
                iconListSelected.getViewTreeObserver().addOnGlobalLayoutListener(
                        new GlobalLayoutListener(this, iconListSelected));
            }
            pageViews.add(v);
        }

        // ページ設定
        viewPager = (ViewPager)findViewById(R.id.icon_viewpager);
        // Pages keep the order in which they were built, so pager position p shows colour group p.
        IconPagerAdapter adapter = new IconPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // The pager opens on the same group as the enabled check mark.
        viewPager.setCurrentItem(selectedIndex);

        // GoogleAnalyticsに画面表示の通知をする。
        final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        if (tracker.firebaseAnalytics != null) {
            tracker.logEvent("Application", "DrawerScreen", "icon_preinstall");
            final FirebaseAnalytics firebaseAnalytics = tracker.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setCurrentScreen(this, "DrawerScreen/icon_preinstall", null);
            }
        }
    }

    /**
     * 画面再表示時に呼び出されます。
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
