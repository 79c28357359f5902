/*
 * Builds the bulk-view fee breakdown list: one summary row per line for the selected month, each
 * followed by up to four amount rows, plus an expand button that shows or hides part of the list.
 * Arguments written by putFragmentArguments are read back into the public fields in onCreate.
 * onCreateView then calls addFeeRows, which fills the list and sets hasFeeItems, and only after
 * that updateExpandButton, which reads hasFeeItems and isExpanded. The parent line's entry comes
 * first, followed by the child lines of that month in sorted number order. When trafficType is not
 * 2 the root view is hidden and no rows are built.
 */
package account.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.dispatch.DpointComparator;
import app.notice.IndexedValue;
import app.ui.ActionClickListener2;
import app.util2.AppUtils;
import app.util2.AccessBusyViews;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.GsonDataExtension;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.gson.MonthDataChild;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.view.UsageFeeLineSideBarGraphView;

/**
 * UsageFragment UI表示処理(ご利用料金タブの場合)
 *
 * */
public class MonthlyFeeListFragment extends Fragment {

    public BasicData basicData;
    /**
     * Raw list expected to hold MonthData entries; addFeeRows casts each element, and
     * putFragmentArguments casts the list itself to ArrayList.
     */
    public List monthDataList;
    private final static String ARG_BASIC_DATA = "basic_data";

    /**
     * These keys are shared by putFragmentArguments and onCreate, so a change on one side must be
     * made on the other.
     */
    private static final String ARG_MONTH_DATA_LIST = "month_data_list ";
    private static final String ARG_MONTH_DATA_CHILD_INFO_LIST = "month_data_child_info_list ";
    private static final String ARG_SELECT_MONTH_DATA = "select_month_data";
    private static final String ARG_CURRENT_TRAFFIC_TYPE = "current_traffic_type ";

    // 表示中の集計対象
    public List monthDataChildList;
    /**
     * Month whose rows are built; matching compares getMonthString() values, and a null value
     * makes addFeeRows return early, leaving any old rows in place.
     */
    public MonthData selectedMonthData = null;
    /**
     * Defaults to 1 when no argument is supplied; only the value 2 makes onCreateView build the
     * list.
     */
    public int trafficType = 1;
    /**
     * Read by updateExpandButton to choose margins, texts, icon and which rows are visible; this
     * class never changes it.
     */
    public boolean isExpanded = false;
    /**
     * Set by addFeeRows when at least one summary row has fees and read by updateExpandButton to
     * show the button, so it is only meaningful after addFeeRows has run.
     */
    public boolean hasFeeItems = false;

    /**
     * Both lists are cast to ArrayList, so callers must pass ArrayList instances or null; any
     * other List type throws ClassCastException here.
     */
    public static void putFragmentArguments(Bundle args, BasicData basicData, List monthDataList, List monthDataChildList, MonthData selectedMonthData, int trafficType) {

        // 電話番号・回線数、回線種別情報を保持
        args.putParcelable(MonthlyFeeListFragment.ARG_BASIC_DATA, basicData);
        args.putParcelableArrayList(MonthlyFeeListFragment.ARG_MONTH_DATA_LIST, (ArrayList) monthDataList);
        args.putParcelableArrayList(MonthlyFeeListFragment.ARG_MONTH_DATA_CHILD_INFO_LIST, (ArrayList) monthDataChildList);

        // 選択範囲の情報を保持
        args.putParcelable(MonthlyFeeListFragment.ARG_SELECT_MONTH_DATA, selectedMonthData);
        args.putInt(MonthlyFeeListFragment.ARG_CURRENT_TRAFFIC_TYPE, trafficType);
    }

    // 明細行の追加
    public final void addFeeRows(View view) {
        // Returning here keeps the previously added rows and leaves hasFeeItems unchanged.
        if (selectedMonthData == null) {
            return;
        }

        // フラグのクリア
        hasFeeItems = false;

        // 追加対象アイテムの取得
        LinearLayoutCompat feeList = view.findViewById(2131363129);
        // Rows are rebuilt from scratch on every call, so calling again does not duplicate them.
        feeList.removeAllViews();

        // 親番号の料金明細の追加処理
        if(monthDataList != null){
            // 対象のアイテムだけ取り出して、表示要求する。
            for (Object dataItem: monthDataList) {
                MonthData monthItem = (MonthData)dataItem;
                if(monthItem == null){
                    continue;
                }

                // A matching entry always gets its level 0 summary row, even when it has no fee
                // items.
                if(TextUtils.equals(monthItem.getMonthString(), selectedMonthData.getMonthString())){

                    // 表示用の利用料集計情報を取得する
                    MonthFeeSummary feeBreakdown = new MonthFeeSummary(monthItem);

                    // 料金項目を追加する。(先頭に集計行を追加する)
                    addFeeRow(monthItem, feeBreakdown, feeList, 0);

                    // An entry without fees stops the whole parent loop, but the child section
                    // below still runs.
                    if (! feeBreakdown.hasAnyFee()) {
                        // 料金項目がない場合、以降を作成しない
                        break;
                    }

                    // 明細の作成
                    hasFeeItems = true;

                    // Levels 0 to 3 pick the bar color and category label inside addFeeAmountRow;
                    // a null amount adds no row, so a summary can be followed by fewer than four
                    // rows.
                    addFeeAmountRow(feeBreakdown.totalFee, monthItem, feeList, 0);
                    addFeeAmountRow(feeBreakdown.secondaryFee, monthItem, feeList, 1);
                    addFeeAmountRow(feeBreakdown.tertiaryFee, monthItem, feeList, 2);
                    addFeeAmountRow(feeBreakdown.remainingFee, monthItem, feeList, 3);
                }
            }
        }

        // 子番号の料金明細の追加処理(設定されたときのみ)
        if(monthDataChildList != null){

            // 対象アイテムの取り出し
            for (Object allDataItem: monthDataChildList) {

                // Only the first month entry that matches and has a non-null child list is used;
                // the break at the end of that branch ends the scan.
                MonthDataChild allDataChild = (MonthDataChild)allDataItem;
                if(allDataChild == null){
                    continue;
                }

                if(TextUtils.equals(allDataChild.getMonthString(), selectedMonthData.getMonthString())) {

                    // この対象月に該当する、子番号の情報を取得する。
                    final List<MonthData> childList = allDataChild.getMonthDataChildList();

                    // 子番号の情報が定義された場合、処理を継続する
                    if(childList != null){

                        // 子回線の リストを作成
                        ArrayList<String> childNumbers = new ArrayList<>();

                        // Collects each distinct non-empty telephone number once, so duplicate
                        // entries for one line give a single row. Example: numbers B, A, B give
                        // the list B, A before sorting.
                        for(MonthData childUsage : childList){
                            if (childUsage != null && childUsage.getData() != null && ! TextUtils.isEmpty(childUsage.getData().getTelephonenumber())) {
                                String childNumber = childUsage.getData().getTelephonenumber();

                                if (!childNumbers.contains(childNumber)) {
                                    childNumbers.add(childNumber);
                                }
                            }
                        }

                        // 子回線番号の並び替え
                        if(!childNumbers.isEmpty()) {

                            // ソートの実行
                            Comparator comp = new DpointComparator(3);
                            // The order comes from DpointComparator built with 3; rows follow this
                            // sorted order rather than the order of childList.
                            Collections.sort(childNumbers, comp);
                        }

                        // 子回線ごとに料金明細を追加する。
                        for (String childNumber : childNumbers) {

                            MonthData childShowData = null;

                            // The loop does not stop at a match, so when several entries share a
                            // number, the last one in childList is shown.
                            for (MonthData childUsage : childList) {

                                // 対象子回線番号情報の取得
                                if (childUsage != null && childUsage.getData() != null && !TextUtils.isEmpty(childUsage.getData().getTelephonenumber())) {

                                    // 該当する情報の取得
                                    if (TextUtils.equals(childUsage.getData().getTelephonenumber(), childNumber)) {
                                        childShowData = childUsage;
                                    }
                                }
                            }

                            // Every collected number came from an entry that passed the same test,
                            // so a match is found for each.
                            if (childShowData == null) {
                                continue;
                            }

                            // Child rows use level 1 for the summary, which makes addFeeRow show
                            // the child's own number instead of the current account's.
                            MonthFeeSummary feeBreakdown = new MonthFeeSummary(childShowData);

                            // 料金項目を追加する。(先頭に集計行を追加する)
                            addFeeRow(childShowData, feeBreakdown, feeList, 1);

                            // Unlike the parent loop, a child without fees skips only its own
                            // amount rows, and the next child is still processed.
                            if (!feeBreakdown.hasAnyFee()) {
                                continue;
                            }

                            // 明細の作成
                            hasFeeItems = true;

                            addFeeAmountRow(feeBreakdown.totalFee, childShowData, feeList, 0);
                            addFeeAmountRow(feeBreakdown.secondaryFee, childShowData, feeList, 1);
                            addFeeAmountRow(feeBreakdown.tertiaryFee, childShowData, feeList, 2);
                            addFeeAmountRow(feeBreakdown.remainingFee, childShowData, feeList, 3);
                        }
                        // Stops after the first matching month that has a child list; matching
                        // entries with a null child list are passed over.
                        break;
                    }
                }
            }
        }
    }

    // 料金の項目を作成する。
    public final void addFeeAmountRow(Integer monthlyFee, MonthData info, LinearLayoutCompat feeList, int level) {

        // Level here names the fee kind passed by addFeeRows (0 totalFee, 1 secondaryFee, 2
        // tertiaryFee, 3 remainingFee), not parent or child; a null amount adds nothing.
        if (monthlyFee == null) {
            return;
        }

        // コンテント幅の取得
        int contentWidth = 0;

        if (getActivity() != null) {
            // Dp値で計測
            int screenWidth = AppUtils.getScreenWidthDp(getActivity());
            // Width in dp; on a tablet layout only half the screen counts. Example: an 800dp-wide
            // tablet gives 400, and a 360dp phone gives 360. Without an activity the width stays
            // 0.
            contentWidth = AppUtils.isTabletLayout(getContext()) ? (screenWidth / 2) : (screenWidth);
        }

        View itemView = null;
        int rowLayout = 2131558940;

        // コンテント幅により、アイテムのレイアウトが変更される。
        if (contentWidth != 0) {
            // getDimension returns pixels, so dividing by density turns the threshold into dp
            // before it is compared with the dp width.
            if (contentWidth < getResources().getDimension(2131167284) / getResources().getDisplayMetrics().density) {
                // 幅が狭い場合のレイアウト
                rowLayout = 2131558941;
            }

            // 追加するアイテムのインフレータの取得
            LayoutInflater inflater = LayoutInflater.from(getContext());
            itemView = inflater.inflate(rowLayout, feeList, false);
        }

        // 行のカラーバー(左側縦線)
        View barView = itemView.findViewById(2131363726);
        // A level outside 0 to 3 keeps this default, which is the same color as level 3.
        int color_id = 2131099993;

        if (level == 0) {
            color_id = 2131099725;

        } else if (level == 1) {
            color_id = 2131100230;

        } else if (level == 2) {
            color_id = 2131100134;

        } else if (level == 3) {
            color_id = 2131099993;
        }

        barView.setBackgroundColor(getContext().getColor(color_id));

        // カテゴリー名
        AppCompatTextView textCategory = (AppCompatTextView) itemView.findViewById(2131363724);
        // Same fallback as the color: an unknown level gets the level 3 label.
        int resourceItem = 2131823205;

        if (level == 0) {
            resourceItem = 2131823201;
        } else if (level == 1) {
            resourceItem = 2131823211;
        } else if (level == 2) {
            resourceItem = 2131823206;
        } else if (level == 3) {
            resourceItem = 2131823205;
        }

        textCategory.setText(getString(resourceItem));

        // 料金を設定
        AppCompatTextView textFee = (AppCompatTextView) itemView.findViewById(2131363721);
        View unit = itemView.findViewById(2131363722);
        // The amount is passed as its decimal text; formatting against the pattern is left to
        // AppUtils.formatCurrency.
        AppUtils.formatCurrency(getContext(), String.valueOf(monthlyFee), "999,999", textFee, unit);

        // 合計行の場合、おしらせを表示する
        if (level == 0) {
            // Only the level 0 row gets the notes; the latest-month flag is derived from the
            // selected month and the whole parent list.
            AccessBusyViews.INSTANCE.bindFeeAnnotations((AppCompatTextView) itemView.findViewById(2131363719), (AppCompatTextView) itemView.findViewById(2131363720), basicData, info, trafficType, GsonDataExtension.isLatestMonth(selectedMonthData, monthDataList));
        }

        // アイテムを追加する。
        feeList.addView(itemView);
    }

    // 料金の項目を作成する。
    public final void addFeeRow(MonthData info, MonthFeeSummary feeBreakdown, LinearLayoutCompat feeList, int level) {

        // コンテント幅の取得
        int contentWidth = 0;

        // Adds the summary row for one line: its number, a proportional bar graph, its total and a
        // detail button. Level 0 marks the parent row and 1 a child row. The same width rule as in
        // addFeeAmountRow, with its own threshold, picks one of two layouts.
        if (getActivity() != null) {
            // Dp値で計測
            int screenWidth = AppUtils.getScreenWidthDp(getActivity());
            contentWidth = AppUtils.isTabletLayout(getContext()) ? (screenWidth / 2) : (screenWidth);
        }

        // 集計行のレイアウトを取得する
        View itemView = null;
        int rowLayout = 2131558938;

        // コンテント幅により、アイテムのレイアウトが変更される。
        if (contentWidth != 0) {
            // Same px-to-dp conversion as in addFeeAmountRow, against a different threshold
            // dimension.
            if (contentWidth < getResources().getDimension(2131167282) / getResources().getDisplayMetrics().density) {
                // 幅が狭い場合のレイアウト
                rowLayout = 2131558939;
            }

            // 追加するアイテムのインフレータの取得
            LayoutInflater inflater = LayoutInflater.from(getContext());
            itemView = inflater.inflate(rowLayout, feeList, false);
        }

        // 電話番号の表示
        AppCompatTextView textPhoneNumber = (AppCompatTextView) itemView.findViewById(2131363133);
        String numberText = null;

        if (level == 0) {

            // 電話番号の取得
            AccountStorage basicAfter = null;
            if (getActivity() != null) {
                // The parent row shows the current account's phone number, not the one in info;
                // with no activity or no account the number text stays unset.
                basicAfter = AccountManager.getInstance(getActivity()).getCurrentAccount();
            }
            if (basicAfter != null) {
                numberText = AppUtils.formatPhoneNumber(textPhoneNumber, basicAfter.phoneNumber);
            }

        } else {

            if(info.getData() != null){

                if (UsageFeeFragment.isTypeFc(info)) {
                    // The suffix string is appended straight after the raw, unformatted number,
                    // whereas the common branch below formats the number.
                    StringBuffer family_number = new StringBuffer(info.getData().getTelephonenumber());
                    family_number.append(getString(2131823215));
                    numberText = family_number.toString();

                } else    if (UsageFeeFragment.isTypeE(info)) {
                    StringBuffer k_number = new StringBuffer(info.getData().getTelephonenumber());
                    k_number.append(getString(2131823214));
                    numberText = k_number.toString();

                } else {

                    // 共通の処理
                    numberText = AppUtils.formatPhoneNumber(textPhoneNumber, info.getData().getTelephonenumber());
                }
            }
        }

        // 電話番号の表示文字が決まった場合、表示を行う。
        if (!TextUtils.isEmpty(numberText)) {
            textPhoneNumber.setText(numberText);

            if (UsageFeeFragment.isTypeFc(info) || UsageFeeFragment.isTypeE(info)) {

                textPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131167155));

                // 電話番号の後ろの付加文字を小さく表示する
                SpannableString attrTextFC = new SpannableString(numberText);
                // The span starts one character past the raw number's length and runs to the end,
                // so it covers the suffix except its first character, shown at 0.75 of the base
                // size.
                int start = info.getData().getTelephonenumber().length() + 1;
                int end = attrTextFC.length();
                attrTextFC.setSpan(new RelativeSizeSpan(0.75F), start, end, 0);
                textPhoneNumber.setText(attrTextFC);
            } else {
                // 共通の処理(表示文字数が一定数以下は大きく、以上は小さく表示する)
                if (numberText.length() <= 13) {
                    textPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131167155));
                } else {
                    textPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131167161));
                }
            }
        }

        // 料金合計の取得
        String feeTotal = info.getData().getFeeTotal();
        float sumInt = 0;
        // A missing, empty or unparseable total counts as 0, which leaves the graph data empty.
        if (!TextUtils.isEmpty(feeTotal)) {
            try {
                sumInt = Float.parseFloat(feeTotal);
            } catch (Exception e) {
                sumInt = 0;
            }
        }

        UsageFeeLineSideBarGraphView graphView = (UsageFeeLineSideBarGraphView) itemView.findViewById(2131363132);
        ArrayList<IndexedValue> valueData = new ArrayList<IndexedValue>();

        // 合計が0円の場合、グラフを表示しない。
        if (sumInt != 0) {

            // 料金の設定のある場合、分けて表示する。
            if(feeBreakdown.totalFee != null){
                // Each share is fee divided by the float total, paired with the same color id as
                // the matching level in addFeeAmountRow. Example: total "5000" with totalFee 4000
                // and secondaryFee 1000 gives 0.8 and 0.2.
                valueData.add(new IndexedValue(2131099725, feeBreakdown.totalFee/sumInt));
            }

            if(feeBreakdown.secondaryFee != null){
                valueData.add(new IndexedValue(2131100230, feeBreakdown.secondaryFee/sumInt));
            }

            if(feeBreakdown.tertiaryFee != null){
                valueData.add(new IndexedValue(2131100134, feeBreakdown.tertiaryFee/sumInt));
            }

            if(feeBreakdown.remainingFee != null){
                valueData.add(new IndexedValue(2131099993, feeBreakdown.remainingFee/sumInt));
            }
        }

        // Set even when the list is empty, so a zero total gives the graph no values.
        graphView.setValueData(valueData);

        // 料金の表示
        AppCompatTextView textFee = (AppCompatTextView) itemView.findViewById(2131363130);
        View unit = itemView.findViewById(2131363131);
        // Shows the raw total text as received, not the parsed float.
        AppUtils.formatCurrency(getContext(), feeTotal, "999,999", textFee, unit);

        // 明細表示の処理
        AppCompatButton buttonDetail = (AppCompatButton) itemView.findViewById(2131363125);
        // The listener receives the same level, so it can tell the parent row from a child row.
        buttonDetail.setOnClickListener(new DetailClickListener(this, level, info));

        // アイテムを追加する。
        feeList.addView(itemView);
    }

    /**
     * Applies the expand state to the rows built by addFeeRows and shows the button only when
     * hasFeeItems is true; call it after addFeeRows and again whenever isExpanded changes.
     */
    public final void updateExpandButton(View rootView) {
        if (rootView == null) {
            return;
        }

        LinearLayoutCompat feeList = rootView.findViewById(2131363129);
        View ib = rootView.findViewById(2131363126);
        AppCompatTextView tv = ib.findViewById(2131363128);
        AppCompatImageView iv = ib.findViewById(2131363127);

        // 先頭以外の行の上マージンを設定する
        if (feeList.getChildCount() > 0) {
            // Starts at 1, so the first row keeps its margin; rows with id 2131363723 also keep
            // theirs, and every other row gets the expanded or collapsed top margin.
            for (int i = 1; i < feeList.getChildCount(); i++) {
                View view = feeList.getChildAt(i);
                if (view != null) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    if (view.getId() != 2131363723) {
                        if (isExpanded) {
                            params.topMargin = (int) getResources().getDimension(2131166284);
                        } else {
                            params.topMargin = (int) getResources().getDimension(2131166272);
                        }
                    }
                    // Reassigning the params makes the view pick up the changed margin.
                    view.setLayoutParams(params);
                }
            }
        }

        if (isExpanded) {
            tv.setText(getString(2131823212));
            iv.setImageResource(2131231610);
            iv.setContentDescription(getString(2131821495));
            // Only rows with id 2131363723 are shown or hidden; every other row stays visible in
            // both states.
            for (int i = 0; i < feeList.getChildCount(); i++) {
                View view = feeList.getChildAt(i);
                if (view.getId() == 2131363723) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tv.setText(getString(2131823217));
            iv.setImageResource(2131231611);
            iv.setContentDescription(getString(2131821501));
            for (int i = 0; i < feeList.getChildCount(); i++) {
                View view = feeList.getChildAt(i);
                if (view.getId() == 2131363723) {
                    view.setVisibility(View.GONE);
                }
            }
        }

        // With no fee items the button is hidden, whatever isExpanded says.
        ib.setVisibility(hasFeeItems ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their initial values, so selectedMonthData stays null
        // and no rows are built.
        if (getArguments() != null) {

            // 電話番号・回線数、回線種別を取得する。
            basicData = getArguments().getParcelable(ARG_BASIC_DATA);
            monthDataList = getArguments().getParcelableArrayList(ARG_MONTH_DATA_LIST);
            monthDataChildList  = getArguments().getParcelableArrayList(ARG_MONTH_DATA_CHILD_INFO_LIST);

            // 表示中の情報を取得する
            selectedMonthData = getArguments().getParcelable(ARG_SELECT_MONTH_DATA);
            trafficType = getArguments().getInt(ARG_CURRENT_TRAFFIC_TYPE, 1);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(2131558662, container, false);

        // 通信種別が一括表示以外の場合、非表示にする。
        if (trafficType != 2) {
            // The view is still returned, only hidden, with no rows and no click listener.
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);

            // 明細アイテムの作成
            addFeeRows(view);

            // Must follow addFeeRows, which sets the hasFeeItems value read here.
            updateExpandButton(view);

            // 切り替えボタンのクリックイベント
            View ib = view.findViewById(2131363126);
            // Clicks on the expand button go to ActionClickListener2 with code 18 and this
            // fragment.
            ib.setOnClickListener(new ActionClickListener2(18, this));
        }

        return view;
    }
}
