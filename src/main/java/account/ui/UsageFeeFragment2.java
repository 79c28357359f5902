/*
 * Shows one month's fee summary for the user's own line: the total, a line-count label in bulk
 * mode, a confirmed-or-notice state, and up to four fee rows whose visibility follows the
 * MonthFeeSummary built in onCreate. onCreate reads the arguments and builds feeBreakdown only
 * when monthData is present. onCreateView hides the container when monthData is absent and
 * otherwise calls bindView. Layouts are chosen by the dp content width from getContentWidth, and
 * setSideBarLayout replaces the first child of each visible row with a narrow or wide variant.
 * trafficType 2 selects bulk display; other values get per-line behaviour, including hiding the
 * separator after the last shown row.
 */
package account.ui;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.AppUtils;
import app.util2.AccessBusyViews;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.MonthData;

/**
 * UsageFragment UI表示処理(自身の利用料合算欄)
 *
 * */
public class UsageFeeFragment2 extends Fragment {

    public BasicData basicData;
    /**
     * Required by bindView, which calls getData() on it; onCreateView skips bindView when it is
     * null.
     */
    public MonthData monthData;
    /**
     * The value 2 means bulk display here; it is read from "current_traffic_type" with a default
     * of 0.
     */
    public int trafficType;
    /**
     * Passed through unchanged to the notes on the total row.
     */
    public boolean isLatestMonth;

    // 表示用の利用料集計情報
    public MonthFeeSummary feeBreakdown;

    // ＵＩ表示更新(画面レイアウト項目を指定して、表示の更新を行う)
    public final void bindView(View view) {

        // A width of 0 (no activity) leaves the content frame as inflated; otherwise its contents
        // are replaced by one of two layouts.
        int contentWidth = getContentWidth();
        if (view != null && contentWidth != 0) {
            LayoutInflater contentInflater = LayoutInflater.from(getContext());
            int resource = 2131558660;
            // The narrow variant is used only in bulk display; other modes always get the first
            // layout. The threshold is converted from px to dp.
            if (trafficType == 2 && (contentWidth < getResources().getDimension(2131167275) / getResources().getDisplayMetrics().density)) {
                resource = 2131558661;
            }

            FrameLayout contentFrame = view.findViewById(2131363117);
            contentFrame.removeAllViews();
            contentFrame.addView(contentInflater.inflate(resource, contentFrame, false));
        }

        // 回線数の表示
        AppCompatTextView textNumber = (AppCompatTextView) view.findViewById(2131363109);
        textNumber.setVisibility(View.VISIBLE);

        // 回線数の表示設定(一括表示時のみ表示する)
        if(trafficType != 2){
            textNumber.setVisibility(View.GONE);
        }else{
            String numberText = null;
            if(monthData != null) {
                String feeTotalLineNumber = monthData.getData().getFeeTotalLineNumber();
                if (feeTotalLineNumber != null) {
                    // 該当表示先頭のパターンを認識する。　 ※    １回線分　　※    1回線分　
                    String numberString = null;
                    boolean isLineDelivered = true;

                    // The 回線請求分 pattern is tried first, and the plain 回線分 pattern only when it
                    // fails; the flag records which one matched. Both accept ASCII and full-width
                    // digits. Example: "※ 3回線分" fails the first pattern and yields "3" from the
                    // second.
                    Pattern patternDelivery = Pattern.compile("([0-9０-９]{1,})回線請求分");
                    Matcher matcherDelivery = patternDelivery.matcher(feeTotalLineNumber);
                    if (matcherDelivery.find()) {
                        numberString = matcherDelivery.group(1);
                    } else {
                        isLineDelivered = false;
                        Pattern pattern = Pattern.compile("([0-9０-９]{1,})回線分");
                        Matcher matcher = pattern.matcher(feeTotalLineNumber);
                        if (matcher.find()) {
                            numberString = matcher.group(1);
                        }
                    }

                    // 回線数の文言が取得できた場合、表示する文字列を作成する
                    if (!TextUtils.isEmpty(numberString)) {
                        if (isLineDelivered) {
                            // Each pattern has its own format string, which is given the captured
                            // digits.
                            numberString = getString(2131822202, numberString);
                        } else {
                            numberString = getString(2131822203, numberString);
                        }
                        numberText = numberString;
                    }
                }
            }

            if (TextUtils.isEmpty(numberText)) {
                textNumber.setVisibility(View.GONE);
            } else {
                // Only ASCII and full-width digits of the formatted text are kept, so a text such as "12回線分"
                // becomes "12".
                numberText = String.valueOf(numberText.replaceAll("[^0-9０-９]", ""));
                textNumber.setText(getString(2131823204,numberText));
            }
        }

        // 料金確定/おしらせ表示
        boolean isConfirm = true;

        View layoutFeeConfirm = view.findViewById(2131363102);
        View layoutFeeInfo = view.findViewById(2131363120);

        // 文言ルール決定　および　表示内容の設定
        MonthData w_monthData         = monthData;
        String category_fetch_confirm = w_monthData.getData().getFeeTotalConfirm();

        // Codes 0, 1, 3 and 4 defer to isFeeConfirm(). Any other or empty code gives a notice in
        // per-line mode (trafficType 1) and the confirmed layout otherwise. Example: code "2" with
        // trafficType 2 keeps isConfirm true.
        if (!TextUtils.isEmpty(category_fetch_confirm) && (TextUtils.equals(category_fetch_confirm, "0") || TextUtils.equals(category_fetch_confirm, "1") || TextUtils.equals(category_fetch_confirm, "3") || TextUtils.equals(category_fetch_confirm, "4"))) {
            isConfirm = w_monthData.getData().isFeeConfirm();

        } else if (1 == trafficType) {

            // 回線別表示時、確定区分が取得できない場合、おしらせとして表示する。
            isConfirm = false;
        }

        // Exactly one of the two layouts is visible after this.
        if (isConfirm) {

            // 料金確定時、画面レイアウトの表示
            layoutFeeConfirm.setVisibility(View.VISIBLE);
            layoutFeeInfo.setVisibility(View.GONE);
        } else {

            // おしらせ時、画面レイアウトの表示
            layoutFeeConfirm.setVisibility(View.GONE);
            layoutFeeInfo.setVisibility(View.VISIBLE);
        }

        // 料金の取得、表示
        if (monthData.getData() != null) {
            AppCompatTextView feeTotal = (AppCompatTextView) view.findViewById(2131363116);
            View unit = view.findViewById(2131363119);
            // The total is formatted from the raw text, while the blocks below use feeBreakdown
            // amounts.
            AppUtils.formatCurrency(getContext(), monthData.getData().getFeeTotal(), "999,999", feeTotal, unit);
        }

        // 合算欄
        {
            // Each of the four blocks follows the same steps. If its amount is null, it is hidden.
            // Otherwise its first child is swapped, the side bar is colored, and the label, amount
            // and a click listener with index 0 to 3 are set; only this total block also binds the
            // notes.
            LinearLayoutCompat rowLayout = (LinearLayoutCompat) view.findViewById(2131363100);
            rowLayout.setVisibility(View.VISIBLE);

            // 項目なしの場合、非表示とする
            if(feeBreakdown.totalFee == null){
                rowLayout.setVisibility(View.GONE);
            } else {

                // 幅に応じたレイアウトで、行の先頭アイテムを差し替える。
                setSideBarLayout(rowLayout, getContentWidth());

                // サイドバーの背景色を設定
                View sidebar = rowLayout.findViewById(2131363121);
                // mutate() gives this drawable its own state, so setting the color does not affect
                // other users of the same drawable resource.
                GradientDrawable sideBarWork = (GradientDrawable)getContext().getDrawable(2131231926).mutate();
                sideBarWork.setColor(getContext().getColor(2131099725));
                sidebar.setBackground(sideBarWork);

                // カテゴリー名を設定
                AppCompatTextView textCategory = (AppCompatTextView) rowLayout.findViewById(2131363110);
                textCategory.setText(2131823201);

                // 料金の取得、表示
                AppCompatTextView feeTotal = (AppCompatTextView)rowLayout.findViewById(2131363106);
                View unit = rowLayout.findViewById(2131363108);
                AppUtils.formatCurrency(getContext(),String.valueOf(feeBreakdown.totalFee), "999,999", feeTotal, unit);

                // おしらせ表示処理
                AccessBusyViews.INSTANCE.bindFeeAnnotations((AppCompatTextView) rowLayout.findViewById(2131363104), (AppCompatTextView) rowLayout.findViewById(2131363105), basicData, monthData, trafficType, isLatestMonth);

                // イベント処理
                rowLayout.setOnClickListener(new OptionClickListener(this, 0));
            }
        }

        // 二次請求欄
        {
            LinearLayoutCompat rowLayout = (LinearLayoutCompat) view.findViewById(2131363122);
            rowLayout.setVisibility(View.VISIBLE);

            // 項目なしの場合、非表示とする
            if(feeBreakdown.secondaryFee == null){
                rowLayout.setVisibility(View.GONE);
            } else {

                // 幅に応じたレイアウトで、行の先頭アイテムを差し替える。
                setSideBarLayout(rowLayout, getContentWidth());

                // サイドバーの背景色を設定
                View sidebar = rowLayout.findViewById(2131363121);
                GradientDrawable sideBarWork = (GradientDrawable)getContext().getDrawable(2131231926).mutate();
                sideBarWork.setColor(getContext().getColor(2131100230));
                sidebar.setBackground(sideBarWork);

                // カテゴリー名を設定
                AppCompatTextView textCategory = (AppCompatTextView) rowLayout.findViewById(2131363110);
                textCategory.setText(2131823211);

                // 料金の取得、表示
                AppCompatTextView feeTotal = (AppCompatTextView)rowLayout.findViewById(2131363106);
                View unit = rowLayout.findViewById(2131363108);
                AppUtils.formatCurrency(getContext(),String.valueOf(feeBreakdown.secondaryFee), "999,999", feeTotal, unit);

                // イベント処理
                rowLayout.setOnClickListener(new OptionClickListener(this, 1));
            }
        }

        // 三次請求欄
        {
            LinearLayoutCompat rowLayout = (LinearLayoutCompat) view.findViewById(2131363114);
            rowLayout.setVisibility(View.VISIBLE);

            // 項目なしの場合、非表示とする
            if(feeBreakdown.tertiaryFee == null){
                rowLayout.setVisibility(View.GONE);
            } else {

                // 幅に応じたレイアウトで、行の先頭アイテムを差し替える。
                setSideBarLayout(rowLayout, getContentWidth());

                // サイドバーの背景色を設定
                View sidebar = rowLayout.findViewById(2131363121);
                GradientDrawable sideBarWork = (GradientDrawable)getContext().getDrawable(2131231926).mutate();
                sideBarWork.setColor(getContext().getColor(2131100134));
                sidebar.setBackground(sideBarWork);

                // カテゴリー名を設定
                AppCompatTextView textCategory = (AppCompatTextView) rowLayout.findViewById(2131363110);
                textCategory.setText(2131823206);

                // 料金の取得、表示
                AppCompatTextView feeTotal = (AppCompatTextView)rowLayout.findViewById(2131363106);
                View unit = rowLayout.findViewById(2131363108);
                AppUtils.formatCurrency(getContext(),String.valueOf(feeBreakdown.tertiaryFee), "999,999", feeTotal, unit);

                // イベント処理
                rowLayout.setOnClickListener(new OptionClickListener(this, 2));
            }
        }

        // 繰越欄
        {
            LinearLayoutCompat rowLayout = (LinearLayoutCompat) view.findViewById(2131363112);
            rowLayout.setVisibility(View.VISIBLE);

            // 項目なしの場合、非表示とする
            if(feeBreakdown.remainingFee == null){
                rowLayout.setVisibility(View.GONE);
            } else {

                // 幅に応じたレイアウトで、行の先頭アイテムを差し替える。
                setSideBarLayout(rowLayout, getContentWidth());

                // サイドバーの背景色を設定
                View sidebar = rowLayout.findViewById(2131363121);
                GradientDrawable sideBarWork = (GradientDrawable)getContext().getDrawable(2131231926).mutate();
                sideBarWork.setColor(getContext().getColor(2131099993));
                sidebar.setBackground(sideBarWork);

                // カテゴリー名を設定
                AppCompatTextView textCategory = (AppCompatTextView) rowLayout.findViewById(2131363110);
                textCategory.setText(2131823205);

                // 料金の取得、表示
                AppCompatTextView feeTotal = (AppCompatTextView)rowLayout.findViewById(2131363106);
                View unit = rowLayout.findViewById(2131363108);
                AppUtils.formatCurrency(getContext(),String.valueOf(feeBreakdown.remainingFee), "999,999", feeTotal, unit);

                // イベント処理
                rowLayout.setOnClickListener(new OptionClickListener(this, 3));
            }
        }

        // 一括表示時のみ表示する項目
        View layout_fee_switch_u = view.findViewById(2131363099);

        // Visible only in bulk display.
        if (trafficType == 2) {
            layout_fee_switch_u.setVisibility(View.VISIBLE);

        } else {
            layout_fee_switch_u.setVisibility(View.GONE);
        }

        // 各欄の区切りを一旦表示する
        view.findViewById(2131363101).setVisibility(View.VISIBLE);
        view.findViewById(2131363123).setVisibility(View.VISIBLE);
        view.findViewById(2131363115).setVisibility(View.VISIBLE);
        view.findViewById(2131363113).setVisibility(View.VISIBLE);

        // In per-line mode exactly one separator is hidden, chosen by the last non-null column
        // among secondary, tertiary and remaining; totalFee is not checked. Example: secondaryFee
        // 500 with the other two null hides the second separator, and a non-null remainingFee
        // hides the fourth.
        if (trafficType != 2) {
            // 一括表示以外の場合、最後の表示欄の区切りを非表示にする
            Integer itemSecond = feeBreakdown.secondaryFee;   // 二次請求欄
            Integer itemThird  = feeBreakdown.tertiaryFee;    // 三次請求欄
            Integer itemForward = feeBreakdown.remainingFee;  // 繰越欄

            // ２番目以降の項目がない場合
            if(itemSecond == null && itemThird == null && itemForward == null) {
                view.findViewById(2131363101).setVisibility(View.GONE);
            } else
            // ３番目以降の項目がない場合
            if(itemThird == null && itemForward == null) {
                view.findViewById(2131363123).setVisibility(View.GONE);
            } else
            // ４番目の項目がない場合
            if(itemForward == null) {
                view.findViewById(2131363115).setVisibility(View.GONE);
            } else {
                view.findViewById(2131363113).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match the bundle built by the caller; "is_lastest_month" is used exactly
        // as spelled.
        if (getArguments() != null) {
            basicData = getArguments().getParcelable("basic_data");
            monthData = getArguments().getParcelable("month_data");
            trafficType = getArguments().getInt("current_traffic_type");
            isLatestMonth = getArguments().getBoolean("is_lastest_month");
        }

        // データを作成
        if(monthData != null){
            // Stays null without monthData; bindView reads it, and onCreateView skips bindView in
            // that case.
            feeBreakdown = new MonthFeeSummary(monthData);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(2131558657, container, false);

        // The parent container is hidden rather than this view, and the view is returned unbound.
        if (monthData == null) {
            container.setVisibility(View.GONE);
            return view;
        }

        // ＵＩ表示更新
        bindView(view);

        return view;
    }

    // コンテント幅をdp値で取得する。
    public final int getContentWidth() {
        // コンテント幅の取得
        int contentWidth = 0;

        // Without an activity the width stays 0, which callers read as "do not swap layouts".
        if (getActivity() != null) {
            // Dp値で計測
            int screenWidth = AppUtils.getScreenWidthDp(getActivity());
            // Example: a 1200dp-wide tablet yields 600, and a phone yields its full width.
            contentWidth = AppUtils.isTabletLayout(getContext()) ? (screenWidth / 2) : (screenWidth);
        }

        return contentWidth;
    }

    /**
     * Replaces the row's first child with the narrow or wide sub-layout; the row must already hold
     * at least one child, and a width of 0 leaves it unchanged.
     */
    public final void setSideBarLayout(LinearLayoutCompat rowView, int contentWidth) {
        // コンテント幅の取得
        if (contentWidth == 0) {
            return;
        }

        int rowSubLayout = 2131558658;

        // コンテント幅により、追加するアイテムのレイアウトが変更される。
        if (contentWidth < getResources().getDimension(2131167272) / getResources().getDisplayMetrics().density) {
            rowSubLayout = 2131558659;
        }

        // 行の先頭のアイテムを差し替える
        rowView.removeViewAt(0);

        // 追加するアイテムのインフレータ取得
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The item is inflated without attaching and then inserted at index 0, where the removed
        // child was, so repeated calls keep a single item there.
        View itemView = inflater.inflate(rowSubLayout, rowView, false);
        rowView.addView(itemView, 0);
    }
}
