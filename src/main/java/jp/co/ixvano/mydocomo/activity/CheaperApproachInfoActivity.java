/*
 * Decides whether to show a screen comparing the two most recent saved monthly amounts, and when
 * shown draws them as a bar graph with a help tooltip. showIfEligible reads the common
 * screen-construction JSON file and the current account's saved amounts. It checks that display is
 * enabled, that the data was saved in the current calendar month and that the drop between the
 * amounts reaches the configured level. It then clears the saved amounts and starts this activity
 * with both amounts as extras. onCreate copies those extras into lastMonthAmount and
 * twoMonthsBeforeAmount, sizes one bar, fills the fee labels and calls updateHelpText, which fills
 * the help text placeholders and posts the tooltip; onConfigurationChanged rebuilds the tooltip
 * and onDestroy dismisses it.
 */
package jp.co.ixvano.mydocomo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvano.android.mydocomo.R;

import app.ui.BaseMainActivity;
import internal.app.shared.core.activity.CloseClickListener;
import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import internal.app.shared.core.data.CheaperApproachStorage;
import internal.app.shared.core.helper.ColorCodingHelper;
import app.core.base.shared.helper.FeeFormatter;
import internal.app.shared.core.helper.StringUtils;
import ui.tooltip.popup.window.TooltipWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.CheaperApproach;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionCommon;

public class CheaperApproachInfoActivity extends BaseMainActivity {

    /**
     * 画面に渡されたNAmount
     */
    public int lastMonthAmount;


    /**
     * 画面に渡されたN-1Amount
     */
    public int twoMonthsBeforeAmount;

    /**
     * ツールチップヘルパー
     */
    public ColorCodingHelper tooltipHelper;

    /**
     * Popup returned by showTooltip. It is dismissed before each rebuild in onConfigurationChanged
     * and again in onDestroy, so it does not outlive this activity's window.
     */
    public TooltipWindow tooltipPopup;

    /**
     * グラフの破線
     */
    public static class GraphLineView extends View {

        public GraphLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            // Renders this view in a software layer, so the dash path effect set in onDraw is
            // drawn by the software canvas rather than the hardware pipeline.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        public void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getResources().getDimension(R.dimen.cheaper_approach_info_graph_line_height));
            paint.setColor(AppUtils.getColor(getContext(), R.color.common_gray));
            float dashLength = getResources().getDimension(R.dimen.cheaper_approach_info_graph_line_dash);
            float gapLength = getResources().getDimension(R.dimen.cheaper_approach_info_graph_line_gap);
            // Dash and gap lengths both come from dimens. Phase 0 starts the pattern with a full
            // dash at the line's origin.
            paint.setPathEffect(new DashPathEffect(new float[]{dashLength, gapLength}, 0));
            // The line runs corner to corner, from (0,0) to (getWidth(), getHeight()), so it is
            // horizontal only when the layout gives this view a near-zero height.
            canvas.drawLine(0, 0, getWidth() , getHeight(), paint);
        }
    }

    /**
     * 画面更新
     */
    public final void updateHelpText() {
        // Stays empty when the file is missing or unreadable. If fromJson then throws, the method
        // returns without setting any text or tooltip.
        String jsonCommon = "";
        Context context = this.getApplicationContext();
        FileInputStream fis = null;
        try {
            // Resolves to <dataDir>/files/Screen/screenconstruction.common, the same file that
            // showIfEligible reads.
            StringBuffer path = new StringBuffer(context.getApplicationInfo().dataDir).append("/files/Screen/");
            File directory = new File(path.toString());
            File common = new File(directory, "screenconstruction.common");
            fis = new FileInputStream(common);
            // The whole file is read into one buffer sized by available(), then decoded with the
            // platform default charset.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            jsonCommon = new String(buffer);
        } catch (IOException ignore) {
            // no handling
            // ファイルが無い場合はここへ落ちるが何もしない
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignore) {
                    // no handling
                }
            }
        }

        final ScreenConstructionCommon screenConstruction;
        try {
            screenConstruction = ScreenConstructionCommon.fromJson(jsonCommon);
        } catch (Exception e) {
            return;
        }
        // Processing goes ahead only when the common section exists and AppUtils.isValid accepts
        // the help entry. Otherwise no difference text is set and no tooltip is posted.
        if (screenConstruction != null && screenConstruction.getCommon() != null
                && AppUtils.isValid(screenConstruction.getCommon().getCheaperApproachInfoHelp())) {
            ScreenConstructionCommon.Common.CheaperApproachInfoHelp cheaperApproachInfoHelp =
                    screenConstruction.getCommon().getCheaperApproachInfoHelp();

            String helpText = screenConstruction.getCommon().getCheaperApproachInfoHelp().getText();
            SpannableStringBuilder helpTextBuilder = new SpannableStringBuilder(helpText);
            // Stays null when the help text is empty, so setDifferenceText then receives null.
            SpannableStringBuilder appliedText = null;

            if (!TextUtils.isEmpty(helpText)) {
                List<String> imgTexts = new ArrayList<>();
                // This is positive when the later amount is lower. For example, 5000 two months
                // before and 3800 last month give 1200.
                int difference = twoMonthsBeforeAmount - lastMonthAmount;

                // If the formatter returns an empty value, the unmodified help text is used as the
                // spannable and no placeholder is replaced.
                FeeFormatter feeFormatter = FeeFormatter.format(getApplicationContext(), String.valueOf(difference), 7, "--");
                if (TextUtils.isEmpty(feeFormatter.value)) {
                    appliedText = helpTextBuilder;
                } else {
                     String text = String.format(getString(R.string.cheaper_approach_info_graph_fee), feeFormatter.value);

                     imgTexts.add(text);
                     // Every literal "{n}円" placeholder becomes the formatted difference. The same
                     // string is collected in imgTexts so buildSpannable can highlight it.
                     helpText = helpText.replaceAll("\\{n\\}円", text);

                     // Matches multiplied placeholders such as "{n*12}円". With a difference of
                     // 1200, that one is replaced by the formatted fee for 14400.
                     Matcher m = Pattern.compile("\\{n\\*([0-9]+)\\}"+"円").matcher(helpText);

                     // The matcher keeps scanning the text as it was before the loop, while
                     // replacements go into the reassigned helpText. replace swaps every copy of a
                     // matched placeholder at once, so a repeated one changes nothing on its later
                     // matches, but its text is added to imgTexts again.
                     while (m.find()) {
                         String difStr = m.group(1);
                         Integer times;
                         try {
                             // Digits too large for an int make valueOf throw. That placeholder is
                             // then skipped and left in the text as written.
                             times = Integer.valueOf(difStr);
                         } catch (NumberFormatException ignore) {
                             continue;
                         }

                         FeeFormatter feeForTimes = FeeFormatter.format(getApplicationContext(), String.valueOf(times * difference), 7, "--");
                         if (!TextUtils.isEmpty(feeForTimes.value)) {
                             String textTimes = String.format(getString(R.string.cheaper_approach_info_graph_fee), feeForTimes.value);
                             imgTexts.add(textTimes);
                             // 一致した倍数の箇所だけを置き換える
                             helpText = helpText.replace(m.group(), textTimes);
                         }
                     }
                     // Highlights every collected amount string within the final text using the
                     // red colour resource.
                     appliedText = StringUtils.buildSpannable(getApplicationContext(), helpText, R.color.common_docomo_red, true, imgTexts.toArray(new String[imgTexts.size()]));
                }

            }

            // Attaches the built text to the parsed help entry. The posted runnable below fetches
            // the help entry from the same parsed screenConstruction for showTooltip.
            cheaperApproachInfoHelp.setDifferenceText(appliedText);

            // A Handler built here uses the current thread's looper, so the tooltip is created in
            // a later message. That is after the current work, such as onCreate's setContentView,
            // and lets the anchor view be found.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // ツールチップ用
                    tooltipHelper = ColorCodingHelper.create(getApplicationContext());
                    // If the helper cannot be created, no tooltip is shown and tooltipPopup keeps
                    // its earlier value.
                    if (tooltipHelper != null) {
                        tooltipPopup = tooltipHelper.showTooltip(CheaperApproachInfoActivity.this, findViewById(R.id.cheaper_approach_info_tooltip_anchor_view), screenConstruction.getCommon().getCheaperApproachInfoHelp(), null ,5);
                    }
                }
            });
        }
    }

    /**
     * Returns true only when it has started this activity. Every false return happens before the
     * save below, so on false the stored data and navigation are left untouched. context supplies
     * files and account data; activity is the screen that launches.
     */
    public static boolean showIfEligible(Context context, Activity activity) {
        String jsonCommon = "";
        FileInputStream fis = null;
        try {
            StringBuffer path = new StringBuffer(context.getApplicationInfo().dataDir).append("/files/Screen/");
            File directory = new File(path.toString());
            File common = new File(directory, "screenconstruction.common");
            fis = new FileInputStream(common);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            jsonCommon = new String(buffer);
        } catch (IOException ignore) {
            // no handling
            // ファイルが無い場合はここへ落ちるが何もしない
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignore) {
                    // no handling
                }
            }
        }

        // Eligibility first requires the cheaper-approach-info section of the common screen
        // configuration; without it the method returns false.
        ScreenConstructionCommon common = ScreenConstructionCommon.fromJson(jsonCommon);
        if (common != null && common.getCommon() != null && common.getCommon().getCheaperApproachInfo() != null) {
            ScreenConstructionCommon.Common.CheaperApproachInfo cheaperApproachInfo = common.getCommon().getCheaperApproachInfo();

            // ログインアカウントを取得する
            AccountStorage account = ((MyDocomoApplication) context.getApplicationContext()).getRepository().getCurrentAccount();

            if (account == null) {
                // アカウント情報が取得できない
                return false;
            }

            // ロードする
            CheaperApproachStorage cheaperApproachStorage = new CheaperApproachStorage();
            // Loads the saved JSON for the current account's key into cheaperApproachStorage.json.
            // The same key is used when saving below.
            cheaperApproachStorage.load(context, account.getKey());

            CheaperApproach cheaperApproach = CheaperApproach.fromJson(cheaperApproachStorage.json);

            // 表示有無が有効であるか
            if (!cheaperApproachInfo.isCheaperApproachDisplay()) {
                return false;
            }

            Date saveDate = cheaperApproach.getCheaperApproachSaveDate();
            if (null == saveDate) {
                //保存日付が無い
                return false;
            }
            //TOPのデータ取得日を取得
            Calendar savedDate = Calendar.getInstance();
            savedDate.setTime(saveDate);

            //現在日
            Calendar cal = Calendar.getInstance();

            //現在日時の年月とTOPのデータ取得年月を比較
            int monthOrder = 0;
            // monthOrder is 1 when the saved year and month come after the current ones, 0 when
            // they are equal, and -1 when they come before. For example, data saved in month 3 and
            // checked in month 4 of the same year gives -1.
            if (null != cal) {
                //年月の比較
                if (0 < (savedDate.get(Calendar.YEAR) - cal.get(Calendar.YEAR))) {
                    monthOrder = 1;
                } else if (0 <= (savedDate.get(Calendar.YEAR) - cal.get(Calendar.YEAR))) {
                    //年が同じ場合、月の比較を行う
                    if (0 < (savedDate.get(Calendar.MONTH) - cal.get(Calendar.MONTH))) {
                        monthOrder = 1;
                    } else if (0 <= (savedDate.get(Calendar.MONTH) - cal.get(Calendar.MONTH))) {
                        monthOrder = 0;
                    } else {
                        monthOrder = -1;
                    }
                } else {
                    monthOrder = -1;
                }
            }
            // Only data saved in the current calendar month passes, judged in the default time
            // zone; the day of the month is ignored.
            if (0 != monthOrder) {
                // 日付が現在月ではないデータ
                return false;
            }

            CheaperApproach.CheaperApproachTotalAmountInfo cheaperApproachTotalAmountInfo =
                    cheaperApproach.getCheaperApproachTotalAmountInfo();
            Integer cheaperApproachDisplayAmountLevel = cheaperApproachInfo.getCheaperApproachDisplayAmountLevel();
            // A missing or negative threshold blocks display. A threshold of 0 lets even an
            // unchanged amount through, since a drop of 0 satisfies >= 0.
            if (null == cheaperApproachTotalAmountInfo || null == cheaperApproachDisplayAmountLevel
                    || cheaperApproachDisplayAmountLevel < 0) {
                return false;
            }

            // Example: nAmount 3800 and n1Amount 5000 give a drop of 1200. A level of 1000 shows
            // the screen; a level of 1500 does not.
            Integer nAmount = cheaperApproachTotalAmountInfo.getNAmount();
            Integer n1Amount = cheaperApproachTotalAmountInfo.getN1Amount();
            if (null == nAmount || null == n1Amount) {
                return false;
            }

            // N-1AmountとNAmountの差分が、CheaperApproachDisplayAmountLevel以上であるかの判定を行う。
            if ((n1Amount - nAmount) >= cheaperApproachDisplayAmountLevel) {

                //画面表示を一度だけ行うため、保存されているデータから金額情報と保存日時を削除する
                cheaperApproach.setCheaperApproachSaveDate(null);
                cheaperApproach.setCheaperApproachTotalAmountInfo(null);

                // Clearing both fields and saving before starting the activity means the next call
                // finds no save date and returns false, so each saved data set is shown at most
                // once.
                cheaperApproachStorage.json = CheaperApproach.toJson(cheaperApproach);
                cheaperApproachStorage.save(context, account.getKey());

                Intent intent = new Intent(activity, CheaperApproachInfoActivity.class);
                // These keys must match the getIntExtra keys read in onCreate.
                intent.putExtra("n_amount", nAmount);
                intent.putExtra("n_1_amount", n1Amount);
                activity.startActivity(intent);

                // The impression event is logged only when the tracker's analytics instance
                // exists.
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                if (tracker.firebaseAnalytics != null) {
                    tracker.logEvent("Application", "News", "yasukunatta_imp");
                }

                return true;
            } else {
                return false;
            }
        } else {
            // ScreenConstructionから値が取得できない
            return false;
        }
    }

    /**
     * The graph and fee labels are set up before updateHelpText, which also reads the two amount
     * fields filled from the intent here.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cheaper_approach_info);

        // Missing extras, or a null intent, leave both amounts at 0.
        if (getIntent() != null) {
            lastMonthAmount = getIntent().getIntExtra("n_amount", 0);
            twoMonthsBeforeAmount = getIntent().getIntExtra("n_1_amount", 0);
        }

        {
            // Toolbar
            View toolbar = findViewById(R.id.cToolbar);
            toolbar.findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
            TextView centerTitle = toolbar.findViewById(R.id.cToolbar_CenterTitle);
            centerTitle.setText(getString(R.string.cheaper_approach_info_title));
            centerTitle.setVisibility(View.VISIBLE);

            View close = toolbar.findViewById(R.id.cToolbar_Close);
            close.setOnClickListener(new CloseClickListener(this));
            close.setVisibility(View.VISIBLE);
        }

        // グラフレイアウト
        if (twoMonthsBeforeAmount != 0) {
            // The later bar's height is the full bar dimen scaled by lastMonthAmount /
            // twoMonthsBeforeAmount, for example 3800 / 5000 = 0.76. The zero check above prevents
            // division by zero, and the other bar keeps its layout size.
            float rate = (float)lastMonthAmount / (float)twoMonthsBeforeAmount;
            View lastMonthsBarView = findViewById(R.id.cheaper_approach_info_graph_last_months_bar);
            ViewGroup.LayoutParams lp = lastMonthsBarView.getLayoutParams();
            lp.height = (int)(getResources().getDimension(R.dimen.cheaper_approach_info_graph_bar_height) * rate);
            lastMonthsBarView.setLayoutParams(lp);
        }

        // A fee label is filled only when the formatter returns a non-empty value; otherwise the
        // layout's own text stays.
        FeeFormatter lastMonthFee = FeeFormatter.format(getApplicationContext(), String.valueOf(lastMonthAmount), 7, "--");
        if (!TextUtils.isEmpty(lastMonthFee.value)) {
            TextView feeText = findViewById(R.id.cheaper_approach_info_graph_last_months_fee);
            feeText.setText(String.format(getString(R.string.cheaper_approach_info_graph_fee), String.valueOf(lastMonthFee.value)));
        }

        FeeFormatter twoMonthsBeforeFee = FeeFormatter.format(getApplicationContext(), String.valueOf(twoMonthsBeforeAmount), 7, "--");
        if (!TextUtils.isEmpty(twoMonthsBeforeFee.value)) {
            TextView feeText = findViewById(R.id.cheaper_approach_info_graph_two_months_before_fee);
            feeText.setText(String.format(getString(R.string.cheaper_approach_info_graph_fee), String.valueOf(twoMonthsBeforeFee.value)));
        }

        // 画面更新
        updateHelpText();
    }

    /**
     * Runs for configuration changes the activity handles itself. The open tooltip is dismissed,
     * and updateHelpText rereads the file and posts a fresh tooltip against the new layout.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (tooltipHelper != null && tooltipPopup != null && tooltipPopup.isShowing()) {
            tooltipPopup.dismiss();
        }

        // 画面更新
        updateHelpText();
    }

    /**
     * The popup is dismissed before super.onDestroy, so it is not left attached to this activity's
     * window.
     */
    @Override
    public void onDestroy() {
        if (tooltipHelper != null) {
            tooltipHelper = null;
        }
        if (tooltipPopup != null) {
            tooltipPopup.dismiss();
            tooltipPopup = null;
        }

        super.onDestroy();
    }
}
