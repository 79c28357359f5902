/*
 * Shows a searchable list of procedures built from JSON files kept on the device. A
 * screen-construction file supplies headings, items, buttons and links, a search file supplies
 * keyword data for matching, a suggest file feeds the autocomplete, and an encrypted file keeps up
 * to five recent searches. onCreate reads these files and either renders the full list or, when
 * the intent carries a keyword, calls search. search checks the input, updates history, clears the
 * lists and rebuilds them from the matching items. Phones show items as accordion rows in one
 * column, while tablets show heading titles on one side and one content area per heading, switched
 * by tapping a title; integer view tags link the two sides, with areas and rows tagged
 * contentCount and titles tagged contentCount plus 200.
 */
package jp.co.ixvano.mydocomo.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.ixvano.mydocomo.view.StatusChangeListener;
import app.ui.BaseMainActivity;
import app.mobile.portal.client.activity.LinkClickListener;
import app.mobile.portal.client.activity.ProcedureSortComparator;
import app.mobile.portal.client.activity.ReservationClickListener;
import app.mobile.portal.client.activity.SearchEditorActionListener;
import app.mobile.portal.client.activity.SearchFocusChangeListener;
import app.mobile.portal.client.activity.SearchIconClickListener;
import network.NetworkUtils;
import app.mobile.portal.client.common.StringUtils;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import internal.app.core.common.util.CarrierUtils;
import app.mobile.portal.client.util.SuggestSortComparator;
import app.widget.DeepLinkHandler;
import com.ixvano.android.mydocomo.R;

import androidx.core.content.ContextCompat;

import support.shared.view.common.InterpolationUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionCommonField;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionProcedures;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionProcedures.Procedures.MydocomoProceduresH1;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionProcedures.Procedures.SearchResultInfoForZeroLinkGaLabel;
import jp.co.ixvano.mydocomo.gson.SearchDataInfo;
import jp.co.ixvano.mydocomo.gson.SearchDataInfo.SearchData;
import jp.co.ixvano.mydocomo.gson.SearchDataInfo.SearchData.Keyword;
import jp.co.ixvano.mydocomo.gson.SearchHistory;
import jp.co.ixvano.mydocomo.gson.SuggestDataInfo;
import jp.co.ixvano.mydocomo.view.BounceScrollView;
import jp.co.ixvano.mydocomo.view.ExpandableLayout;
import jp.co.ixvano.mydocomo.view.SuggestAutoCompleteTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rendering state lives in fields shared by onCreate, search, the inner adapters and the click
 * listeners. contentCount is both the render counter and the source of every view tag, so search
 * resets it to zero before adding any view.
 */
public class ProcedureActivity extends BaseMainActivity {
    /**
     * タイトルレイアウト
     */
    public int titleLayoutId = R.layout.precedure_list_title;
    /**
     * コンテンツレイアウト
     */
    public int contentLayoutId = R.layout.producer_list_content;
    /**
     * コンテンツタイトルID
     */
    public int contentTitleId = R.id.servicelist_content_title;
    /**
     * コンテンツテキストID
     */
    public int contentTextId = R.id.servicelist_content_text;
    /**
     * コンテンツボタンレイアウト
     */
    public int contentButtonLayoutId = R.layout.procedure_content_button;
    /**
     * タイトルリストID
     */
    public int titleListId;
    /**
     * コンテンツリスト（タブレット：レイアウト、スマホ：ID）
     */
    public int contentListId;
    /**
     * ボタンエリアID
     */
    public int buttonAreaId = R.id.servicelist_content_button_area;
    /**
     * アコーディオンタップ領域ID
     */
    public int accordionTapAreaId = R.id.servicelist_accordion_tap_area;
    /** 検索履歴ファイル名 */
    private static final String PROCEDURE_FILE_NAME = "history.history";
    /** スマホとタブレットの判定 */
    public boolean isTablet = false;
    /** 初回のウィンドウフォーカス判定 */
    public boolean firstWindowFocus = false;
    /** コンテンツ数 */
    public int contentCount = 0;
    /** 項目数 */
    public int itemCount = 0;
    /**
     * タイトルの最大行数
     */
    public int titleMaxLines = 3;
    /**
     * タブレットの場合：選択中のタイトルView
     */
    public TextView selectedTitleView = null;

    /**
     * Set true by search so that onConfigurationChanged re-anchors the tablet selection panel to
     * the first title (tag 200) instead of an older selectedTitleView. A title click, a
     * zero-result search and the re-layout in onConfigurationChanged clear it again.
     */
    public Boolean resetSelectedTitle = false;

    /**
     * サジェストテキストView
     */
    public SuggestAutoCompleteTextView searchEditText;
    /**
     * 検索キーワード
     */
    public String searchKeyword;
    /**
     * 入力コントロール
     */
    public InputMethodManager inputMethodManager;
    /**
     * Filled either in onCreate, when no keyword is passed, or by the first search, and then
     * reused. search writes sort values onto the entries it holds, so those values persist between
     * searches.
     */
    public ScreenConstructionProcedures screenConstruction; // 画面構成JSONクラス

    /**
     * Only assigned on tablets; titleClickListener scrolls it back to the top whenever another
     * heading is chosen.
     */
    public BounceScrollView contentScrollView; // スクロールView

    /**
     * サジェストJson
     */
    public SuggestDataInfo suggestDataInfo;
    /**
     * 検索用Json
     */
    public SearchDataInfo searchDataInfo;
    /**
     * 履歴のリスト
     */
    public SearchHistory searchHistory; // 検索履歴Jsonクラス
    /**
     * The same list object that SuggestAdapter clones into its filter results and edits when a row
     * is deleted; search reorders it and saveHistory writes it to disk.
     */
    public ArrayList<String> historyList; // 検索履歴リスト
    /**
     * サジェストアイテムのリスト
     */
    public ArrayList<SuggestDataInfo.SuggestItem> suggestItems;

    public ProcedureActivity() {
        new ArrayList<>();
    }

    /**
     * ソフトキーボードが表示されていれば閉じます
     *
     * @param activity 対象のActivity
     */
    public static void hideKeyboardIfShown(ProcedureActivity activity) {
        // Infers whether the soft keyboard is open from how much of the decor view lies below the
        // visible display frame, after discounting the navigation bar. Example: decor height 2000,
        // visible bottom 1080, real height 2000 and usable height 1880 give 920 − 120 = 800, so
        // the keyboard is hidden; with the keyboard closed the bottom is 1880 and 120 − 120 = 0
        // leaves it alone.
        int height = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int keyboardHeight = height - rect.bottom;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        // getMetrics gives the height available to apps and getRealMetrics the full display
        // height, so their difference is taken as the navigation bar height, and zero when they
        // are equal.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // ナビゲーションバーの高さを除いて判定
        int navigationBarHeight = realHeight > usableHeight ? realHeight - usableHeight : 0;
        if (keyboardHeight - navigationBarHeight != 0) {
            // Uses the inputMethodManager field, so this must not run before onCreate has assigned
            // it.
            activity.inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * アコーディオンのアイコンを回転させます
     *
     * @param activity  対象のActivity
     * @param view      回転させるView
     * @param direction 1: 360→180、2: 180→360
     */
    public static void rotateAccordionIcon(ProcedureActivity activity, View view, int direction) {
        // A direction other than 1 or 2 leaves the animator null, so nothing runs. Direction 1
        // ends at 180 degrees (flipped) and direction 2 ends at 360 (upright), each over 200 ms.
        ObjectAnimator animator = null;
        if (direction == 1) {
            animator = ObjectAnimator.ofFloat(view, "rotation", 360.0F, 180.0F);
        } else if (direction == 2) {
            animator = ObjectAnimator.ofFloat(view, "rotation", 180.0F, 360.0F);
        }
        if (animator != null) {
            animator.setDuration(200L);
            animator.start();
        }
    }

    /**
     * Loads suggest data and search history, then either runs search for an incoming keyword or
     * renders every heading from the screen file, and finally wires the search box. All file reads
     * happen here on the UI thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procedure);
        MyDocomoApplication ma = (MyDocomoApplication) getApplication();

        // スマホとタブレットを判定
        isTablet = AppUtils.isTabletLayout(getApplicationContext());
        // Marks that the window has not yet gained focus; onWindowFocusChanged clears it on the
        // first call.
        firstWindowFocus = true;
        // title
        if (isTablet) { // タブレットの場合
            // レイアウトを取得
            titleListId = R.id.procedure_title_list;
            // On tablets the content list id names a layout that createContentLayout inflates once
            // per heading, while titles go into their own list.
            contentListId = R.layout.servicelist_content_list;
        } else {
            // On phones titles and content rows share the single servicelist_main LinearLayout, so
            // addTitleView and createContentLayout append to it in the order they are called.
            titleListId = R.id.servicelist_main;
            contentListId = R.id.servicelist_main;
        }

        // 入力コントロール取得
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Phones leave contentScrollView null; only the tablet title click uses it.
        if (isTablet) {
            // スクロールView設定
            contentScrollView = findViewById(R.id.procedure_content_right_scroll);
            BounceScrollView leftScrollView = findViewById(R.id.procedure_content_left_scroll);
        }

        // Toolbar設定
        Toolbar toolbar = findViewById(R.id.cToolbar);
        // タイトル設定
        TextView cToolbarCenterTitle = (TextView) InterpolationUtils.findNestedView(toolbar, R.id.cToolbar_ViewGroup, 0,
                R.id.cToolbar_CenterTitle);
        cToolbarCenterTitle.setVisibility(View.VISIBLE);
        cToolbarCenterTitle.setText(getResources().getString(R.string.title_procedure_list));
        // 「閉じる」押下処理
        ImageButton imageButtonClose = toolbar.findViewById(R.id.cToolbar_Close);
        imageButtonClose.setVisibility(View.VISIBLE);
        // The close button finishes the activity, which also plays the modal exit transition set
        // in finish().
        imageButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // サジェストJsonを取得
        if (null == suggestDataInfo) {
            // Runs only if suggest data is not already held. Reads the whole file in one go,
            // sizing the buffer with available(). A missing or unreadable file leaves strSuggest
            // empty, and that empty text is still handed to fromJson.
            FileInputStream inSuggest = null;
            String strSuggest = "";
            try {
                inSuggest = openFileInput("suggest.suggest");
                byte[] buffer = new byte[inSuggest.available()];
                inSuggest.read(buffer);
                strSuggest = new String(buffer);
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                if (inSuggest != null) {
                    try {
                        inSuggest.close();
                    } catch (IOException e) {
                    }
                }
            }
            suggestDataInfo = SuggestDataInfo.fromJson(strSuggest);
        }
        // Validation, sorting and normalization happen once here, so the filter, which runs as the
        // user types, only compares prepared strings.
        if (null != suggestDataInfo && null != suggestDataInfo.getProceduresSuggestList()) {
            suggestItems = suggestDataInfo.getProceduresSuggestList();
            // サジェストデータのチェックとソート
            if (null != suggestItems) {
                // 不正なデータを削除
                Iterator<SuggestDataInfo.SuggestItem> checkItr = suggestItems.iterator();
                // Removes entries the filter cannot use: null items, items missing sort, key or
                // yuragi, and items whose key countChars reports as below one.
                while (checkItr.hasNext()) {
                    SuggestDataInfo.SuggestItem sitem = checkItr.next();
                    if (null == sitem || TextUtils.isEmpty(sitem.getSort()) || TextUtils.isEmpty(sitem.getKey())
                            || TextUtils.isEmpty(sitem.getYuragi()) ||
                            1 > StringUtils.countChars(sitem.getKey())) {
                        checkItr.remove();
                    }
                }
                // ソート順に並び換え
                Collections.sort(suggestItems, new SuggestSortComparator());

                // 「yuragi」を平仮名に変換して、サジェストデータの検索用文字作成
                for (SuggestDataInfo.SuggestItem sitem : suggestItems) {
                    // Splits yuragi on commas and passes each variant through the same convert,
                    // normalize, toHiragana and lowercase chain that SuggestFilter applies to
                    // typed terms, so the prefix test compares like with like. Example: yuragi
                    // "a,b" yields a two-entry list.
                    ArrayList<String> arrayListYuragi = new ArrayList<String>();
                    ArrayList<String> ar = new ArrayList<String>(Arrays.asList(sitem.getYuragi().split(",")));
                    Iterator<String> iteratorYuragi = ar.iterator();
                    while (iteratorYuragi.hasNext()) {
                        String word = iteratorYuragi.next();
                        word = StringUtils.convert(word);
                        word = StringUtils.normalize(word);
                        word = StringUtils.toHiragana(word);
                        word = word.toLowerCase();
                        arrayListYuragi.add(word);
                    }
                    // 平仮名に変換した「yuragi」文字リストをサジェストデータに追加
                    sitem.setYuragiList(arrayListYuragi);
                    // 「key」の処理
                    String key = StringUtils.convert(sitem.getKey());
                    // The key goes through the same chain but is stored separately as keyHiragana,
                    // because getKey() stays unchanged and is what the dropdown displays and
                    // searches.
                    key = StringUtils.normalize(key);
                    key = StringUtils.toHiragana(key);
                    key = key.toLowerCase();
                    sitem.setKeyHiragana(key);
                }
            }
        }

        // 履歴JSON情報を取得
        FileInputStream inHistory = null;
        // The history file is stored encrypted, so its raw bytes pass through the application's
        // dbHelper.decrypt, the counterpart of encrypt in saveHistory. Read errors leave the JSON
        // empty.
        String historyJson = "";
        try {
            inHistory = openFileInput(PROCEDURE_FILE_NAME);
            byte[] buffer = new byte[inHistory.available()];
            inHistory.read(buffer);
            historyJson = ((MyDocomoApplication) getApplicationContext()).dbHelper.decrypt(buffer);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (inHistory != null) {
                try {
                    inHistory.close();
                } catch (IOException e) {
                }
            }
        }

        // A missing history list falls back to a new empty one, so historyList is non-null after
        // this point and the filter can read its size without a check.
        searchHistory = SearchHistory.fromJson(historyJson);
        if (null != searchHistory && null != searchHistory.getProceduresSearchHistoryList()) {
            historyList = searchHistory.getProceduresSearchHistoryList();
        } else {
            historyList = new ArrayList<String>();
        }

        // The adapter starts with no items; SuggestFilter fills it from history and suggestions
        // each time the text view filters.
        SuggestAdapter adapter = new SuggestAdapter(this, R.layout.suggest_item, new ArrayList<Object>());

        searchEditText = findViewById(R.id.search_et);

        // DropdownList背景
        searchEditText.setDropDownBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.suggest_kadomaru));
        // DropdownList 縦軸余白
        searchEditText.setDropDownVerticalOffset(0);
        searchEditText.setAdapter(adapter);

        searchEditText.setOnFocusChangeListener(new SearchFocusChangeListener(this));

        Intent data = getIntent();
        if (null != data) {
            // A non-empty key_word extra runs a search at once and skips the default list.
            // Otherwise the screen-construction file is read and every valid heading is shown.
            searchKeyword = data.getStringExtra("key_word");
            if (!TextUtils.isEmpty(searchKeyword)) { // 引き継ぎのキーワードがあれば
                search(searchKeyword);

            } else { // 引き継ぎのキーワードがなかったら
                FileInputStream inScreen = null;
                String strScreen = "";
                try {
                    // Unlike the other files, this one is read from a Screen folder under the
                    // app's data directory rather than through openFileInput, and it is not
                    // decrypted.
                    File file = new File(
                            new StringBuffer(getApplicationContext().getApplicationInfo().dataDir)
                                    .append("/files/Screen/").toString(),
                            "screenconstruction.procedures");
                    inScreen = new FileInputStream(file);
                    byte[] buffer = new byte[inScreen.available()];
                    inScreen.read(buffer);
                    strScreen = new String(buffer);
                } catch (IOException e) {
                } finally {
                    if (null != inScreen) {
                        try {
                            inScreen.close();
                        } catch (IOException e) {
                        }
                    }
                }

                if (null != ScreenConstructionProcedures.fromJson(strScreen)) {
                    screenConstruction = ScreenConstructionProcedures.fromJson(strScreen); // 画面構成情報取得
                    if (null != screenConstruction && null != screenConstruction.getProcedures()
                            && null != screenConstruction.getProcedures().getMydocomoProceduresH1()
                            && 0 != screenConstruction.getProcedures().getMydocomoProceduresH1().size()) {
                        // have_dates becomes true as soon as one heading has a title and a
                        // non-empty list. Without such a heading, the no-data message replaces the
                        // search title and the list.
                        boolean have_dates = false;
                        for (MydocomoProceduresH1 item : screenConstruction.getProcedures().getMydocomoProceduresH1()) {
                            if (null != item.getList() && 0 != item.getList().size() && null != item.getTitle()) {
                                have_dates = true;
                                break;
                            }
                        }

                        if (!have_dates) { // データ(タイトル)が無い場合
                            findViewById(R.id.servicelist_no_data).setVisibility(View.VISIBLE);
                            findViewById(R.id.search_title).setVisibility(View.GONE);
                            findViewById(R.id.servicelist_main).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.servicelist_no_data).setVisibility(View.GONE);
                        }
                        LinearLayout area = null;
                        // 無効なタイトルの数
                        int emptyCount = 0;
                        // Renders headings in order until contentCount reaches 200. Phones count
                        // rows and tablets count headings, so the cap limits different things per
                        // device. Keeping content tags below 200 also keeps them apart from title
                        // tags, which start at 200.
                        for (MydocomoProceduresH1 data_h1 : screenConstruction.getProcedures().getMydocomoProceduresH1()) {
                            if (contentCount >= 200) {
                                break;
                            }
                            // emptyCount reaches the heading count only when every heading is
                            // invalid, so the no-data message appears only in that case.
                            if (!AppUtils.isValid(data_h1)) {
                                emptyCount++;
                                // 全てのタイトルが無効なら「データなし」を表示
                                if (emptyCount == screenConstruction.getProcedures().getMydocomoProceduresH1().size()) {
                                    findViewById(R.id.servicelist_no_data).setVisibility(View.VISIBLE);
                                    break;
                                }
                            } else if (AppUtils.isValid(data_h1) && null != data_h1.getList()
                                    && data_h1.getList().size() > 0) {
                                // The title comes before its content area. addTitleView tags the
                                // title with contentCount + 200 and createContentLayout tags the
                                // tablet area with contentCount, both before the counter moves, so
                                // a title and its area share one base number.
                                addTitleView(data_h1.getTitle(), titleMaxLines);
                                area = createContentLayout(); // コンテンツエリアにコンテンツレイアウトを作成して追加
                                for (MydocomoProceduresH1.List list : data_h1.getList()) {
                                    if (contentCount >= 200) {
                                        break;
                                    }
                                    if (!AppUtils.isValid(list)) {
                                        continue;
                                    }
                                    ViewGroup item = (ViewGroup) getLayoutInflater().
                                            inflate(contentLayoutId, area, false);
                                    String title_list = list.getTitle();

                                    // The row tag is the current contentCount; on tablets every
                                    // row of one heading carries the same number as its area.
                                    item.setTag(contentCount);
                                    area.addView(item);
                                    TextView title_item = item.findViewById(contentTitleId);

                                    title_item.setText(title_list); // タイトルを設定する
                                    Context context = getApplicationContext();
                                    // In large-text mode the title is resized to the
                                    // text_size_small dimension; otherwise the layout's size
                                    // stays.
                                    if (null != context && CarrierUtils.isLargeTextEnabled(context)) {
                                        CarrierUtils.applyTextSize(context, title_item, 0, R.dimen.text_size_small, null);
                                    }
                                    if (!isTablet) { // スマホの場合
                                        // On phones the tap area carries the item's productId as
                                        // its tag, and a tap toggles the row's ExpandableLayout
                                        // through accordionClickListener.
                                        Button tap_button = item.findViewById(accordionTapAreaId);
                                        tap_button.setOnClickListener(accordionClickListener);
                                        String tag_id_control = list.getProductId();
                                        tap_button.setTag(tag_id_control); // productIdを設定
                                    }
                                    String text_list = list.getText();
                                    TextView content_text = item.findViewById(contentTextId);
                                    // 文字大
                                    Context textContext = getApplicationContext();
                                    if (null != textContext && CarrierUtils.isLargeTextEnabled(textContext)) {
                                        CarrierUtils.applyTextSize(textContext, content_text, 0, R.dimen.text_size_xx_big_small, null);
                                    }
                                    content_text.setText(text_list); // テキスト設定
                                    // button
                                    int have_button = 0;
                                    int invalid_button = 0;
                                    List<MydocomoProceduresH1.List.Button> buttonList = list.getButtonList();
                                    if (null != buttonList && 0 != buttonList.size()) {
                                        // Only the first three buttons are considered. b_last
                                        // becomes true once the number of valid buttons reaches
                                        // the capped count, which happens on the last button only
                                        // when every button is valid; with three valid buttons the
                                        // third gets a zero bottom margin.
                                        buttonList = buttonList.subList(0, Math.min(buttonList.size(), 3));
                                        for (MydocomoProceduresH1.List.Button button : buttonList) {
                                            if (AppUtils.isValid(button)) {
                                                have_button++;
                                                addContentButton(button, item, buttonList.size() <= have_button);
                                            } else {
                                                invalid_button++;
                                            }
                                            if (invalid_button == buttonList.size()) {
                                                break;
                                            }
                                        }
                                    }
                                    List<MydocomoProceduresH1.List.ListInList> links = list.getListInList();
                                    if (null != links && links.size() > 0) {
                                        // Invalid links are removed from the parsed list itself
                                        // before the first three are kept, so the cap counts valid
                                        // links only. Example: five links with the second one
                                        // invalid show links 1, 3 and 4.
                                        Iterator<MydocomoProceduresH1.List.ListInList> it = links.iterator();
                                        while (it.hasNext()) {
                                            MydocomoProceduresH1.List.ListInList p = it.next();
                                            if (!AppUtils.isValid(p)) {
                                                it.remove();
                                            }
                                        }
                                        links = links.subList(0, Math.min(links.size(), 3));
                                        // Nested scrolling is switched off so that the outer
                                        // scroll view alone handles scrolling.
                                        RecyclerView recyclerv = item.findViewById(R.id.links_rv);
                                        recyclerv.setNestedScrollingEnabled(false); // スクロールをOFF
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                                        recyclerv.setLayoutManager(linearLayoutManager);
                                        LinkAdapter recadapter = new LinkAdapter(links);
                                        recyclerv.setAdapter(recadapter);
                                    }
                                    // Phones count one per row and attach the accordion status
                                    // listener here; tablets count one per heading, after all of
                                    // its rows.
                                    if (!isTablet) {
                                        contentCount++;
                                        setAccordionListener(item); // アコーディオン処理を設定
                                    }
                                }
                                if (isTablet) {
                                    contentCount++;
                                }
                            }
                        }
                    } else {
                        findViewById(R.id.servicelist_no_data).setVisibility(View.VISIBLE);
                        findViewById(R.id.search_title).setVisibility(View.GONE);
                        findViewById(R.id.servicelist_main).setVisibility(View.GONE);
                    }
                } else {
                    // titleを”データなし”設定
                    findViewById(R.id.servicelist_no_data).setVisibility(View.VISIBLE);
                    findViewById(R.id.search_title).setVisibility(View.GONE);
                    findViewById(R.id.servicelist_main).setVisibility(View.GONE);
                }
            }
        }

        // サジェスト付き入力
        SuggestAutoCompleteTextView etQuery = findViewById(R.id.search_et);
        // サジェスト付き入力にテキスト設定
        if (!TextUtils.isEmpty(searchKeyword)) {
            // etQuery is the same view as searchEditText (both come from R.id.search_et). It is
            // filled with the incoming keyword so the box shows what was searched.
            etQuery.setText(searchKeyword);
        }

        etQuery.setOnEditorActionListener(new SearchEditorActionListener(this, etQuery));

        findViewById(R.id.search_icon).setOnClickListener(new SearchIconClickListener(this, etQuery));

        TextView searchAnnotation = findViewById(R.id.search_annotation); // 注意事項
        // screenConstruction is non-null here only if the default-list path or search loaded it;
        // otherwise the annotation is hidden.
        if (null != screenConstruction && null != screenConstruction.getProcedures()
                && !TextUtils.isEmpty(screenConstruction.getProcedures().getSearchAnnotation())) {
            searchAnnotation.setText(screenConstruction.getProcedures().getSearchAnnotation());
        } else {
            searchAnnotation.setVisibility(View.GONE);
        }

        //GA
        AnalyticsTracker.INSTANCE.sendScreen("procedurelist", this);
    }

    /**
     * Applies the app's font scale to the whole procedure_sv tree on every resume, not only at
     * creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        // フォントサイズ設定
        CarrierUtils.applyFontScale(getApplicationContext(), this, findViewById(R.id.procedure_sv), false);
    }

    /**
     * キーワード検索
     *
     * @param keyword 検索キーワード
     */
    public final void search(String keyword) {
        // Focus leaves the search box first. The analytics event logs the raw keyword with ';'
        // turned into spaces, even when the checks below then reject it.
        searchEditText.clearFocus();
        ((View) searchEditText.getParent()).requestFocus();
        String eventKeyword = keyword == null ? "" : keyword;
        if (null != AnalyticsTracker.INSTANCE.firebaseAnalytics) { //GA
            AnalyticsTracker.INSTANCE.logEvent("Application", "Search", eventKeyword.replaceAll("[;]", " "));
        }
        // The checks run in this order, and the first failure shows a dialog and returns without
        // touching history or results. A ';' or more than five keywords give the max dialog, one
        // character or fewer or any symbol give the min dialog, and over 128 characters give the
        // length dialog.
        keyword = StringUtils.trimSpaces(keyword);
        keyword = keyword.trim();

        // Rejecting ';' matters below, where the title and keywords are joined with ';'. Since
        // terms also contain no whitespace, no term can match across two fields.
        if (keyword.contains(";")) {
            showKeywordDialog("dialog_tag_keyword_max");
            return;
        }
        int countkeywords = StringUtils.countKeywords(keyword);
        if (countkeywords > 5) {
            showKeywordDialog("dialog_tag_keyword_max");
            return;
        }
        int countchars = StringUtils.countChars(keyword);
        if (countchars <= 1) {
            showKeywordDialog("dialog_tag_keyword_min");
            return;
        }
        if (StringUtils.containsSymbols(keyword)) {
            showKeywordDialog("dialog_tag_keyword_min");
            return;
        }
        if (keyword.trim().length() > 128) {
            showKeywordDialog("dialog_tag_keyword_text_max");
            return;
        }

        String strKeyword = "";
        // Each run of whitespace collapses to one space, for example "a   b" becomes "a b"; this
        // form is what history stores.
        if (TextUtils.isEmpty(keyword)) {
            strKeyword = "";
        } else {
            strKeyword = keyword.replaceAll("\\s+", " ");
        }

        // 検索履歴を更新（先頭に追加、重複は削除、最大5件）
        if (null != historyList) {
            // Adding first and then removing every equal entry, including the one just added,
            // always sets contains, so the keyword ends up at the front exactly once. Example: [b,
            // a] searching a gives [a, b, a], then [b], then [a, b]. At most one entry is added,
            // so removing index 5 keeps the list at five at most.
            historyList.add(0, strKeyword);
            Iterator<String> iterator = historyList.iterator();
            boolean contains = false;
            while (iterator.hasNext()) {
                String element = iterator.next();
                if (element.equals(strKeyword)) {
                    iterator.remove();
                    contains = true;
                }
            }
            if (contains) {
                historyList.add(0, strKeyword);
            }
            if (historyList.size() > 5) {
                historyList.remove(5);
            }
            // History is written to disk on every accepted search, before any results are
            // computed.
            saveHistory(historyList);
        }
        // Both counters restart so that tags and the result count begin at zero for this search.
        contentCount = 0;
        itemCount = 0;

        // This check uses the is_tablet resource rather than the isTablet field. The heading is
        // built from the searchKeyword field, not from the normalized argument, so it shows
        // whatever that field holds at call time.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            TextView search_title = findViewById(R.id.search_key_word);
            search_title.setVisibility(View.VISIBLE);
            search_title.setText(
                    String.format(getString(R.string.search_title_key_word), searchKeyword));
        }
        // Marks the old selectedTitleView as stale, then clears the title column. On phones that
        // column is the same LinearLayout that is cleared again below.
        resetSelectedTitle = true;
        LinearLayout layout = findViewById(titleListId);
        layout.removeAllViews();

        if (isTablet) {
            // コンテンツエリアをクリアします
            FrameLayout searchLayout = findViewById(
                    R.id.servicelist_content_area);
            searchLayout.removeAllViews();

            TextView number_f14 = findViewById(R.id.search_number_hint_f14);
            if (number_f14 != null) {
                number_f14.setVisibility(View.GONE);
            }

            TextView number_f12 = findViewById(R.id.search_number_hint_f12);
            if (number_f12 != null) {
                number_f12.setVisibility(View.GONE);
            }
        } else {
            LinearLayout ll = findViewById(R.id.servicelist_main);
            ll.removeAllViews();
        }

        // 検索用JSONを取得
        if (null == searchDataInfo) {
            // The search file is loaded on the first search only and then cached in
            // searchDataInfo. Without it, search returns after the views were already cleared,
            // leaving the list empty.
            String strSearch = "";
            FileInputStream inSearch = null;
            try {
                inSearch = openFileInput("search.search");
                byte[] buffer = new byte[inSearch.available()];
                inSearch.read(buffer);
                strSearch = new String(buffer);
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                if (inSearch != null) {
                    try {
                        inSearch.close();
                    } catch (IOException e) {
                    }
                }
            }

            searchDataInfo = SearchDataInfo.fromJson(strSearch);
        }

        if (null == searchDataInfo || null == searchDataInfo.getProceduresSearchData()) {
            return;
        }

        ArrayList<SearchData> keywordlist = new ArrayList<>();
        List<SearchData> dlist = searchDataInfo.getProceduresSearchData();

        // 検索キーワードを正規化して分割
        strKeyword = StringUtils.convert(strKeyword);
        // The query and each record below get convert, normalize and lowercase, but no hiragana
        // step, unlike the suggest filter. Splitting on whitespace gives the terms, so "sim
        // change" becomes [sim, change].
        strKeyword = StringUtils.normalize(strKeyword);
        strKeyword = strKeyword.toLowerCase();
        String[] a_keywordlist = strKeyword.split("\\s+");

        // A record matches only if every term is a substring of its title and keyword elements
        // joined with ';'. Example: fields "sim card" and "change sim" join to "sim card;change
        // sim;", which contains both sim and change. Records with no keyword list are skipped even
        // if they have a title.
        for (SearchData dlist_item : dlist) { // 検索範囲「title,keyword」
            if (null == dlist_item
                    || null == dlist_item.getKeyword()
                    || 0 == dlist_item.getKeyword().size()) {
                continue;
            }

            List<Keyword> klist = dlist_item.getKeyword();
            StringBuilder olist = new StringBuilder();
            // titleを追加します
            if (!TextUtils.isEmpty(dlist_item.getTitle())) {
                olist.append(dlist_item.getTitle());
                olist.append(";");
            }
            // keyword[]を追加します
            for (Keyword item : klist) {
                if (null == item || TextUtils.isEmpty(item.getKeywordElement()))
                    continue;
                olist.append(item.getKeywordElement()).append(";");
            }

            String list_combine = olist.toString();
            if (TextUtils.isEmpty(list_combine)) {
                continue;
            }
            list_combine = StringUtils.convert(list_combine);
            list_combine = StringUtils.normalize(list_combine);
            list_combine = list_combine.toLowerCase();
            boolean a_haveItem = true;
            for (String keyword_item : a_keywordlist) { // 入力したキーワードを全部含む場合のみマッチ
                if (!list_combine.contains(keyword_item)) {
                    a_haveItem = false;
                    break;
                }
            }
            if (a_haveItem) {
                keywordlist.add(dlist_item);
            }
        }

        // 画面構成JSONを取得
        if (null == screenConstruction) {
            // Loaded here when not already held, for instance when the activity opened with a
            // keyword and onCreate skipped the default list.
            String strScreen = "";
            FileInputStream inScreen = null;
            try {
                File file = new File(
                        new StringBuffer(getApplicationContext().getApplicationInfo().dataDir)
                                .append("/files/Screen/").toString(),
                        "screenconstruction.procedures");
                inScreen = new FileInputStream(file);
                byte[] buffer = new byte[inScreen.available()];
                inScreen.read(buffer);
                strScreen = new String(buffer);
            } catch (IOException e) {
            } finally {
                if (null != inScreen) {
                    try {
                        inScreen.close();
                    } catch (IOException e) {
                    }
                }
            }

            screenConstruction = ScreenConstructionProcedures.fromJson(strScreen);
        }

        if (null == screenConstruction || null == screenConstruction.getProcedures()
                || null == screenConstruction.getProcedures().getMydocomoProceduresH1()
                || 0 == screenConstruction.getProcedures().getMydocomoProceduresH1().size()) {
            // With no screen data the tablet selection panel is hidden, and nothing is rendered
            // because items come only from the screen file.
            if (isTablet) {
                View search_title = findViewById(R.id.procedure_title_select);
                search_title.setVisibility(View.INVISIBLE);
            }
            return;
        }
        List<MydocomoProceduresH1> allHeadings = screenConstruction.getProcedures().getMydocomoProceduresH1(); // 画面構成JSONクラス
        List<MydocomoProceduresH1> mydocomoProceduresH1s = new ArrayList<MydocomoProceduresH1>(); // 条件に合ったデータを入れるためのList
        // Builds a filtered copy of the headings. Each heading gets a fresh MydocomoProceduresH1
        // with the same title, holding only valid entries whose productId equals a matched
        // record's id. The entry objects themselves are shared with the cached screenConstruction.
        for (MydocomoProceduresH1 heading : allHeadings) {
            if (null != heading && null != heading.getList()) {
                MydocomoProceduresH1 mydocomoProcedures = new MydocomoProceduresH1(heading.getTitle()); // タイトルのリスト
                mydocomoProceduresH1s.add(mydocomoProcedures);
                for (MydocomoProceduresH1.List entry : heading.getList()) {
                    SearchData matchedRecord = null;
                    boolean isMatched = false;
                    // キーワードにマッチした検索データのみ対象
                    for (SearchData record : keywordlist) {
                        // Ids are compared with equals, and the first matching record wins.
                        if (record.getId().equals(entry.getProductId())) {
                            matchedRecord = record;
                            isMatched = true;
                            break;
                        }
                    }
                    if (isMatched && AppUtils.isValid(entry)) {
                        // sortOrder is parsed with StringUtils.parseInt, and an entry whose record
                        // has no sortOrder gets Integer.MAX_VALUE. The value is written onto the
                        // shared entry, so it stays until a later search overwrites it.
                        String sortOrder = matchedRecord.getSortOrder();
                        if (!TextUtils.isEmpty(sortOrder)) {
                            entry.setSort(StringUtils.parseInt(sortOrder));
                        } else {
                            entry.setSort(Integer.MAX_VALUE);
                        }
                        mydocomoProcedures.getList().add(entry);
                    }
                }
                // Headings left empty, or rejected by AppUtils.isValid, are dropped, so every
                // heading rendered below has at least one entry.
                if (mydocomoProcedures.getList().size() == 0 || !AppUtils.isValid(mydocomoProcedures)) {
                    mydocomoProceduresH1s.remove(mydocomoProcedures);
                    continue;
                }
                // 「sort」に基づいて並び換えます
                Collections.sort(mydocomoProcedures.getList(), new ProcedureSortComparator(this));
            }
        }

        LinearLayout area = null;
        // Rendering mirrors onCreate with two differences. Phones show a single title, the keyword
        // heading plus a hint row, before the first group. itemCount counts every rendered row for
        // the result message.
        for (int i = 0; i < mydocomoProceduresH1s.size(); i++) { // タイトル ループ
            MydocomoProceduresH1 data_h1 = mydocomoProceduresH1s.get(i);

            if (contentCount >= 200) {
                break;
            }

            if (isTablet) { // タブレット　タイトル表示
                addTitleView(data_h1.getTitle(), titleMaxLines);
            } else if (i == 0) { // スマホ　検索キーワードのタイトルとヒント行を表示
                addTitleView(String.format(getString(R.string.search_title_key_word), searchKeyword),
                        Integer.MAX_VALUE);
                addHintRow();
            }

            // On tablets each heading gets its own area tagged with the current contentCount; on
            // phones every row goes into servicelist_main.
            area = createContentLayout(); // コンテンツエリアにコンテンツレイアウトを作成して追加
            List<MydocomoProceduresH1.List> list = data_h1.getList();
            if (null == list
                    || 0 == list.size()) { // タイトルだけで項目がない
                addTitleView("", titleMaxLines);
            } else { // リストが存在している
                String tag_id_control;
                for (MydocomoProceduresH1.List list_item : list) {
                    if (contentCount >= 200) {
                        break;
                    }

                    ViewGroup item = (ViewGroup) getLayoutInflater().
                            inflate(contentLayoutId, area, false);
                    String title_list = list_item.getTitle();

                    item.setTag(contentCount); // タグを設定して後で使う
                    area.addView(item);
                    TextView title_item = item.findViewById(contentTitleId);
                    title_item.setText(title_list); // タイトルを設定する
                    Context context = getApplicationContext();
                    if (null != context && CarrierUtils.isLargeTextEnabled(context)) {
                        CarrierUtils.applyTextSize(context, title_item, 0, R.dimen.text_size_small, null);
                    }
                    if (!isTablet) { // スマホの場合
                        Button tap_button = item.findViewById(accordionTapAreaId);
                        tap_button.setOnClickListener(accordionClickListener);
                        tag_id_control = list_item.getProductId();
                        tap_button.setTag(tag_id_control); // productIdを設定
                    }
                    String text_list = list_item.getText();
                    TextView content_text = item.findViewById(contentTextId);
                    // 文字大
                    Context textContext = getApplicationContext();
                    if (null != textContext && CarrierUtils.isLargeTextEnabled(textContext)) {
                        CarrierUtils.applyTextSize(textContext, content_text, 0, R.dimen.text_size_xx_big_small, null);
                    }
                    content_text.setText(text_list); // テキスト設定
                    // button
                    int have_button = 0;
                    int emptyCount = 0;
                    List<MydocomoProceduresH1.List.Button> buttonList = list_item.getButtonList();
                    if (null != buttonList && 0 != buttonList.size()) {
                        // Same three-button cap and last-button margin rule as in onCreate.
                        buttonList = buttonList.subList(0, Math.min(buttonList.size(), 3));
                        for (MydocomoProceduresH1.List.Button button : buttonList) {
                            if (AppUtils.isValid(button)) {
                                have_button++;
                                addContentButton(button, item, buttonList.size() <= have_button);
                            } else {
                                emptyCount++;
                            }
                            if (emptyCount == buttonList.size()) {
                                break;
                            }
                        }
                    }
                    List<MydocomoProceduresH1.List.ListInList> links = list_item.getListInList();
                    if (null != links && links.size() > 0) {
                        Iterator<MydocomoProceduresH1.List.ListInList> it = links.iterator();
                        while (it.hasNext()) {
                            MydocomoProceduresH1.List.ListInList p = it.next();
                            if (!AppUtils.isValid(p)) {
                                it.remove();
                            }
                        }
                        // Same cleanup as in onCreate: invalid links are removed from the list
                        // first, then at most three are shown.
                        links = links.subList(0, Math.min(links.size(), 3));
                        RecyclerView recyclerv = item.findViewById(R.id.links_rv);
                        recyclerv.setNestedScrollingEnabled(false); // スクロールをOFF
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        recyclerv.setLayoutManager(linearLayoutManager);
                        LinkAdapter recadapter = new LinkAdapter(links);
                        recyclerv.setAdapter(recadapter);
                    }
                    if (!isTablet) {
                        contentCount += 1;
                        setAccordionListener(item); // アコーディオン処理を設定
                    }
                    // itemCount grows by one per row on both device types, unlike contentCount,
                    // and drives the 20-row threshold below.
                    itemCount++;
                }
                if (isTablet) {
                    contentCount += 1;
                }
            }
        }

        // More than 20 rows selects the out-of-range notice and logs search_20over, while 1 to 20
        // rows selects the in-range notice. The reservation button is hidden whenever there are
        // results.
        int searchNumber = itemCount;
        if (searchNumber > 0) {
            String searchInfoStr = "";
            if (searchNumber > 20) {
                if (null != screenConstruction && null != screenConstruction.getProcedures() && !TextUtils.isEmpty(
                        screenConstruction.getProcedures().getSearchResultInfoOutOfRange())) {
                    searchInfoStr = screenConstruction.getProcedures().getSearchResultInfoOutOfRange();
                }
                if (null != AnalyticsTracker.INSTANCE.firebaseAnalytics) { //GA
                    AnalyticsTracker.INSTANCE.logEvent("Application", "ProcedureList", "search_20over");
                }
            } else {
                if (null != screenConstruction && null != screenConstruction.getProcedures() && !TextUtils.isEmpty(
                        screenConstruction.getProcedures().getSearchResultInfoInRange())) {
                    searchInfoStr = screenConstruction.getProcedures().getSearchResultInfoInRange();
                }
            }

            // リンク付きの文言を表示します
            if (!TextUtils.isEmpty(searchInfoStr)) {
                // Phones put the notice in the hint row added by addHintRow; tablets use the fixed
                // f14 text view, drawn in red.
                if (!isTablet) {
                    showSearchHints(searchInfoStr, false, null, null);
                } else {
                    TextView searchNumber_f14 = findViewById(R.id.search_number_hint_f14);
                    searchNumber_f14.setVisibility(View.VISIBLE);
                    searchNumber_f14.setText(AppUtils.buildLinkText(searchInfoStr, this, true));
                    searchNumber_f14.setTextColor(ContextCompat.getColor(this, R.color.common_docomo_red));
                    searchNumber_f14.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            Button small_button = findViewById(R.id.button_small_container);
            small_button.setVisibility(View.GONE);
        }
        // Zero results: both hint texts are read from the screen data, and the link labels are
        // fetched only if at least one hint is non-empty. The labels then go to
        // buildLinkTextWithList together with each hint.
        if (contentCount == 0) {
            String hint_f14 = "";
            String hint_f12 = "";
            List<SearchResultInfoForZeroLinkGaLabel> gaLabels = null;
            if (null != screenConstruction && null != screenConstruction.getProcedures() && !TextUtils.isEmpty(
                    screenConstruction.getProcedures().getSearchResultInfoForZeroF14())) {
                hint_f14 = screenConstruction.getProcedures().getSearchResultInfoForZeroF14();
            }
            if (null != screenConstruction && null != screenConstruction.getProcedures() && !TextUtils.isEmpty(
                    screenConstruction.getProcedures().getSearchResultInfoForZeroF12())) {
                hint_f12 = screenConstruction.getProcedures().getSearchResultInfoForZeroF12();
            }
            // F14、F12のどちらかが空でなければ、gaLabelを取得
            if (!TextUtils.isEmpty(hint_f14) || !TextUtils.isEmpty(hint_f12)) {
                gaLabels = screenConstruction.getProcedures().getSearchResultInfoForZeroLinkGaLabels();
            }
            // Phones add the keyword heading and the hint row here, because the rendering loop
            // above ran zero times.
            if (!isTablet) {
                addTitleView(String.format(getString(R.string.search_title_key_word), searchKeyword), Integer.MAX_VALUE);
                addHintRow();
                showSearchHints(hint_f14, true, hint_f12, gaLabels);
            } else {
                if (!TextUtils.isEmpty(hint_f14)) {
                    TextView searchNumber_f14 = findViewById(R.id.search_number_hint_f14);
                    searchNumber_f14.setVisibility(View.VISIBLE);
                    searchNumber_f14.setText(AppUtils.buildLinkTextWithList(hint_f14, this, gaLabels, true));
                    searchNumber_f14.setMovementMethod(LinkMovementMethod.getInstance());
                }
                if (!TextUtils.isEmpty(hint_f12)) {
                    TextView searchNumber_f12 = findViewById(R.id.search_number_hint_f12);
                    searchNumber_f12.setVisibility(View.VISIBLE);
                    searchNumber_f12.setText(AppUtils.buildLinkTextWithList(hint_f12, this, gaLabels, true));
                    searchNumber_f12.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

            // 来館予約button
            ScreenConstructionCommonField reservationToVisit = null;
            // The reservation-to-visit button appears only with zero results and valid data, and
            // ReservationClickListener receives that field.
            if (null != screenConstruction && null != screenConstruction.getProcedures()
                    && AppUtils.isValid(screenConstruction.getProcedures().getReservationToVisit())) {
                reservationToVisit = screenConstruction.getProcedures().getReservationToVisit();
            }
            if (null != reservationToVisit) {
                Button small_button = findViewById(R.id.button_small_container);
                small_button.setVisibility(View.VISIBLE);
                small_button.setText(reservationToVisit.getTitle());
                small_button.setOnClickListener(new ReservationClickListener(this, reservationToVisit));
            }
            if (null != AnalyticsTracker.INSTANCE.firebaseAnalytics) { //GA
                AnalyticsTracker.INSTANCE.logEvent("Application", "ProcedureList", "search_none");
            }

            // With nothing to select, the stale-selection flag is cleared.
            resetSelectedTitle = false;
        }
        // Tablets align the selection panel's top with the first title (tag 200), or hide the
        // panel when nothing was rendered. The panel's height is set separately by the layout
        // listener registered in addTitleView.
        if (isTablet) {
            LinearLayout panel_title = findViewById(R.id.procedure_title_select);
            if (contentCount > 0) {
                TextView firstTitle = (TextView) findViewById(titleListId).findViewWithTag(200);
                panel_title.setVisibility(View.VISIBLE);
                // Topの位置は先頭タイトルの位置に合わせる
                panel_title.setY(firstTitle.getY());
            } else {
                panel_title.setVisibility(
                        View.INVISIBLE);
            }
        }
    }

    // コンテンツリストを生成して返します
    public final LinearLayout createContentLayout() {
        // Tablets inflate a new LinearLayout into servicelist_content_area on each call, tagged
        // with contentCount. Only the area made while contentCount is 0 is made visible here; the
        // rest keep the visibility and alpha of the inflated layout until a title click opens
        // them. Phones get the existing servicelist_main every time.
        LinearLayout area;
        if (isTablet) {
            FrameLayout areaContainer = findViewById(R.id.servicelist_content_area);
            area = (LinearLayout) getLayoutInflater().inflate(contentListId, areaContainer, false);
            areaContainer.addView(area);
            area.setTag(contentCount);
            if (contentCount == 0) {
                area.setVisibility(View.VISIBLE);
                area.setAlpha(1.0F);
            }
        } else {
            area = findViewById(contentListId);
        }

        return area;
    }

    /**
     * サービスリスト[スマホ]のアコーディオンの状態変化時のイベントを設定します
     *
     * @param view 処理対象のview
     */
    public final void setAccordionListener(ViewGroup view) {
        // Connects the row's ExpandableLayout to a StatusChangeListener that is given this
        // activity and the row's accordion button. The toggle itself comes from
        // accordionClickListener.
        final ExpandableLayout expandableLayout = (ExpandableLayout) view
                .findViewById(R.id.producer_expandable_layout);
        final ImageButton accordionButton = (ImageButton) view
                .findViewById(R.id.servicelist_accordion_button);
        expandableLayout.setOnStatusChangeListener(new StatusChangeListener(this, accordionButton));
    }

    /**
     * リストボタン設定します
     *
     * @param b      ボタン情報
     * @param view   処理対象のview
     * @param b_last 最後のボタンかどうか
     */
    public final void addContentButton(final MydocomoProceduresH1.List.Button b, ViewGroup view, boolean b_last) {
        // ボタン追加
        LinearLayout linearLayout = view.findViewById(buttonAreaId);
        // Each button is inflated into the row's button area in call order, so the display order
        // follows the JSON list.
        Button but = (Button) getLayoutInflater().inflate(contentButtonLayoutId,
                linearLayout, false);
        linearLayout.addView(but);
        String button_text = b.getText();
        but.setText(button_text);
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On click, DeepLinkHandler receives the app link, the web link and the store link
                // together; the analytics label is logged after that call.
                DeepLinkHandler.openAppOrStore(ProcedureActivity.this, b.getAppLink(), b.getLink(), b.getStoreLink(), null);
                AnalyticsTracker.INSTANCE.logXml(b.getGaLabel()); //GA
            }
        });
        // Only the button flagged as last loses its bottom margin.
        if (b_last) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) but.getLayoutParams();
            layoutParams.bottomMargin = 0;
            but.setLayoutParams(layoutParams);
        }

    }

    /**
     * 検索結果のヒント文言を表示します
     *
     * @param hint_f14 F14のヒント文言
     * @param isZeroResult true: 検索結果０件の時 false: 検索結果がある時
     * @param hint_f12 F12のヒント文言
     * @param gaLabels リンクのGAラベル
     */
    public final void showSearchHints(String hint_f14, Boolean isZeroResult, String hint_f12,
                                      List<SearchResultInfoForZeroLinkGaLabel> gaLabels) {

        // Looks up item_hint_f14 and item_hint_f12 by id; these come from the row that addHintRow
        // inflates, and search adds that row before calling here. Empty texts leave their views
        // untouched. The in-range or out-of-range notice (isZeroResult false) is drawn in red;
        // zero-result hints keep the layout's color.
        if (!TextUtils.isEmpty(hint_f14)) {
            TextView searchNumber_f14 = findViewById(R.id.item_hint_f14);
            searchNumber_f14.setVisibility(View.VISIBLE);
            searchNumber_f14.setText(AppUtils.buildLinkTextWithList(hint_f14, this, gaLabels, true));
            searchNumber_f14.setMovementMethod(LinkMovementMethod.getInstance());
            if (!isZeroResult) {
                searchNumber_f14.setTextColor(ContextCompat.getColor(this, R.color.common_docomo_red));
            }
        }
        if (!TextUtils.isEmpty(hint_f12)) {
            TextView searchNumber_f12 = findViewById(R.id.item_hint_f12);
            searchNumber_f12.setVisibility(View.VISIBLE);
            searchNumber_f12.setText(AppUtils.buildLinkTextWithList(hint_f12, this, gaLabels, true));
            searchNumber_f12.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * On each touch-down, a press outside the search box moves focus to its parent, while a press
     * inside while it is focused reopens the dropdown. searchEditText is null before onCreate
     * assigns it, so touches then go straight on. The event is always passed to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (searchEditText == null) {
                return super.dispatchTouchEvent(ev);
            }

            Rect r = new Rect();
            searchEditText.getGlobalVisibleRect(r);
            if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                searchEditText.clearFocus();
                ((View) searchEditText.getParent()).requestFocus();
            } else if (searchEditText.isFocused()) {
                searchEditText.showDropDown();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The exit animation is set after super.finish so that it replaces the default close
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.modal_non_anim, R.anim.modal_out);
    }

    // サジェストと検索履歴のドロップダウン用Adapter
    public class SuggestAdapter extends ArrayAdapter<Object> {

        /**
         * Created on the first getFilter call and reused after that.
         */
        public SuggestFilter suggestFilter;

        public SuggestAdapter(Context context, int resource, ArrayList<Object> list) {
            super(context, resource, list);
        }

        @Override
        public Filter getFilter() {
            if (null == suggestFilter) {
                suggestFilter = new SuggestFilter();
            }
            return suggestFilter;
        }

        public class SuggestFilter extends Filter {
            /**
             * Runs on the Filter's worker thread; publishResults then applies the outcome on the
             * UI thread.
             */
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                String filterKeyword = (String) constraint;
                if (null != filterKeyword) {
                    // 前後の半角全角スペースとタブ、改行文字を除外する
                    filterKeyword = StringUtils.trimSpaces(filterKeyword);
                    filterKeyword = filterKeyword.trim();
                }

                // History is the default result. Blank input shows a clone of the whole history,
                // and typed input also starts from that clone, which stays when no suggestion
                // matches or suggestItems is null. Cloning keeps later edits of historyList out of
                // the adapter's copy.
                results.count = historyList.size();
                if (TextUtils.isEmpty(filterKeyword)) { // 入力はブランク、履歴表示処理

                    results.values = historyList.clone();
                } else {
                    // 履歴表示処理
                    results.count = historyList.size();
                    results.values = historyList.clone();

                    // サジェスト表示処理：文字列分割して逐次処理

                    if (null == suggestItems) {
                        return results;
                    }
                    // Each whitespace-separated term is normalized like the stored keys and
                    // matched by prefix against keyHiragana or any yuragi variant. An item matched
                    // by any one term is collected, so extra terms widen the result rather than
                    // narrow it.
                    String[] a_filterKeyword = filterKeyword.split("\\s+");
                    ArrayList<SuggestDataInfo.SuggestItem> keywordlist = new ArrayList<SuggestDataInfo.SuggestItem>();

                    // キーワードごとに、keyまたはyuragiの前方一致で検索
                    for (int i = 0; i < a_filterKeyword.length; i++) {
                        String keyword_item = a_filterKeyword[i];
                        keyword_item = StringUtils.convert(keyword_item);
                        keyword_item = StringUtils.normalize(keyword_item);
                        keyword_item = StringUtils.toHiragana(keyword_item);
                        keyword_item = keyword_item.toLowerCase();
                        for (int j = 0; j < suggestItems.size(); j++) {
                            SuggestDataInfo.SuggestItem dlist_item = suggestItems.get(j);
                            // setIndex stores the item's position in suggestItems, which onCreate
                            // already sorted.
                            dlist_item.setIndex(j); // 内部計算用のフィールド
                            boolean keywordlist_tag = false;
                            if ((dlist_item.getKeyHiragana().startsWith(keyword_item))) {
                                keywordlist_tag = true;
                            } else {
                                ArrayList<String> a_search = dlist_item.getYuragiList();
                                // An item whose key does not match and that has no yuragi variants
                                // is skipped.
                                if (null == a_search || 0 == a_search.size()) {
                                    continue;
                                }
                                for (String item : a_search) {
                                    if (item.startsWith(keyword_item)) {
                                        keywordlist_tag = true;
                                        break;
                                    }
                                }
                            }
                            if (keywordlist_tag) {
                                keywordlist.add(dlist_item);
                            }
                        }
                    }

                    // 重複を除外
                    LinkedHashSet<SuggestDataInfo.SuggestItem> difference = new LinkedHashSet<>(keywordlist);
                    // LinkedHashSet keeps first occurrences, so an item matched by two terms
                    // appears once. The list is then sorted again and cut to five; for example,
                    // seven matches give count 5 and the first five after sorting.
                    List<SuggestDataInfo.SuggestItem> streamedList = new ArrayList<>(difference);

                    // ソート順に並び換え
                    Collections.sort(streamedList, new SuggestSortComparator());
                    if (0 != streamedList.size()) { // 最大5件
                        if (streamedList.size() > 5) {
                            results.count = 5;
                            ArrayList<SuggestDataInfo.SuggestItem> list = new ArrayList<>();
                            for (int m = 0; m < 5; m++) {
                                list.add(streamedList.get(m));
                            }
                            results.values = list;
                        } else {
                            results.count = streamedList.size();
                            results.values = streamedList;
                        }
                    }
                }

                return results;
            }

            /**
             * A zero count keeps the previous items and only invalidates the list; otherwise the
             * adapter's contents are replaced. Since count starts at the history size, zero arises
             * only with an empty history and no matching suggestion.
             */
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // 画面表示用の処理
                if (null == results || 0 == results.count) {
                    notifyDataSetInvalidated();
                } else {
                    clear();
                    addAll((ArrayList<Object>) results.values);
                }
            }
        }

        /**
         * Renders either a suggestion row or a history row, depending on the item's type.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            // Viewのタグ（1: サジェスト、2: 検索履歴）
            Integer viewTag;
            // Row dividers are removed from the dropdown's ListView each time a row is built.
            if (parent instanceof ListView) {
                ((ListView) parent).setDividerHeight(0);
            }

            Object item = getItem(position);

            // Rows come in two layouts, recorded in the view tag as 1 (suggestion) or 2 (history).
            // A recycled view is reused only if its tag matches the item's type; otherwise a fresh
            // view with the right layout is inflated.
            if (null == convertView) {

                if (!(item instanceof SuggestDataInfo.SuggestItem)) {
                    view = getLayoutInflater()
                            .inflate(R.layout.search_history_item, parent, false);
                    viewTag = 2;
                } else {
                    view = getLayoutInflater()
                            .inflate(R.layout.suggest_item, parent, false);
                    viewTag = 1;
                }

                view.setTag(viewTag);
            } else {
                view = convertView;

                if (!(item instanceof SuggestDataInfo.SuggestItem)) {
                    if (item instanceof String && (Integer) view.getTag() != 2) {
                        view = getLayoutInflater()
                                .inflate(R.layout.search_history_item, parent, false);
                        viewTag = 2;
                        view.setTag(viewTag);
                    }
                } else if ((Integer) view.getTag() != 1) {
                    view = getLayoutInflater()
                            .inflate(R.layout.suggest_item, parent, false);
                    viewTag = 1;
                    view.setTag(viewTag);
                }
            }

            if (item instanceof SuggestDataInfo.SuggestItem) {
                SuggestDataInfo.SuggestItem suggestItem = (SuggestDataInfo.SuggestItem) item;

                TextView text = view.findViewById(R.id.suggest_text);
                text.setText(suggestItem.getKey());
                Context context = getContext();
                if (context != null && CarrierUtils.isLargeTextEnabled(context)) {
                    // 文字大
                    CarrierUtils.applyTextSize(context, text, 0, R.dimen.text_size_xx_big_small, null);
                }
                // Tapping a suggestion searches its displayed key, not the normalized form.
                SuggestItemClickListener suggestItemClickListener = new SuggestItemClickListener();
                suggestItemClickListener.keyword = suggestItem.getKey();
                view.setOnClickListener(suggestItemClickListener);

            } else {
                // 履歴のView
                final String historyText = (String) item;
                LinearLayout deleteParent =
                        view.findViewById(R.id.search_history_delete_linear);
                TextView text = view.findViewById(R.id.search_history_text);
                // 文字大
                Context context = getContext();
                if (context != null && CarrierUtils.isLargeTextEnabled(context)) {
                    CarrierUtils.applyTextSize(context, text, 0, R.dimen.text_size_xx_big_small, null);
                }

                // Deleting needs connectivity: offline shows the network error, while online
                // removes the text from the adapter and from historyList, then rewrites the
                // history file.
                deleteParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isOffline(SuggestAdapter.this.getContext(), false)) {
                            NetworkUtils.showNetworkError(SuggestAdapter.this.getContext());
                        } else {
                            remove(historyText);
                            historyList.remove(historyText);
                            saveHistory(historyList);
                        }
                    }
                });

                text.setText(historyText);
                SuggestItemClickListener suggestItemClickListener = new SuggestItemClickListener();
                suggestItemClickListener.keyword = historyText;
                view.setOnClickListener(suggestItemClickListener);

            }
            // 背景
            if (position == getCount() - 1) {
                view.setBackground(ContextCompat.getDrawable(
                        getContext(), R.drawable.suggest_background_last));
            } else {
                view.setBackground(ContextCompat.getDrawable(
                        getContext(), R.drawable.suggest_background_normal));
            }
            return view;
        }

        public class SuggestItemClickListener implements View.OnClickListener {
            public String keyword;

            @Override
            public void onClick(View v) {
                // Dismisses the dropdown and sets the text with filtering off, so the box does not
                // reopen suggestions for the chosen word. The word is stored in searchKeyword
                // before search, so the result heading shows it.
                if (!TextUtils.isEmpty(keyword)) {
                    // サジェスト押下検索の処理
                    searchEditText.dismissDropDown();
                    searchKeyword = keyword;
                    searchEditText.setText(searchKeyword, false);
                    search(searchKeyword);
                }
            }
        }
    }

    /**
     * 履歴JSONを更新します
     *
     * @param list ArrayList<String>
     */
    public final void saveHistory(ArrayList<String> list) {
        // Writes {"search_history_data": [...]}, encrypted with dbHelper.encrypt, into the private
        // history file, replacing its previous contents; onCreate reads it back with decrypt. JSON
        // and I/O errors are caught without any report.
        JSONArray array = new JSONArray(list);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("search_history_data", array);
        } catch (JSONException e) {
        }

        String strJson = jsonObject.toString();

        FileOutputStream out = null;
        try {
            out = openFileOutput(PROCEDURE_FILE_NAME, Context.MODE_PRIVATE);
            out.write(((MyDocomoApplication) getApplicationContext()).dbHelper.encrypt(strJson));
            out.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }


    /**
     * タイトルを追加します
     *
     * @param title       表示タイトル
     * @param append_type 最大行数
     */
    public final void addTitleView(String title, int append_type) {
        // The title is tagged contentCount + 200, so a title and the tablet area created right
        // after it resolve from the same base: title 203 belongs to area 3. append_type is applied
        // as the maximum line count.
        LinearLayout ll = findViewById(titleListId);
        TextView titleText = (TextView) getLayoutInflater()
                .inflate(titleLayoutId, ll, false);
        // 文字大
        Context context = getApplicationContext();
        if (null != context && CarrierUtils.isLargeTextEnabled(context)) {
            CarrierUtils.applyTextSize(context, titleText, 0, R.dimen.text_size_small, null);
        }
        titleText.setText(title);
        titleText.setMaxLines(append_type);
        titleText.setTag(contentCount + 200);
        ll.addView(titleText);
        if (isTablet) { // タブレットの場合の処理
            titleText.setOnClickListener(titleClickListener);

            // The first tablet title is drawn black as the initial selection. A one-shot layout
            // listener sizes the selection panel to that title's height once it has been measured,
            // then removes itself.
            if (contentCount == 0) {
                titleText.setTextColor(ContextCompat.getColor(this, R.color.common_black));
                final TextView firstTitle = (TextView) findViewById(titleListId).findViewWithTag(200);
                final LinearLayout panel_title = findViewById(
                        R.id.procedure_title_select);
                ViewTreeObserver viewTreeObserver = firstTitle.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 選択タイトルの高さを先頭タイトルに合わせる
                        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) panel_title.getLayoutParams();
                        titleParams.height = firstTitle.getHeight();
                        panel_title.setLayoutParams(titleParams);
                        firstTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    /**
     * Binds at most the three links prepared in onCreate or search; each row's click goes to a
     * LinkClickListener given this adapter and the link.
     */
    public class LinkAdapter extends RecyclerView.Adapter {
        public List<MydocomoProceduresH1.List.ListInList> links;

        public LinkAdapter(List<MydocomoProceduresH1.List.ListInList> links) {
            this.links = links;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = InterpolationUtils.inflate(parent, R.layout.list_item_link, parent, false);
            return new LinkViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinkViewHolder vh = (LinkViewHolder) holder;
            final MydocomoProceduresH1.List.ListInList link = links.get(position);
            vh.linkText.setText(link.getLinktext());
            vh.itemView.setOnClickListener(new LinkClickListener(this, link));
        }

        @Override
        public int getItemCount() {
            return links.size();
        }
    }

    /**
     * Holds the row's link text view so that binding does not repeat the lookup.
     */
    public class LinkViewHolder extends RecyclerView.ViewHolder {
        public TextView linkText;

        public LinkViewHolder(View view) {
            super(view);
            linkText = view.findViewById(R.id.link_item_text);
        }
    }

    /**
     * Maps the three validation tags to their messages and ignores any other tag. The same tag is
     * passed to showOrQueue as the fragment tag.
     */
    public final void showKeywordDialog(String tag) {
        if (StringUtils.isEmptyString(tag)) {
            return;
        }
        String message = "";
        Bundle dialog_ars = new Bundle();


        switch (tag) {
            case "dialog_tag_keyword_max":
                message = getResources().getString(R.string.dialog_keyword_too_much);
                break;
            case "dialog_tag_keyword_text_max":
                message = getResources().getString(R.string.dialog_keyword_text_too_much);
                break;
            case "dialog_tag_keyword_min":
                message = getResources().getString(R.string.dialog_keyword_too_short);
                break;
            default:
                return;
        }

        dialog_ars.putString("message", message);
        dialog_ars.putString("label_positive", getResources().getString(R.string.dialog_dagent_preset_positive));
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setArguments(dialog_ars);
        dialog.showOrQueue(getSupportFragmentManager(), tag, this);
    }

    /**
     * Only tablets with rendered content re-align the panel. The first title (tag 200) is used
     * when nothing is selected yet or a new search set resetSelectedTitle; otherwise the last
     * clicked title stays selected. Position and height are copied in a one-shot layout listener,
     * after the views have been laid out again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isTablet) {
            if (contentCount > 0) {
                final LinearLayout panel_title = findViewById(R.id.procedure_title_select);
                if (null == selectedTitleView || resetSelectedTitle) {
                    selectedTitleView = (TextView) findViewById(titleListId).findViewWithTag(200);
                }
                ViewTreeObserver viewTreeObserver = selectedTitleView.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        panel_title.setY(selectedTitleView.getY());
                        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) panel_title.getLayoutParams();
                        titleParams.height = selectedTitleView.getHeight();
                        panel_title.setLayoutParams(titleParams);
                        selectedTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        resetSelectedTitle = false;
                    }
                });
            }
        }
    }

    /**
     * Focus leaves the search box whenever the screen pauses; this relies on onCreate having set
     * searchEditText.
     */
    @Override
    public void onPause() {
        super.onPause();
        searchEditText.clearFocus();
        ((View) searchEditText.getParent()).requestFocus();
    }

    /**
     * Only clears the first-focus flag; focus changes trigger no other work here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (firstWindowFocus) {
            firstWindowFocus = false;
        }
    }

    // アコーディオンの開閉
    public View.OnClickListener accordionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tap area sits two levels below the row, so its grandparent is the row that holds
            // the ExpandableLayout, and toggle opens or closes that layout.
            View titleLayout = (View) v.getParent().getParent();
            ExpandableLayout content = titleLayout
                    .findViewById(R.id.producer_expandable_layout);
            content.toggle();
        }
    };

    // タイトル選択アニメーション中かどうか
    public boolean isTitleAnimating = false;

    // タブレットのタイトル選択時の処理
    public View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // A click marks the selection as chosen by the user and ignores further clicks for 300
            // ms, the same length as the animations, through a delayed reset of isTitleAnimating.
            resetSelectedTitle = false;
            if (isTitleAnimating) {
                return;
            } else {
                isTitleAnimating = true;
            }
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ProcedureActivity.this.isTitleAnimating = false;
                }
            }, 300);

            ArrayList<Animator> animes = new ArrayList<Animator>();
            final LinearLayout panel_title = findViewById(R.id.procedure_title_select);
            // The panel slides from its own Y to the clicked title's Y while a separate value
            // animator resizes its height from the current value to the title's height, writing
            // each frame into the layout params.
            ObjectAnimator anime_other = ObjectAnimator.ofFloat(panel_title,
                    "Y", panel_title.getY(), v.getY());
            ValueAnimator animationHeight = ObjectAnimator.ofFloat(panel_title.getHeight(), v.getHeight());

            animationHeight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                    Float animatedValue = (Float) updatedAnimation.getAnimatedValue();

                    FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) panel_title.getLayoutParams();
                    titleParams.height = Math.round(animatedValue);
                    panel_title.setLayoutParams(titleParams);
                }
            });

            anime_other.setDuration(300);
            animationHeight.setDuration(300);
            animes.add(anime_other);
            animes.add(animationHeight);

            // The clicked title's tag minus 200 is the index of its content area; for example, tag
            // 202 opens area 2.
            int position = (Integer) v.getTag();
            position -= 200;
            // Each area is looked up by its index tag. The clicked area gets the open animator and
            // becomes visible when it starts; every other area that is not INVISIBLE gets the
            // close animator and becomes GONE when it ends. Titles turn black or dark gray to
            // match.
            for (int i = 0; i < contentCount; i++) {
                LinearLayout area = findViewById(R.id.servicelist_main).findViewWithTag(i);
                if (i == position) {
                    Animator animator_1 = AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.servicelist_content_area_open);
                    animator_1.setTarget(area);
                    animator_1.addListener(new VisibilityAnimatorListener(area, true));
                    animes.add(animator_1);
                    if (isTablet) {
                        selectedTitleView = (TextView) findViewById(titleListId).findViewWithTag(i + 200);
                        selectedTitleView.setTextColor(ContextCompat.getColor(ProcedureActivity.this, R.color.common_black));
                    }
                } else {
                    if (View.INVISIBLE != area.getVisibility()) {
                        Animator animator_1 = AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.servicelist_content_area_close);
                        animator_1.setTarget(area);
                        animator_1.addListener(new VisibilityAnimatorListener(area, false));
                        animes.add(animator_1);
                        if (isTablet) {
                            TextView itemTitle = (TextView) findViewById(titleListId).findViewWithTag(i + 200);
                            itemTitle
                                    .setTextColor(ContextCompat.getColor(ProcedureActivity.this, R.color.common_dark_gray));
                        }
                    }
                }
            }

            // 先頭へスクロール
            contentScrollView.smoothScrollTo(0, 0);

            // AnimatorSetでまとめてアニメーション
            AnimatorSet set = new AnimatorSet();
            // All animators start together as one set, so the panel movement and the area swaps
            // run in step.
            set.playTogether(animes);
            set.start();
        }
    };

    // ヒント表示用の行を追加します
    public final void addHintRow() {
        // Inflates the hint row into the title column with both hint texts blanked;
        // showSearchHints later fills and reveals them by id.
        LinearLayout ll = findViewById(titleListId);
        RelativeLayout tap_button = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.list_item_search_hint, ll, false);
        TextView number_f14 =
                tap_button.findViewById(R.id.item_hint_f14);
        TextView number_f12 =
                tap_button.findViewById(R.id.item_hint_f12);
        number_f14.setText("");
        number_f12.setText("");
        ll.addView(tap_button);
    }

    /**
     * Ties visibility to the animation's edges: an opening view is made visible when the animation
     * starts, and a closing view is set to GONE only after its animation ends. Cancel and repeat
     * events do nothing.
     */
    public class VisibilityAnimatorListener implements Animator.AnimatorListener {
        public View view = null;
        public boolean visible = false;

        public VisibilityAnimatorListener(View view, boolean visible) {
            this.view = view;
            this.visible = visible;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (true == visible) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!visible) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
