/*
 * Builds a modal screen that lists services from a JSON document cached in the app's data
 * directory. AppUtils.useListLayout picks one of two arrangements: a two-pane list, where tapping
 * a section title on the left fades in that section's pane on the right, or a single column of
 * items with collapsible accordion bodies. onCreate inflates every section and item, tags content
 * views with the running entryCount and tags section titles with entryCount plus 200, so the
 * listeners can find both later with findViewWithTag. The first window focus does the setup that
 * needs measured sizes, and the application object holds the accordion states and the selected
 * title tag so they survive recreation.
 */
package jp.co.ixvano.mydocomo.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;

import app.ui.BaseMainActivity;
import app.base.core.screen.ServiceButtonClickListener;
import app.base.core.screen.ServiceLinkClickListener;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import internal.app.core.common.util.CarrierUtils;

import com.ixvano.android.mydocomo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionService;
import jp.co.ixvano.mydocomo.view.BounceScrollView;

import support.shared.view.common.InterpolationUtils;

/**
 * サービス一覧画面
 */
public class ServiceListActivity extends BaseMainActivity {
    /**
     * Set in onCreate and cleared on the first window focus, so the size-dependent setup in
     * onWindowFocusChanged runs exactly once, after the views have been measured.
     */
    public boolean focusPending;
    /**
     * Container that receives the section title views; in the normal arrangement it is the same
     * main column that holds the items, which is why title tags are offset by 200.
     */
    public int titleAreaId;
    /**
     * Layout and view ids for each inflated item, kept in fields so onCreate, the listeners and
     * onWindowFocusChanged all look up the same children.
     */
    public int contentLayoutRes = R.layout.servicelist_content;
    public int contentTitleId = R.id.servicelist_content_title;
    public int contentTextId = R.id.servicelist_content_text;
    public int contentButtonLayoutId = R.layout.servicelist_content_button;
    public int weblinkId = R.id.servicelist_content_weblink;
    public int weblinkTextId = R.id.servicelist_content_weblink_linktext;
    public int buttonAreaId = R.id.servicelist_content_button_area;

    /**
     * Ids inside each item for the accordion; the tap area's grandparent is the item view whose
     * tag gives the accordion index.
     */
    public int accordionTapAreaId = R.id.servicelist_accordion_tap_area;
    public int accordionButtonId = R.id.servicelist_accordion_button;
    public int foldingFlameId = R.id.servicelist_accordion_folding_flame;
    public int foldingMainId = R.id.servicelist_accordion_folding_main;
    /**
     * Fixed in onCreate; true selects the two-pane list arrangement, false the accordion column.
     */
    public boolean isListLayout;
    /**
     * Pane layout inflated once per section, and only in the list arrangement.
     */
    public int itemLayoutId;
    public int titleLayoutId = R.layout.servicelist_title;

    /**
     * Running tag for content views: it counts items in the normal arrangement and sections in the
     * list arrangement. It stops at 200, so content tags stay in 0..199 and title tags (count plus
     * 200) stay in 200..399, and the two ranges never match each other in findViewWithTag. Every
     * later loop walks tags 0 to entryCount-1.
     */
    public int entryCount = 0;

    /**
     * Indexed like the item tags: entry i holds item i's natural frame height, recorded once on
     * first focus and read by buildAccordionAnimators as the open height.
     */
    public List<Integer> foldedHeights = new ArrayList<>();  // 折り畳み部分の高さ

    /**
     * The right pane is scrolled back to the top on each title tap; the left column is scrolled to
     * the preselected title on first focus.
     */
    public BounceScrollView rightScroll;
    public BounceScrollView leftScroll;

    /**
     * Title tag (count plus 200) of the first section whose screen list matches the caller's
     * screen id. -1 means no match, and because no tag is negative, lookups with it return null.
     */
    public int initialSelectionTag = -1;

    //モーダルアニメーションOut
    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the default exit transition is replaced by the modal
        // slide-out on every close path, including the toolbar close button.
        this.overridePendingTransition(R.anim.modal_non_anim, R.anim.modal_out);
    }

    /**
     * レイアウト種別に応じてレイアウトをそれぞれ選択
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);

        // コンテンツの表示
        String fromScreenId = null;
        // The caller's screen id is optional; without it no section is preselected and the
        // previous selection, if any, is restored instead.
        if (getIntent() != null) {
            fromScreenId = getIntent().getStringExtra("from_screen_id");
        }

        isListLayout = (AppUtils.useListLayout(getApplicationContext()));

        int layoutResId;
        int layoutId;
        // Armed before any early return, so the first-focus handler still runs even when the
        // no-data view is shown; with entryCount at 0 its loops do nothing.
        focusPending = true;

        // In the list arrangement titles go to their own column and each section gets its own
        // pane; otherwise titles and items are appended to the same main column in reading order.
        if (isListLayout) {
            titleAreaId = R.id.servicelist_title_list;
            layoutResId = R.layout.servicelist_content_list;
            layoutId = R.id.servicelist_main;
        } else {
            titleAreaId = R.id.servicelist_main;
            layoutResId = R.id.servicelist_main;
            layoutId = R.id.servicelist_main;
        }
        itemLayoutId = layoutResId;

        rightScroll = findViewById(R.id.servicelist_content_right_scroll);
        leftScroll = findViewById(R.id.servicelist_content_left_scroll);

        // 中央揃えタイトルの設定
        Toolbar toolbar = findViewById(R.id.cToolbar);
        // Looks up the centred title inside the toolbar's nested view group and shows the screen
        // title there.
        TextView toolbarTitle = (TextView) InterpolationUtils.findNestedView(toolbar,
                R.id.cToolbar_ViewGroup,
                0,
                R.id.cToolbar_CenterTitle);

        toolbarTitle.setVisibility(View.VISIBLE);
        String title = getResources().getString(R.string.list_of_services_my_docomo_services);
        toolbarTitle.setText(title);

        //クローズボタン処理
        ImageButton closeButton = toolbar.findViewById(R.id.cToolbar_Close);

        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts empty so a missing or unreadable file still reaches fromJson; the null check
        // after parsing then decides whether the no-data view is shown.
        String target = "";
        java.io.InputStream is = null;
        try {
            Context context = getApplicationContext();
            // Reads screenconstruction.service from files/Screen under the app's private data
            // directory.
            java.io.File dir = new java.io.File(new StringBuffer(context.getApplicationInfo().dataDir).append("/files/Screen/").toString());
            java.io.File file = new java.io.File(dir, "screenconstruction.service");
            is = new java.io.FileInputStream(file);
            // The buffer is sized by available() and filled by a single read call, and the bytes
            // are decoded with the platform default charset.
            byte[] readBytes = new byte[is.available()];
            is.read(readBytes);
            target = new String(readBytes);
        } catch (java.io.IOException e) {
        } finally {
            // The stream is closed whether or not the read failed; a failure to close is ignored.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
        ScreenConstructionService targetService = ScreenConstructionService.fromJson(target);
        // With no parsed document, the no-data view replaces the main column and onCreate ends
        // before analytics are sent.
        if (targetService == null) {
            findViewById(R.id.servicelist_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.servicelist_main).setVisibility(View.GONE);
            return;
        }

        ScreenConstructionService service = ScreenConstructionService.fromJson(target);
        // service, serviceの配下、各ListがNULL場合、画面のコンテントが表示なし
        if (service == null || service.getService() == null
                || service.getService().getMydocomoServiceH1List() == null
                || service.getService().getMydocomoServiceH1List().size() == 0) {
            findViewById(R.id.servicelist_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.servicelist_main).setVisibility(View.GONE);
        } else {
            // At least one section must have both a title and a non-empty list; for example,
            // sections [no title, 3 items] and [title "A", no items] give false, and the no-data
            // view is shown.
            boolean isListShowFlg = false;
            for (ScreenConstructionService.Service.MydocomoServiceH1 mydocomoServiceH1 : service.getService().getMydocomoServiceH1List()) {
                if (mydocomoServiceH1.getList() == null || mydocomoServiceH1.getList().size() == 0 || mydocomoServiceH1.getTitle() == null) {

                } else {
                    isListShowFlg = true;
                    break;
                }
            }
            // タイトルとList両NULL場合、画面のコンテントが表示なし
            if (!isListShowFlg) {
                findViewById(R.id.servicelist_no_data).setVisibility(View.VISIBLE);
                findViewById(R.id.servicelist_main).setVisibility(View.GONE);
                return;
            }

            findViewById(R.id.servicelist_no_data).setVisibility(View.GONE);
            // Counts sections rejected by AppUtils.isValid. The count can reach the section total
            // only at the last section, and only when every earlier one was rejected too; the
            // return then also skips analytics.
            int invalidCount = 0;
            for (ScreenConstructionService.Service.MydocomoServiceH1 mydocomoServiceH1 : service.getService().getMydocomoServiceH1List()) {
                if (entryCount >= 200) { // リスト項目は200項目以上表示しない
                    break;
                }

                // 表示対象外の項目を数え、全て対象外なら表示なし
                if (!AppUtils.isValid(mydocomoServiceH1)) {
                    invalidCount++;
                    if (service.getService().getMydocomoServiceH1List().size() == invalidCount) {
                        findViewById(R.id.servicelist_no_data).setVisibility(View.VISIBLE);
                        return;
                    }
                    continue;
                }
                // 以下当項目にリスト項目がある場合のみ処理する
                if (!(AppUtils.isValid(mydocomoServiceH1) && mydocomoServiceH1.getList() != null
                        && mydocomoServiceH1.getList().size() > 0))
                    continue;

                // 欄外 サービスリスト選択
                // 選択リストのtag属性に連番を付ける
                String sectionTitle = mydocomoServiceH1.getTitle();
                LinearLayout titleArea = findViewById(titleAreaId);
                TextView sectionTitleView = (TextView) getLayoutInflater().inflate(titleLayoutId, titleArea, false);
                sectionTitleView.setText(sectionTitle);
                // In the list arrangement entryCount is this section's pane number, so subtracting
                // 200 from the title tag gives the pane tag. In the normal arrangement it is the
                // number of the section's first item.
                sectionTitleView.setTag(entryCount + 200);
                titleArea.addView(sectionTitleView);
                if (isListLayout) {
                    sectionTitleView.setOnClickListener(titleClickListener);
                    // Only the first title is made black here; onWindowFocusChanged sets the
                    // colours again for the restored selection.
                    if (entryCount == 0) {
                        sectionTitleView.setTextColor(ContextCompat.getColor(this, R.color.common_black));
                    }
                }

                // 欄外 サービスコンテンツ
                LinearLayout contentArea = null;
                if (isListLayout) {
                    FrameLayout scContentArea = this.findViewById(R.id.servicelist_content_area);
                    // Each section pane is inflated into the shared content area and tagged with
                    // the section number; only pane 0 is made visible and opaque here.
                    contentArea = (LinearLayout) getLayoutInflater().inflate(itemLayoutId, scContentArea, false);
                    scContentArea.addView(contentArea);
                    contentArea.setTag(entryCount);
                    if (entryCount == 0) {
                        contentArea.setVisibility(View.VISIBLE);
                        contentArea.setAlpha(1);
                    }
                } else {
                    // In the normal arrangement, items are added straight to the main column below
                    // their section title.
                    contentArea = findViewById(layoutId);
                }

                // リストの中に表示するコンテンツ
                String itemTitle;
                String content;

                ArrayList<ScreenConstructionService.Service.MydocomoServiceH1.Screen> screen = mydocomoServiceH1.getScreenList();
                // 選択すべきサービスリストのインデックスを取得する処理
                if (screen != null && !screen.isEmpty() && !TextUtils.isEmpty(fromScreenId)) {

                    for (ScreenConstructionService.Service.MydocomoServiceH1.Screen screendata : screen) { //リスト

                        try {
                            int cnt = Integer.parseInt(screendata.getContent()); //リストのcontent値
                            int id = Integer.parseInt(fromScreenId.substring(0, 4));//sceenIDの頭4桁を抜き取って

                            if (cnt == id) { //一致する


                                if (-1 == initialSelectionTag) { //initialSelectionTagの値が-1の場合のみ
                                    initialSelectionTag = entryCount + 200;
                                }
                                break;
                            }
                        } catch (NumberFormatException e) {
                            //do nothing
                        }

                    }
                }

                // 詳細エリア表示
                for (ScreenConstructionService.Service.MydocomoServiceH1.List deta : mydocomoServiceH1.getList()) {
                    if (entryCount >= 200) {
                        break;
                    }

                    // 1リスト
                    LinearLayout subItemLayout = (LinearLayout) getLayoutInflater().inflate(contentLayoutRes, contentArea, false);
                    // An item that fails isValid loses only its link row; its title, text and
                    // buttons are still built.
                    if (!AppUtils.isValid(deta)) {
                        subItemLayout.findViewById(weblinkId).setVisibility(View.GONE);
                    }

                    itemTitle = deta.getTitle();
                    // In the normal arrangement each item gets its own tag. In the list
                    // arrangement every item shares its section number with its pane; a view
                    // checks its own tag before its children, so a lookup that reaches the pane
                    // returns the pane first.
                    subItemLayout.setTag(entryCount);
                    contentArea.addView(subItemLayout);
                    // タイトル表示
                    TextView itemTitleView = (TextView) subItemLayout.findViewById(contentTitleId);
                    itemTitleView.setText(itemTitle);

                    //折りたたみ用の設定(通常レイアウト)
                    if (!isListLayout) { //通常レイアウト
                        // Normal arrangement only: the tap area toggles the accordion, and it
                        // carries the item title as its accessibility description.
                        Button accordionTapArea = (Button) subItemLayout.findViewById(accordionTapAreaId);
                        accordionTapArea.setOnClickListener(accordionClickListener);
                        accordionTapArea.setContentDescription(itemTitle);

                        ImageButton accordionButton = (ImageButton) subItemLayout.findViewById(accordionButtonId);
                        LinearLayout foldingFlame = (LinearLayout) subItemLayout.findViewById(foldingFlameId);

                    }

                    // 説明部分の表示
                    content = deta.getText();
                    TextView txtContent = (TextView) subItemLayout.findViewById(contentTextId);
                    txtContent.setText(content);
                    txtContent.setContentDescription(content);

                    //ボタンの表示
                    int showButtonCount = 0;
                    // Buttons are added only when the entry has a non-empty button list; invalid
                    // buttons are skipped and not inflated.
                    if (deta.getButtonList() != null && deta.getButtonList().size() != 0) {

                        int hiddenCount = 0;
                        for (ScreenConstructionService.Service.MydocomoServiceH1.List.Button btton : deta.getButtonList()) {
                            // The loop stops once every button in the list has been found hidden.
                            if (!AppUtils.isValid(btton)) {
                                hiddenCount++;
                                if (hiddenCount == deta.getButtonList().size()) {
                                    break;
                                }
                            } else {
                                showButtonCount++;

                                // Decides whether this button's bottom margin is removed. Example:
                                // with 3 valid buttons the third has showButtonCount 3, which is
                                // not below the size, so its margin becomes 0. If one button is
                                // invalid, the count never reaches 3 and every shown button keeps
                                // its margin. In the list arrangement the margin is always kept.
                                boolean isLatestButton = true;
                                if (isListLayout) {
                                    isLatestButton = false;
                                } else {
                                    if (deta.getButtonList().size() > showButtonCount) {
                                        isLatestButton = false;
                                    }
                                }

                                LinearLayout buttonArea = (LinearLayout) subItemLayout.findViewById(buttonAreaId);
                                View inflatedView = getLayoutInflater().inflate(contentButtonLayoutId, buttonArea, false);
                                Button targetButton = inflatedView.findViewById(R.id.service_list_button);
                                targetButton.setText(btton.getText());
                                buttonArea.addView(inflatedView);

                                // Taps go to ServiceButtonClickListener, which receives this
                                // screen and the button's data.
                                targetButton.setOnClickListener(new ServiceButtonClickListener(this, btton));
                                // 最後のボタンにすると、マージンが不要なので、下の余白（マージン）を削除
                                if (true == isLatestButton) {
                                    // The cast holds because inflating with buttonArea as root
                                    // gives the view LinearLayout parameters, which carry margins.
                                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) inflatedView.getLayoutParams();
                                    params.bottomMargin = 0;
                                    inflatedView.setLayoutParams(params);
                                }
                            }
                        }
                    }

                    // リンクの表示
                    if (TextUtils.isEmpty(deta.getLinkText()) || TextUtils.isEmpty(deta.getLink())) {
                        subItemLayout.findViewById(weblinkId).setVisibility(View.GONE);
                    } else {
                        RelativeLayout weblinkArea = subItemLayout.findViewById(weblinkId);
                        TextView weblinkText = subItemLayout.findViewById(weblinkTextId);
                        weblinkText.setText(deta.getLinkText());
                        // Link taps go to ServiceLinkClickListener, which receives this screen and
                        // the whole entry.
                        weblinkArea.setOnClickListener(new ServiceLinkClickListener(this, deta));
                    }
                    if (!isListLayout) {
                        // Normal arrangement: one tag per item, so accordion indices follow item
                        // order across all sections.
                        entryCount++;
                    }

                }
                if (isListLayout) {
                    // List arrangement: one tag per section, advanced only after all its items
                    // have been tagged with the same number.
                    entryCount++;
                }
            }
            // Reached only when content was built; every no-data path returns or skips this branch
            // first.
            AnalyticsTracker.INSTANCE.sendScreen("service_list", this);
        }
    }

    // 欄外 サービスリスト選択
    public View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Taps within 300 ms of the previous one are ignored; a delayed runnable on the UI
            // looper releases the lock, and the bar animation has the same length.
            if (clickLocked) {
                return;
            }
            clickLocked = true;
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickLocked = false;
                }
            }, 300);

            // アニメーションの実行
            ArrayList<Animator> animList = new ArrayList<Animator>();

            // 選択バーを選択中の要素のY軸にあわせる
            MyDocomoApplication application = (MyDocomoApplication) getApplication();
            // Stored as a string on the application so the first-focus handler can reselect this
            // title after the screen is recreated.
            application.selectedTitleTag = String.valueOf(v.getTag());
            LinearLayout selectBar = findViewById(R.id.servicelist_title_select);
            // ObjectAnimator drives the "Y" property through setY, moving the bar from where it is
            // now to the tapped title's Y.
            Float fromY = selectBar.getY();
            Float toY = v.getY();

            ObjectAnimator objectAnimator = ObjectAnimator
                    .ofFloat(selectBar, "Y", fromY, toY);
            objectAnimator.setDuration(300);

            animList.add(objectAnimator);

            // サービスコンテンツのフェードイン・アウト
            int index = (int) v.getTag() - 200;
            // The selected pane gets the open animator and becomes visible when it starts. Each
            // other pane that is not INVISIBLE gets the close animator and becomes GONE when it
            // ends. A pane that is already GONE also differs from INVISIBLE, so it is given a
            // close animation too.
            for (int i = 0; i < entryCount; i++) {
                LinearLayout serviceArea = findViewById(R.id.servicelist_main);
                LinearLayout subItemLayout = serviceArea.findViewWithTag(i);
                Animator serviceDetailsAnimator;
                if (i == index) { // フェードイン
                    serviceDetailsAnimator = AnimatorInflater
                            .loadAnimator(getApplicationContext(), R.animator.servicelist_content_area_open);
                    serviceDetailsAnimator.setTarget(subItemLayout);
                    serviceDetailsAnimator.addListener(new VisibilityAnimatorListener(subItemLayout, true));
                    animList.add(serviceDetailsAnimator);
                    if (isListLayout) {
                        TextView textView = findViewById(titleAreaId).findViewWithTag(i + 200);
                        textView.setTextColor(ContextCompat.getColor(ServiceListActivity.this, R.color.common_black));
                    }
                } else // フェードアウト
                if (View.INVISIBLE != subItemLayout.getVisibility()) {
                    serviceDetailsAnimator = AnimatorInflater
                            .loadAnimator(getApplicationContext(), R.animator.servicelist_content_area_close);
                    serviceDetailsAnimator.setTarget(subItemLayout);
                    serviceDetailsAnimator.addListener(new VisibilityAnimatorListener(subItemLayout, false));
                    animList.add(serviceDetailsAnimator);
                    if (isListLayout) {
                        TextView textView = findViewById(titleAreaId).findViewWithTag(i + 200);
                        textView.setTextColor(ContextCompat.getColor(ServiceListActivity.this, R.color.common_dark_gray));
                    }
                }
            }

            //右側のエリアをトップ位置に戻す
            rightScroll.smoothScrollTo(0, 0);

            // The bar move and all the fades start together as one set.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animList);
            animatorSet.start();
        }
    };

    // タイトル連打防止フラグ
    public boolean clickLocked = false;

    // 折りたたみボタン押下
    public View.OnClickListener accordionClickListener = new View.OnClickListener() {
        // Toggles one item's accordion and records the new state on the application.
        @Override
        public void onClick(View v) {

            //tag情報を取り出す
            View itemView = (View) v.getParent().getParent();
            int index = (int) itemView.getTag();
            List<Animator> list = new ArrayList<>();
            int id;
            // A linear search over the tags; id stops at the index when it lies in
            // 0..entryCount-1, otherwise it reaches entryCount and nothing is toggled, although
            // the empty animator set is still started.
            for (id = 0; id < entryCount; id++) {
                LinearLayout serviceArea = findViewById(R.id.servicelist_main);
                LinearLayout subItemLayout = serviceArea.findViewWithTag(id);

                LinearLayout foldingFlame = (LinearLayout) subItemLayout.findViewById(foldingFlameId);
                if (id == index) { // インデックス一致したもの
                    break;
                }
            }
            if (id < entryCount) { // 一致したものがある場合のみ
                MyDocomoApplication application = (MyDocomoApplication) getApplication();

                LinearLayout serviceArea = findViewById(R.id.servicelist_main);
                LinearLayout subItemLayout = serviceArea.findViewWithTag(id);
                // The action is chosen from the frame's current height: 0 means collapsed and
                // opens it, and any other height, including one partway through an animation,
                // closes it.
                LinearLayout foldingFlame = (LinearLayout) subItemLayout.findViewById(foldingFlameId);

                // フレームの高さの状態を確認
                if (foldingFlame.getHeight() == 0) {
                    // 開く
                    list.addAll(buildAccordionAnimators(ServiceListActivity.this, id, true));
                    // スクリーンが破棄されても復元できるよう登録
                    while(application.accordionOpenStates.size() <= id) {
                        // The list is padded with false up to the index before the set call. For
                        // example, with id 4 and size 2, three falses are added to reach size 5,
                        // then element 4 becomes true.
                        application.accordionOpenStates.add(false);
                    }
                    application.accordionOpenStates.set(id, true);
                } else {
                    // 閉じる
                    list.addAll(buildAccordionAnimators(ServiceListActivity.this, id, false));
                    // スクリーンが破棄されても復元できるよう登録
                    while(application.accordionOpenStates.size() <= id) {
                        application.accordionOpenStates.add(false);
                    }
                    // The closed state is saved the same way, so a recreated screen collapses this
                    // item again on first focus.
                    application.accordionOpenStates.set(id, false);

                }
            }
            // Arrow rotation and both height animations run together.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(list);
            animatorSet.start();
        }
    };

    // 特定のアイテムのアコーディオンを操作するAnimator群を生成
    public static List<Animator> buildAccordionAnimators(ServiceListActivity activity, int index, boolean isOpen) {

        // Opening animates from 0 to the recorded height, and closing animates the reverse.
        // foldedHeights must already hold this index, which the first-focus handler provides, or
        // get throws.
        List<Animator> result = new ArrayList<>();
        int startViewHeight = 0;
        int endViewHeight = 0;
        Animator buttonRotateAnimator;
        if (true == isOpen) { // 開く
            // The arrow rotation animator comes from a resource, with separate open and close
            // versions.
            buttonRotateAnimator = AnimatorInflater.loadAnimator(activity.getApplicationContext(), R.animator.accordion_button_open);
            endViewHeight = activity.foldedHeights.get(index);
        } else { // 閉じる
            buttonRotateAnimator = AnimatorInflater.loadAnimator(activity.getApplicationContext(), R.animator.accordion_button_close);
            startViewHeight = activity.foldedHeights.get(index);
        }

        LinearLayout serviceArea = activity.findViewById(R.id.servicelist_main);
        // The item is found by its tag in the main column, the same tag the click listener
        // matched.
        LinearLayout subItemLayout = serviceArea.findViewWithTag(index);
        ImageButton accordionButton = (ImageButton) subItemLayout.findViewById(R.id.servicelist_accordion_button);
        buttonRotateAnimator.setTarget(accordionButton);
        result.add(buttonRotateAnimator);

        LinearLayout foldingFlame = (LinearLayout) subItemLayout.findViewById(R.id.servicelist_accordion_folding_flame);
        // The outer frame and the inner body are given the same height range, so they grow or
        // shrink in step.
        ValueAnimator flameAnimator = activity.createHeightAnimator(foldingFlame, startViewHeight, endViewHeight);
        flameAnimator.setTarget(foldingFlame);
        result.add(flameAnimator);

        LinearLayout foldingMain = (LinearLayout) subItemLayout.findViewById(R.id.servicelist_accordion_folding_main);

        // 開く＝0 -> 規定値
        // 閉じる＝規定値 -> 0
        ValueAnimator mainAnimator = activity.createHeightAnimator(foldingMain, startViewHeight, endViewHeight);
        mainAnimator.setTarget(foldingMain);
        result.add(mainAnimator);

        return result;
    }

    // Viewの高さを動的に変更するAnimator生成
    public final ValueAnimator createHeightAnimator(final View target,
                                               int start,
                                               int end) {
        // Animates an int from start to end over a duration taken from a resource integer, and
        // writes each frame's value into the target's layout height.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(getResources().getInteger(R.integer.mail_service_setting_accordion_duration));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                applyHeight(ServiceListActivity.this, target, value);
            }
        });
        return valueAnimator;
    }

    // View高さの適用
    public static void applyHeight(ServiceListActivity activity, View view, int value) {
        // Writing the height into the layout parameters and setting them again requests a new
        // layout, so each frame's height takes effect.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = value;
        view.setLayoutParams(params);
    }

    /**
     * Instance version of applyHeight, used on first focus to collapse closed accordions
     * immediately, without animation.
     */
    public final void setViewHeight(View view, int value) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = value;
        view.setLayoutParams(params);
    }

    // サービスコンテンツ表示用アニメーションリスナ
    public class VisibilityAnimatorListener
            implements Animator.AnimatorListener {

        /**
         * The pane to show or hide, and whether the animation opens it.
         */
        public View view = null;
        public boolean opening = false;

        public VisibilityAnimatorListener(View view, boolean opening) {

            this.view = view;
            this.opening = opening;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

            // A closing pane becomes GONE only when its fade-out ends, so the fade stays visible
            // and the pane then leaves the layout.
            if (!opening) {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {

            // An opening pane is made visible as its animation starts, so the fade-in can be seen.
            if (true == opening) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // CarrierUtils.applyFontScale is applied to the scroll view again on every resume, not
        // only once.
        final View prologue = findViewById(R.id.servicelist_scrollview);
        CarrierUtils.applyFontScale(getApplicationContext(), this, prologue, false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Views have measured heights here, unlike in onCreate, so the setup that depends on sizes
        // is done on the first focus.
        super.onWindowFocusChanged(hasFocus);
        if (false == isListLayout && true == focusPending) { // 通常レイアウトの処理
            focusPending = false;
            MyDocomoApplication application = (MyDocomoApplication) getApplication();

            // 全アイテムを初期もしくは前回選択した状態に戻す
            LinearLayout serviceArea = findViewById(R.id.servicelist_main);

            // Each item's natural frame height is recorded before any collapse, so later open
            // animations know their target. Items with no stored state or a stored false are
            // collapsed to 0 in both frame and body. Open items keep their height, and their arrow
            // is turned 180 degrees. For example, with states [true] and three items, item 0 stays
            // open and items 1 and 2 collapse.
            for (int index = 0; index < entryCount; index++) {
                LinearLayout subItemLayout = serviceArea.findViewWithTag(index);
                LinearLayout foldingFlame = (LinearLayout) subItemLayout.findViewById(foldingFlameId);
                // 現在の高さを取得する
                int nowHeight = foldingFlame.getHeight();
                foldedHeights.add(nowHeight);
                // 前回開いていなかった項目は高さ0にして閉じる
                if (application.accordionOpenStates.size() <= index ? true : !application.accordionOpenStates.get(index)) {
                    setViewHeight(foldingFlame, 0);
                    LinearLayout foldingMain = (LinearLayout) subItemLayout.findViewById(foldingMainId);
                    setViewHeight(foldingMain, 0);
                } else {
                    ImageButton accordionButton = (ImageButton) subItemLayout.findViewById(accordionButtonId);
                    accordionButton.setRotation(180);
                }
            }

            // 遷移元に対応する項目までスクロール
            TextView textView = findViewById(titleAreaId).findViewWithTag(initialSelectionTag); // 選択肢項目
            if (null != textView) {
                ScrollView scrollView = findViewById(R.id.servicelist_scrollview);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, textView.getTop());
                    }
                });
            }
        } else if (true == isListLayout && true == focusPending) { // リストレイアウトの処理
            focusPending = false;

            // The caller's preselection wins and is also saved as the current selection; otherwise
            // the previously saved tag is restored. For example, a saved "202" restores title 202
            // and pane 2.
            int selectedId = 0;
            MyDocomoApplication application = (MyDocomoApplication) getApplication();
            TextView textView = null;
            TextView selected = findViewById(titleAreaId).findViewWithTag(initialSelectionTag); // 選択肢項目
            if (null != selected) {
                textView = findViewById(titleAreaId).findViewWithTag(initialSelectionTag); // 選択肢項目
                application.selectedTitleTag = String.valueOf(initialSelectionTag);
            } else {
                if ((!TextUtils.isEmpty(application.selectedTitleTag))) {
                    selectedId = Integer.parseInt(application.selectedTitleTag);
                    textView = findViewById(titleAreaId).findViewWithTag(selectedId); // 選択肢項目
                }

            }
            if (null != textView) {
                // The bar is placed directly with setY, with no animation, on first display.
                Float toY = textView.getY();

                LinearLayout selectBar = findViewById(R.id.servicelist_title_select);
                selectBar.setY(toY);

                int index = (int) textView.getTag() - 200;
                // Panes are shown or hidden at once rather than animated, following the same
                // INVISIBLE rule as the tap handler.
                for (int i = 0; i < entryCount; i++) {
                    LinearLayout serviceArea = findViewById(R.id.servicelist_main);
                    LinearLayout subItemLayout = serviceArea.findViewWithTag(i);
                    if (i == index) { // 選択中
                        subItemLayout.setVisibility(View.VISIBLE);
                        subItemLayout.setAlpha(1);
                        textView.setTextColor(ContextCompat.getColor(ServiceListActivity.this, R.color.common_black));
                    } else if (View.INVISIBLE != subItemLayout.getVisibility()) { // 非選択中
                        subItemLayout.setVisibility(View.GONE);
                        subItemLayout.setAlpha(0);
                        TextView textView1 = findViewById(titleAreaId).findViewWithTag(i + 200);
                        textView1.setTextColor(ContextCompat.getColor(ServiceListActivity.this, R.color.common_dark_gray));
                    }
                }
            }
            // 選択場所まで移動させる
            TextView select = findViewById(titleAreaId).findViewWithTag(initialSelectionTag); // 選択肢項目
            // The left column scrolls only when there is a preselection from the caller, not for a
            // restored selection.
            if (null != select) {
                leftScroll.smoothScrollTo(0, select.getTop());
            }
        }
    }
}
