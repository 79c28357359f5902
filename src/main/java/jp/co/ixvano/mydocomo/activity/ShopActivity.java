/*
 * Builds a modal shop screen from a screen-construction JSON file stored in the app's private
 * files directory. onCreate reads that file and uses its shop section to title and wire a change
 * button and four link rows, hiding any whose entry is missing or invalid. It then places a
 * commonly-used fragment and, when allowed, a recommendation fragment, using intent extras packed
 * by launch. onCreate also sets recommendManager and recommendText, which onResume reads when it
 * builds a new ScrollPositionTracker, so onResume relies on onCreate having run first. launch and
 * finish pair the modal enter and exit animations.
 */
package jp.co.ixvano.mydocomo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.ixvano.android.mydocomo.R;

import support.shared.view.common.InterpolationUtils;

import app.ui.BaseMainActivity;
import app.main.core.common.screen.ChangeMyshopClickListener;
import app.main.core.common.screen.CommonlyUsedCallback;
import app.main.core.common.screen.DocomoOnlineprocedureClickListener;
import app.main.core.common.screen.DocomoOnlineshopClickListener;
import app.main.core.common.screen.MyshopSiteClickListener;
import app.main.core.common.screen.RecommendLayoutListener;
import app.main.core.common.screen.SearchNearDocomoshopClickListener;
import app.main.core.common.fragment.CommonlyUsedFragment;
import app.main.core.common.fragment.RecommendFragment;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import internal.app.core.common.util.CarrierUtils;
import app.main.core.common.util.RecommendHelper;
import app.main.core.common.util.ScrollPositionTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.AccountFlags;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.gson.RecommendText;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionShop;
import jp.co.ixvano.mydocomo.view.ListenableScrollView;
import jp.co.ixvano.mydocomo.view.TextRecommend;

/**
 * ショップ画面のActivity
 */
public class ShopActivity extends BaseMainActivity {

    // ---- インスタンス変数 ----

    /** おすすめ情報 */
    public RecommendFragment recommendFragment = null;

    /** おすすめ管理用ヘルパー */
    public RecommendHelper recommendManager = null;

    /** おすすめ文言 */
    public RecommendText recommendText = null;

    /** スクロールのヘルパー */
    public ScrollPositionTracker shopScrollHelper;

    /** 画面構成ファイル */
    public ScreenConstructionShop screenConstruction;

    // ---- ライフサイクル ----

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初期画面の表示
        setContentView(R.layout.activity_shop);

        // ツールバーの設定
        final Toolbar toolbarShop = (Toolbar) findViewById(R.id.cToolbar);
        // findNestedView walks from the toolbar through the cToolbar_ViewGroup child at index 0
        // down to the centred title view, which starts hidden in the layout and is shown here with
        // the shop title.
        final TextView androidToolbarTitle = (TextView) InterpolationUtils.findNestedView(toolbarShop, R.id.cToolbar_ViewGroup, 0, R.id.cToolbar_CenterTitle);
        androidToolbarTitle.setVisibility(View.VISIBLE);
        androidToolbarTitle.setText(getResources().getString(R.string.shop_title));
        final ImageButton toolbarCloseBtn = (ImageButton) toolbarShop.findViewById(R.id.cToolbar_Close);
        toolbarCloseBtn.setVisibility(View.VISIBLE);
        toolbarCloseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The close button goes through the overridden finish below, so closing plays the
                // modal exit animation rather than the default one.
                finish();
            }
        });

        // 画面構成ファイルの読み込み
        final Context context = getApplicationContext();
        // shop stays null when the file is absent, unreadable, empty or has no shop section; every
        // section built below then hides itself.
        ScreenConstructionShop.Shop shop = null;
        FileInputStream in = null;
        // Starting empty means a failed read leaves TextUtils.isEmpty true, so parsing is skipped
        // and screenConstruction stays null.
        String screenJson = "";
        try {
            String path;
            // The directory resolves to the app data directory plus "/files/Screen/", holding the
            // file screenconstruction.shop.
            path = new StringBuffer(context.getApplicationInfo().dataDir).append("/files/Screen/").toString();

            final File dir = new File(path);
            final File file = new File(dir, "screenconstruction.shop");
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read call; the bytes are
            // decoded with the platform default charset.
            final byte[] buf = new byte[in.available()];
            in.read(buf);
            screenJson = new String(buf);
        } catch (IOException e) {
            // 処理なし
        } finally {
            // Close errors are swallowed like read errors, so a bad file never stops the screen
            // from being built.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // 処理なし
                }
            }
        }

        if (!TextUtils.isEmpty(screenJson)) {
            // fromJson may yield null, which the check below treats the same as a missing file.
            screenConstruction = ScreenConstructionShop.fromJson(screenJson);
        }
        if (screenConstruction != null) {
            if (screenConstruction.getShop() != null) {
                shop = screenConstruction.getShop();
            }
        }

        // 基本情報の取得
        BasicData result = getIntent().getParcelableExtra("basic_data");

        // マイショップ名の設定
        if (result != null) {
            // When the extra or its shop name is missing, the name view keeps whatever text the
            // layout gives it.
            if (!TextUtils.isEmpty(result.getMyShopName())) {
                final TextView prevView = findViewById(R.id.shop_myshop_name);
                prevView.setText(result.getMyShopName());
            }
        }

        // マイショップの変更
        final Button changeMyshop = findViewById(R.id.shop_change_myshop);
        // AppUtils.isValid decides whether an entry is usable; if not, the button is set to GONE
        // so it takes no space in the layout.
        if (shop != null && AppUtils.isValid(shop.getChangeMyshop())) {
            final ScreenConstructionShop.Shop.ChangeMyshop entry = shop.getChangeMyshop();
            changeMyshop.setText(entry.getTitle());
            changeMyshop.setOnClickListener(new ChangeMyshopClickListener(this, entry));
        } else {
            changeMyshop.setVisibility(View.GONE);
        }

        // マイショップサイトについて
        final LinearLayout myshopSite = findViewById(R.id.shop_myshop_site);
        final LinearLayout myshopSiteLink = findViewById(R.id.shop_myshop_site_link);
        // This and the next three sections share one pattern: the outer layout holds a common list
        // row whose list_common_title_text gets the entry title, the inner link layout gets a
        // click listener bound to this activity and the entry, and the whole outer layout is
        // hidden when the entry is invalid.
        if (shop != null && AppUtils.isValid(shop.getMyshopSite())) {
            final ScreenConstructionShop.Shop.MyshopSite entry = shop.getMyshopSite();
            final String title = entry.getTitle();
            TextView titleText = myshopSite.findViewById(R.id.list_common_title_text);
            titleText.setText(title);
            myshopSiteLink.setOnClickListener(new MyshopSiteClickListener(this, entry));
        } else {
            myshopSite.setVisibility(View.GONE);
        }

        // 周辺のドコモショップを検索について
        final LinearLayout searchNearDocomoshop = findViewById(R.id.shop_search_near_docomoshop);
        final LinearLayout searchNearDocomoshopLink = findViewById(R.id.shop_search_near_docomoshop_link);
        // Same pattern as above, for the nearby-shop search row.
        if (shop != null && AppUtils.isValid(shop.getSearchNearDocomoshop())) {
            final ScreenConstructionShop.Shop.SearchNearDocomoshop entry = shop.getSearchNearDocomoshop();
            final String title = entry.getTitle();
            TextView titleText = searchNearDocomoshop.findViewById(R.id.list_common_title_text);
            titleText.setText(title);
            searchNearDocomoshopLink.setOnClickListener(new SearchNearDocomoshopClickListener(this, entry));
        } else {
            searchNearDocomoshop.setVisibility(View.GONE);
        }

        // ドコモオンラインショップについて
        final LinearLayout docomoOnlineshop = findViewById(R.id.shop_docomo_onlineshop);
        final LinearLayout docomoOnlineshopLink = findViewById(R.id.shop_docomo_onlineshop_link);
        // Same pattern as above, for the online shop row.
        if (shop != null && AppUtils.isValid(shop.getDocomoOnlineshop())) {
            final ScreenConstructionShop.Shop.DocomoOnlineshop entry = shop.getDocomoOnlineshop();
            final String title = entry.getTitle();
            TextView titleText = docomoOnlineshop.findViewById(R.id.list_common_title_text);
            titleText.setText(title);
            docomoOnlineshopLink.setOnClickListener(new DocomoOnlineshopClickListener(this, entry));
        } else {
            docomoOnlineshop.setVisibility(View.GONE);
        }

        // ドコモオンライン手続きについて
        final LinearLayout docomoOnlineprocedure = findViewById(R.id.shop_docomo_onlineprocedure);
        final LinearLayout docomoOnlineprocedureLink = findViewById(R.id.shop_docomo_onlineprocedure_link);
        // Same pattern as above, for the online procedure row.
        if (shop != null && AppUtils.isValid(shop.getDocomoOnlineprocedure())) {
            final ScreenConstructionShop.Shop.DocomoOnlineprocedure entry = shop.getDocomoOnlineprocedure();
            final String title = entry.getTitle();
            TextView titleText = docomoOnlineprocedure.findViewById(R.id.list_common_title_text);
            titleText.setText(title);
            docomoOnlineprocedureLink.setOnClickListener(new DocomoOnlineprocedureClickListener(this, entry));
        } else {
            docomoOnlineprocedure.setVisibility(View.GONE);
        }

        // commonly_itemsの呼び出し
        {
            // The fragment is placed even when there is no valid commonly-used data; in that case
            // it simply gets no arguments.
            final CommonlyUsedFragment commonlyUsedFragment = new CommonlyUsedFragment();
            if (screenConstruction != null && screenConstruction.getShop() != null
                    && AppUtils.isValid(screenConstruction.getShop().getCommonlyUsedServices())) {
                final Bundle data = new Bundle();
                data.putParcelable("commonly_data", screenConstruction.getShop().getCommonlyUsedServices());
                // Along with the data, the fragment gets a fixed source screen id under
                // "from_screen_id".
                data.putString("from_screen_id", "0500");
                commonlyUsedFragment.setArguments(data);
            }
            final FragmentTransaction commonlyTransaction = getSupportFragmentManager().beginTransaction();
            // The callback is set before the commit, so it is already in place when the fragment
            // is attached.
            commonlyUsedFragment.callback = new CommonlyUsedCallback(this);
            commonlyTransaction.replace(R.id.linear_commonly_item_base, commonlyUsedFragment, null);
            commonlyTransaction.commit();
        }

        final Recommend recommend = getIntent().getParcelableExtra("recommend");

        // おすすめ情報の表示
        if (recommendFragment == null) {
            // When canShow rejects the extra, the container is hidden and recommendFragment stays
            // null; onResume passes that null to the scroll tracker.
            if (RecommendFragment.canShow(recommend)) {
                recommendFragment = RecommendFragment.newInstance(recommend, ShopActivity.class);
                // おすすめ情報のセット
                // おすすめ情報がある場合
                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                // replace clears anything already in the container before adding the new fragment.
                transaction.replace(R.id.linear_recommend_item_base, recommendFragment, null);
                transaction.commit();
            } else {
                // おすすめがない場合
                findViewById(R.id.linear_recommend_item_base).setVisibility(View.GONE);
            }
        } else {
            // If a fragment already exists, it is refreshed in place instead of being replaced.
            recommendFragment.refresh(true);
        }

        // おすすめ文言を取得
        MyDocomoApplication app = (MyDocomoApplication) getApplication();
        // The current account's flags JSON is parsed here and passed to init under the "shop" key,
        // so recommendations can depend on account state.
        AccountFlags flags = AccountFlags.fromJson(app.getRepository().getCurrentAccount()
                .getFlagsJson(getApplicationContext()));
        TextRecommend view = (TextRecommend) findViewById(R.id.header_text_recommend);
        recommendManager = new RecommendHelper(this);
        recommendManager.init("shop", flags);
        // Only when showRecommend reports that it filled the header view is the text cached.
        // onResume checks recommendText to decide whether to update the scroll tracker, and the
        // layout listener reacts once the view has been measured.
        if (recommendManager.showRecommend(view, false, this)) {
            recommendText = recommendManager.text;
            view.getViewTreeObserver().addOnGlobalLayoutListener(new RecommendLayoutListener(this, view));
        }
        // The same header view is looked up again; setActivity is called before load so the view
        // has its activity when it loads its content.
        TextRecommend textRecommend = (TextRecommend) findViewById(R.id.header_text_recommend);
        if (textRecommend != null) {
            textRecommend.setActivity(this);
            textRecommend.load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Child 0 of android.R.id.content is the root view inflated from activity_shop.
        final View contentRoot = ((ViewGroup) (findViewById(android.R.id.content))).getChildAt(0);

        // スクロール追跡開始
        shopScrollHelper = new ScrollPositionTracker(contentRoot, (ListenableScrollView) contentRoot.findViewById(R.id.shop_scrollview), ShopActivity.class);

        // A new tracker is built on every resume, so the header view, the recommend flag, the
        // fragment and the activity must all be assigned again each time. hasData comes from the
        // helper set up in onCreate.
        TextRecommend textRecommend = (TextRecommend) contentRoot.findViewById(R.id.header_text_recommend);
        boolean isEnabled = recommendManager.hasData;
        shopScrollHelper.textRecommend = textRecommend;
        shopScrollHelper.recommendEnabled = isEnabled;
        shopScrollHelper.setRecommendFragment(recommendFragment);
        shopScrollHelper.activity = this;

        // This takes the scroll view from the activity rather than from contentRoot; both lookups use
        // the same id.
        CarrierUtils.applyFontScale(getApplicationContext(), this, findViewById(R.id.shop_scrollview), false);

        if (shopScrollHelper != null) {
            if (recommendText != null) {
                // The tracker is only updated when onCreate cached recommendation text, which
                // means the header is showing a recommendation.
                shopScrollHelper.update(false, true);
            }
        }

        // The screen view is reported under "shop" on every resume, including returns from other
        // screens.
        AnalyticsTracker.INSTANCE.sendScreen("shop", this);
    }

    /**
     * ショップ画面起動.
     *
     * @param activity 呼び出しもとのActivity
     */
    public static void launch(final Activity activity, final BasicData result, final Recommend recommend) {
        // The extra keys "basic_data" and "recommend" must match the keys onCreate reads back, or
        // the name and recommendation sections fall back to their empty states.
        final Intent intent = new Intent(activity, ShopActivity.class);
        intent.putExtra("basic_data", result);
        intent.putExtra("recommend", recommend);

        activity.startActivity(intent);
        // Called right after startActivity, this slides the new screen in with modal_in while the
        // caller stays still.
        activity.overridePendingTransition(R.anim.modal_in, R.anim.modal_non_anim);
    }

    @Override
    public void finish() {
        super.finish();
        // This mirrors launch: the screen below stays still while this one leaves with modal_out,
        // on every path that calls finish, including the toolbar close button.
        overridePendingTransition(R.anim.modal_non_anim, R.anim.modal_out);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When a configuration change is delivered here, the header recommendation is laid out
        // again; if the view cannot be found, the step is skipped.
        final TextRecommend recommend = (TextRecommend) findViewById(R.id.header_text_recommend);
        if (recommend != null) {
            recommend.updateLayout();
        }
    }
}
