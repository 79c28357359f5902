/*
 * Builds the home screen's point card from a BasicData parcel. The parcel arrives in onCreate
 * under "basic_data", and onCreateView shows either a result-code message or the member panel with
 * stage badge, stage name, multiplier or benefits link, balance and expiring points. Point-area
 * settings come from the ScHome screen JSON read through ScreenJsonLoader, and the stage
 * multiplier comes from the FrcMappingTable. Two link binders each show at most one club button,
 * chosen by isDPointResult, tablet portrait orientation and the no-data flag.
 * onConfigurationChanged reruns those binders, the expiring-points binder and the text sizing,
 * since their choices depend on orientation, and the static getExpiringPoints merges two expiry
 * entries into one.
 */
package account.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import app.ui.ActionClickListener;
import app.util2.AppUtils;
import app.util2.NotificationHelper;
import app.widget.AccountManager;
import app.widget.DeepLinkHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternD;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternE;
import jp.co.ixvano.mydocomo.gson.ScHome;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;

public class DPointHomeFragment extends Fragment {

    /**
     * Filled only in onCreate from the fragment arguments, so it stays null when no arguments or
     * no "basic_data" parcel were given; every reader below checks for null before use.
     */
    public BasicData basicData;

    /**
     * Returns true only for the three point result codes below, and false for null data or any
     * other code. A true result switches the card to the text_noknown message and flips which of
     * the two club link binders shows its button.
     */
    public static boolean isDPointResult(BasicData basicData) {
        boolean result = false;
        if (basicData == null) {
            return result;
        }
        // Check points result code
        String pointsCode = basicData.getPointResultCode();
        // The match is exact and case-sensitive: "10ep" or a code with padding spaces counts as
        // false and leads to the full member panel.
        if ("10EP".equals(pointsCode) ||
                ("10EZ".equals(pointsCode)) ||
                "10JA".equals(pointsCode)){
            result = true;
        }
        return result;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read once at creation; later argument changes are not picked up because onCreateView
            // and the binders only read this field.
            basicData = getArguments().getParcelable("basic_data");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, so the early return below can still hand back a view that
        // has no content bound.
        View view = inflater.inflate(R.layout.fragment_dpoint_home, container, false);

        // With no activity or no stored accounts, the whole container is collapsed with GONE and
        // none of the binders run, so the returned view keeps its layout defaults.
        if (getActivity() == null || AccountManager.getInstance(getActivity()).getAccountsCopy().isEmpty()) {
            container.setVisibility(View.GONE);
            return view;
        }

        boolean isDPointResult = isDPointResult(basicData);
        // In the result-code case only the message stays visible; stage, balance and expiring
        // points are skipped, but the club link, club button and text sizes below are still bound.
        if (isDPointResult) {
            view.findViewById(R.id.text_not_registered).setVisibility(View.GONE);
            view.findViewById(R.id.text_noknown).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_owner).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.text_not_registered).setVisibility(View.GONE);
            view.findViewById(R.id.text_noknown).setVisibility(View.GONE);
            view.findViewById(R.id.layout_owner).setVisibility(View.VISIBLE);

            AppCompatImageView stageImage = view.findViewById(R.id.statement_image_mark);
            // Stage codes map in two series: "001" to "005" give lv0 to lv4, and "102" to "106"
            // give the d variants lv0d to lv4d. For example "103" shows
            // mydocomo_dpoint_stage_bg_lv1d. Codes such as "006" or "101" fall to default and
            // leave show false.
            if (basicData != null && !TextUtils.isEmpty(basicData.getStage())) {
                boolean show = false;
                int imageResId = 0;
                switch (basicData.getStage()) {
                    case "001":
                        imageResId = R.drawable.mydocomo_dpoint_stage_bg_lv0;
                        show = true;
                        break;
                    case "002":
                        imageResId = R.drawable.mydocomo_dpoint_stage_bg_lv1;
                        show = true;
                        break;
                    case "003":
                        imageResId = R.drawable.mydocomo_dpoint_stage_bg_lv2;
                        show = true;
                        break;
                    case "004":
                        imageResId = R.drawable.mydocomo_dpoint_stage_bg_lv3;
                        show = true;
                        break;
                    case "005":
                        imageResId = R.drawable.mydocomo_dpoint_stage_bg_lv4;
                        show = true;
                        break;
                    case "102":
                        imageResId = R.drawable.mydocomo_dpoint_stage_bg_lv0d;
                        show = true;
                        break;
                    case "103":
                        imageResId = R.drawable.mydocomo_dpoint_stage_bg_lv1d;
                        show = true;
                        break;
                    case "104":
                        imageResId = R.drawable.mydocomo_dpoint_stage_bg_lv2d;
                        show = true;
                        break;
                    case "105":
                        imageResId = R.drawable.mydocomo_dpoint_stage_bg_lv3d;
                        show = true;
                        break;
                    case "106":
                        imageResId = R.drawable.mydocomo_dpoint_stage_bg_lv4d;
                        show = true;
                        break;
                    default:
                        break;

                }
                // INVISIBLE rather than GONE keeps the badge's space, so the surrounding layout
                // does not shift when the stage is unknown or empty.
                if (show) {
                    stageImage.setVisibility(View.VISIBLE);
                    stageImage.setImageResource(imageResId);
                } else {
                    // Stage Image
                    stageImage.setVisibility(View.INVISIBLE);
                }
            } else {
                // Stage Image
                stageImage.setVisibility(View.INVISIBLE);
            }

            AppCompatTextView textView = view.findViewById(R.id.home_current_stage_title);
            if (basicData != null && !TextUtils.isEmpty(basicData.getStageName())) {
                textView.setText(basicData.getStageName());
            } else {
                // No stage name, display default
                textView.setText(R.string.no_known);
            }

            // Benefit Description
            final View expiringArea = view.findViewById(R.id.home_expiring_area);
            final View action_button = view.findViewById(R.id.action_t);

            // Both areas start hidden; at most one is made visible below, the multiplier area or
            // the benefits button, never both.
            expiringArea.setVisibility(View.GONE);
            action_button.setVisibility(View.GONE);

            // The point-area settings are only consulted when both stage and stage name are
            // present; otherwise both areas stay GONE.
            if (basicData != null && !TextUtils.isEmpty(basicData.getStage()) &&
                    !TextUtils.isEmpty(basicData.getStageName())) {

                // Load the home screen data
                ScHome homeData = (ScHome) ScreenJsonLoader.loadScreen(getContext(), ScHome.class);

                if (homeData != null && homeData.getHome() != null &&
                        homeData.getHome().getDpointArea() != null) {
                    boolean multiplierShown = false;
                    // Only the exact string "1" enables the multiplier; a null flag or any other
                    // value goes straight to the benefits-link fallback.
                    if (homeData.getHome().getDpointArea().getMagnificationDisplayFlag()!= null &&
                            homeData.getHome().getDpointArea().getMagnificationDisplayFlag().equals("1")) {
                        AppCompatTextView pointMultiplierTextView = view.findViewById(R.id.home_point_multiplier);
                        Context context = getContext();
                        String stage = basicData.getStage();
                        String pointMultiplier = "";
                        // Look up the point magnification of the current stage in the mapping table
                        if (context != null && !TextUtils.isEmpty(stage)) {
                            FrcMappingTable table = MappingTableUtils.getMappingTable(context);
                            if (table != null) {
                                List<FrcMappingTable.MappingStagePointMagnification> magnifications = table.getMappingStagePointMagnificationList();
                                if (magnifications != null && !magnifications.isEmpty()) {
                                    // The first entry whose stage code equals the user's stage
                                    // wins; later duplicates are ignored. If no entry matches or
                                    // the table is missing, pointMultiplier stays empty and the
                                    // fallback runs.
                                    for (FrcMappingTable.MappingStagePointMagnification magnification : magnifications) {
                                        if (TextUtils.equals(magnification.getStageCode(), stage)) {
                                            pointMultiplier = magnification.getPointMagnification();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // An empty magnification value from a matching entry is treated like no
                        // match, so multiplierShown stays false.
                        if (!TextUtils.isEmpty(pointMultiplier)) {
                            pointMultiplierTextView.setText(pointMultiplier);
                            multiplierShown = true;
                            expiringArea.setVisibility(View.VISIBLE);
                        }
                    }
                    // Fall back to the benefits link when no point multiplier is shown
                    if (!multiplierShown) {
                        final ScControlLinkPatternD benefitLink = homeData.getHome().getDpointArea().getBenefitsLink();
                        // The link is shown only when AppUtils.isValidControlPattern accepts it;
                        // otherwise neither area is visible.
                        if(benefitLink != null && AppUtils.isValidControlPattern(benefitLink)) {
                            AppCompatTextView benefitView = ((AutoSizeTextView) view.findViewById(R.id.text_action_t)).getTextView();
                            benefitView.setText(benefitLink.getTitle());
                            benefitView.setOnClickListener(new ActionClickListener(this, 9, benefitLink));
                            action_button.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            AppCompatTextView points = ((AutoSizeTextView) view.findViewById(R.id.btn_points_home)).getTextView();
            View unitView = view.findViewById(R.id.btn_points_home_unit);
            if (basicData != null) {
                // The balance string is passed unparsed to formatCurrency with the "999,999"
                // pattern and the separate unit view; when basicData is null both views keep their
                // layout text.
                app.util2.AppUtils.formatCurrency(getContext(), basicData.getDPoint(), "999,999", points, unitView);
            }

            // Expiring points are bound only for members here, with the one-month display range.
            bindExpiringPoints(view);
        }
        // The link, button and text-size steps run for both branches, and onConfigurationChanged
        // calls the same methods again.
        bindDPointClubLink(view);
        bindClubLinkButton(view);
        updateTextSizes(getResources().getConfiguration(), view);
        return view;
    }

    /**
     * Retrieve expiring points from the basic data. Return an Object array containing, [0] the date
     * the points will be expired (Date), and [1] the expiring points value (Integer). If the points have
     * been expired already, expire beyond the display range or the value is not exist return null.
     *
     * @param data the basic data
     * @param type (optional) the expire point type, e.g. expire_point_one_month
     * @return the array containing the expiring data, or null if not exist
     */
    public static Object[] getExpiringPoints(BasicData data, String type) {
        // Merges the "available" (free) and "limited" expiry entries into one. A side counts only
        // when its date parses as yyyy-MM-dd and its value string is non-empty; otherwise both its
        // date and value are cleared. For example, free 300 and limited 200 on the same day give
        // 500 on that day. If limited expires first, the result is 200 on the limited date. Past
        // dates and dates beyond the range chosen by type give null.
        if (data == null) {
            return null;
        }

        Date freeDate = null;
        String freeDateString = data.getExpireDPointAvailableDate();
        if (!TextUtils.isEmpty(freeDateString)) {
            // SimpleDateFormat is not thread-safe, which is one reason a fresh instance is created
            // per call. It parses in the default time zone, so the date is midnight local time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                freeDate = sdf.parse(freeDateString);
            } catch (ParseException e) {
                // Unparsable date, treated as no date
            }
        }
        String freeValue = data.getExpireDPointAvailableValue();
        // A side with a date but no value, or a value but no parseable date, is dropped entirely,
        // so the later checks can rely on date and value being null together.
        if (freeDate == null || TextUtils.isEmpty(freeValue)) {
            freeDate = null;
            freeValue = null;
        }
        Date limitedDate = null;
        String limitedDateString = data.getExpireDPointLimitedDate();
        if (!TextUtils.isEmpty(limitedDateString)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                limitedDate = sdf.parse(limitedDateString);
            } catch (ParseException e) {
                // Unparsable date, treated as no date
            }
        }
        String limitedValue = data.getExpireDPointLimitedValue();
        if (limitedDate == null || TextUtils.isEmpty(limitedValue)) {
            limitedDate = null;
            limitedValue = null;
        }

        // Both sides were dropped, so there is nothing to show.
        if ((freeDate == null || TextUtils.isEmpty(freeValue)) &&
                (limitedDate == null || TextUtils.isEmpty(limitedValue))) {
            return null;
        }

        int free = 0;
        if (!TextUtils.isEmpty(freeValue)) {
            try {
                // A value that is not an integer, such as "1,200" or one beyond int range, leaves
                // the count at 0 while the date is still used, so the result can carry a zero
                // value.
                free = Integer.parseInt(freeValue);
            } catch (Exception e) {
                // Discard the exception, free will be 0
            }
        }
        int limited = 0;
        if (!TextUtils.isEmpty(limitedValue)) {
            try {
                limited = Integer.parseInt(limitedValue);
            } catch (Exception e) {
                // Discard the exception, limited will be 0
            }
        }

        Date date = null;
        int value = 0;
        // At least one date is non-null here, since the return above covers the case where both
        // are null; the last else therefore always gets limitedDate.
        if (freeDate != null && limitedDate != null) {
            // If the date are equal, add the points value. If the date are not equal
            // then select the earliest date.
            int cmp = freeDate.compareTo(limitedDate);
            if (cmp == 0) {
                date = freeDate;
                value = free + limited;
            } else if (cmp < 0) {
                date = freeDate;
                value = free;
            } else {
                date = limitedDate;
                value = limited;
            }
        } else if (freeDate != null) {
            date = freeDate;
            value = free;
        } else {
            date = limitedDate;
            value = limited;
        }

        // Check the expiring date has been expired already.
        NotificationHelper.getInstance();
        // With a null Calendar from calendarFromDate the past-date check is skipped and only the
        // range check decides.
        Calendar desired = NotificationHelper.calendarFromDate(date);
        NotificationHelper.getInstance();
        Calendar today = Calendar.getInstance();
        // The date is dropped when its year is earlier than this year, or when the year is the
        // same and its day of year is earlier than today's. A date falling on today itself is kept
        // and shown.
        if (desired != null && today != null &&
                desired.get(Calendar.YEAR) - today.get(Calendar.YEAR) <= 0 &&
                (desired.get(Calendar.YEAR) - today.get(Calendar.YEAR) < 0 ||
                desired.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) <= 0 &&
                desired.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) < 0)) {
            return null;
        }

        // Hide the points if they expire beyond the display range.
        if(TextUtils.equals("expire_point_one_month", type)) {
            NotificationHelper.getInstance();
            if(date.after(AppUtils.addToDate(Calendar.getInstance().getTime(), Calendar.MONTH, 1))) {
                return null;
            }
        } else {
            NotificationHelper.getInstance();
            if(date.after(AppUtils.addToDate(Calendar.getInstance().getTime(), Calendar.DAY_OF_YEAR, 14))) {
                return null;
            }
        }

        // Callers read index 0 as a Date and index 1 as an autoboxed Integer; bindExpiringPoints
        // casts them in that order.
        Object[] result = new Object[2];
        result[0] = date;
        result[1] = value;
        return result;
    }

    /**
     * Both candidate views are reset to GONE first so a rebind after rotation never leaves the
     * other orientation's button showing. The early return means this link appears only for the
     * result-code case, the opposite of bindClubLinkButton.
     */
    public final void bindDPointClubLink(View view) {
        if (view == null) {
            return;
        }
        view.findViewById(R.id.layout_dpoint_club).setVisibility(View.GONE);
        view.findViewById(R.id.home_dpoint_club_buttontablet).setVisibility(View.GONE);

        // The dpoint club link is only shown for the point result codes
        boolean isDPointResult = isDPointResult(basicData);
        if(!isDPointResult) {
            return;
        }

        boolean isTabletPortrait =  AppUtils.isTabletLayout(getContext())
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // Show the dpoint club according orientation
        View dPointClubButton;
        // The tablet button is used only on a tablet in portrait for a user who is not a no-data
        // user; phones, landscape tablets and no-data users get layout_dpoint_club.
        if (isTabletPortrait && basicData != null && !basicData.isNoDataUser()) {
            dPointClubButton = view.findViewById(R.id.home_dpoint_club_buttontablet);
        } else {
            dPointClubButton = view.findViewById(R.id.layout_dpoint_club);
        }
        dPointClubButton.setVisibility(View.VISIBLE);
        final ScreenJsonLoader loader = new ScreenJsonLoader();
        // The JSON is read raw first so that an empty or missing sc_home file can hide the button
        // before any parsing happens.
        loader.loadScreenFile(getContext(), "sc_home");
        String json = loader.json;
        if (TextUtils.isEmpty(json)) {
            // hidden view
            dPointClubButton.setVisibility(View.INVISIBLE);
            return;
        }
        ScHome homeData = (ScHome) ScreenJsonLoader.parseJson(ScHome.class, json);

        if( homeData == null ||
                homeData.getHome() == null || homeData.getHome().getDpointArea() == null ||
                homeData.getHome().getDpointArea().getDpointClubLink() == null ||
                !AppUtils.isValidControlPattern(homeData.getHome().getDpointArea().getDpointClubLink())) {
            // hidden view
            dPointClubButton.setVisibility(View.INVISIBLE);
            return;
        }
        dPointClubButton.setVisibility(View.VISIBLE);
        final ScControlLinkPatternE pointsClub = homeData.getHome().getDpointArea().getDpointClubLink();
        // Decide which arrow style to use based on the link check.
        if (!DeepLinkHandler.canOpenLink(getContext(), pointsClub.getAppLink(), pointsClub.getUrl())) {
            if (isTabletPortrait && basicData != null && !basicData.isNoDataUser()) {
                // The cast holds because the tablet branch above picked
                // home_dpoint_club_buttontablet under the same condition. The button keeps
                // mydocomo_relatedlink on the left and gets the chosen icon on the right.
                AppCompatButton btn = (AppCompatButton) dPointClubButton;
                btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mydocomo_relatedlink, 0, R.drawable.mydocomo_extlink, 0);
            } else {
                // The phone and landscape layout shows the icon in its own image view inside
                // layout_dpoint_club instead of a compound drawable.
                AppCompatImageView image = dPointClubButton.findViewById(R.id.imageview_dpoint);
                image.setImageResource(R.drawable.mydocomo_extlink);
            }
        } else {
            if (isTabletPortrait && basicData != null && !basicData.isNoDataUser()) {
                AppCompatButton btn = (AppCompatButton) dPointClubButton;
                btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mydocomo_relatedlink, 0, R.drawable.mydocomo_applink, 0);
            } else {
                AppCompatImageView image = dPointClubButton.findViewById(R.id.imageview_dpoint);
                image.setImageResource(R.drawable.mydocomo_applink);
            }
        }

        // The same listener class is used in bindClubLinkButton, but with 1 as its last argument
        // where this call passes 0.
        dPointClubButton.setOnClickListener(new LinkPatternClickListener(this, pointsClub, 0));
    }

    /**
     * Hides the block with INVISIBLE when getExpiringPoints returns null, which keeps its space.
     * On tablets it then arranges the block for orientation before filling in the date and count.
     */
    public final void bindExpiringPoints(View view) {
        if (view == null) {
            return;
        }
        // Show expiring area if the points are valid.
        final LinearLayoutCompat dPointExpireLayout = view.findViewById(R.id.layout_expire_dpoints);
        final Object[] expiringPoints = getExpiringPoints(basicData, "expire_point_one_month");
        if (expiringPoints == null) {
            dPointExpireLayout.setVisibility(View.INVISIBLE);
            return;
        }
        if (AppUtils.isTabletLayout(getActivity())) {
            View buttonContainer = view.findViewById(R.id.layout_btn_expire_dpoints);
            // This assumes the container's parent gives it LinearLayout.LayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                    basicData != null && !basicData.isNoDataUser()) {
                // Tablet portrait for a data user: the block runs horizontally and the button
                // container takes a width of 0 with weight 1, so it fills whatever width the
                // siblings leave.
                dPointExpireLayout.setOrientation(LinearLayout.HORIZONTAL);
                layoutParams.width = 0;
                layoutParams.weight = 1f;
            } else {
                // Otherwise the block stacks vertically and the container sizes to its content;
                // weight is reset to 0 so the portrait setting does not survive a rotation.
                dPointExpireLayout.setOrientation(LinearLayout.VERTICAL);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.weight = 0;
            }
            // Setting the params back is what makes the view request a new layout with the changed
            // width and weight.
            buttonContainer.setLayoutParams(layoutParams);
        }

        // The date display pattern comes from the expire_date_home string resource, so its format
        // can differ by language.
        Date date = (Date)expiringPoints[0];
        if (date != null) {
            ((AutoSizeTextView)view.findViewById(R.id.txt_point_date)).getTextView()
                    .setText(new SimpleDateFormat(getString(R.string.expire_date_home)).format(date));
        }

        // Display points and the unit
        int points = (int) expiringPoints[1];
        AppCompatTextView value = view.findViewById(R.id.txt_point_number);
        AppCompatTextView unit = view.findViewById(R.id.points_home_unit);
        // The count is turned back into a string so it goes through the same formatCurrency path
        // and "999,999" pattern as the balance. A count of 0 from an unparseable value is shown as
        // such.
        app.util2.AppUtils.formatCurrency(getContext(), String.valueOf(points), "999,999", value, unit);
    }

    /**
     * Shows the club button only for users without a result code; both buttons are first set to
     * GONE so a rotation cannot leave the old one visible. benefit_landscap_view is the default,
     * and tablet portrait for a data user uses benefit_portrait_view.
     */
    public final void bindClubLinkButton(View view) {
        if (view == null) {
            return;
        }
        AppCompatButton visibleButton = view.findViewById(R.id.benefit_landscap_view);
        visibleButton.setVisibility(View.GONE);
        AppCompatButton portraitButton = view.findViewById(R.id.benefit_portrait_view);
        portraitButton.setVisibility(View.GONE);

        boolean isDPointResult = isDPointResult(basicData);
        if(isDPointResult) {
            return;
        }
        boolean isTabletPortrait =  AppUtils.isTabletLayout(getContext())
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // Show the dpoint club according orientation
        if (isTabletPortrait && basicData != null && !basicData.isNoDataUser()) {
            visibleButton = portraitButton;
        }
        // The ScHome data is loaded again on each call, including on every configuration change,
        // rather than being kept from onCreateView.
        final ScHome homeData = (ScHome) ScreenJsonLoader.loadScreen(getContext(), ScHome.class);
        if (homeData != null && homeData.getHome() != null && homeData.getHome().getDpointArea() != null) {

            final ScControlLinkPatternE pointsClub = homeData.getHome().getDpointArea().getDpointClubLink();
            // An invalid club link leaves the chosen button INVISIBLE, and the other one stays
            // GONE.
            if(!AppUtils.isValidControlPattern(homeData.getHome().getDpointArea().getDpointClubLink())) {
                visibleButton.setVisibility(View.INVISIBLE);
                return;
            }
            visibleButton.setVisibility(View.VISIBLE);
            // Same icon choice as bindDPointClubLink, placed as the right-hand compound drawable
            // with no left icon.
            if (!DeepLinkHandler.canOpenLink(getContext(), pointsClub.getAppLink(), pointsClub.getUrl())) {
                visibleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mydocomo_extlink, 0);
            } else {
                visibleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mydocomo_applink, 0);
            }

            visibleButton.setOnClickListener(new LinkPatternClickListener(this, pointsClub, 1));
        } else {
            visibleButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the orientation-dependent parts are rebound; stage, multiplier, benefits link and
     * balance keep what onCreateView set. getView can be null here, and each called method returns
     * early on a null view.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unlike onCreateView, this call runs whether or not isDPointResult is true.
        bindExpiringPoints(getView());
        bindDPointClubLink(getView());
        bindClubLinkButton(getView());
        updateTextSizes(newConfig, getView());
    }

    /**
     * Changes text sizes only on tablet layouts, with each of the four groups choosing a portrait
     * or landscape dimension; on phones the layout sizes are left untouched. getDimensionPixelSize
     * already converts to whole pixels, which is why COMPLEX_UNIT_PX is passed.
     */
    public final void updateTextSizes(Configuration config, View view) {
        if (config == null || view == null) {
            return;
        }
        if(AppUtils.isTabletLayout(getContext())) {
            AppCompatTextView textView = view.findViewById(R.id.textview_my_current_status);
            int textSizeId;
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                textSizeId = R.dimen.dp16_txt;
            } else {
                textSizeId = R.dimen.dp14_5_txt;
            }
            // For example, in portrait textview_my_current_status uses dp16_txt and in landscape
            // dp14_5_txt, rounded to pixels for the screen density.
            float textSize = getResources().getDimensionPixelSize(textSizeId);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if(AppUtils.isTabletLayout(getContext())) {
            AppCompatTextView statementTitle = view.findViewById(R.id.home_current_stage_title);
            AppCompatTextView statementTextTitle = view.findViewById(R.id.home_point_multiplier);
            int stageTitleSizeId;
            int noknownTitleSizeId;
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The stage title and the multiplier text use the same size in each orientation:
                // dp18_txt in portrait and dp16_txt in landscape.
                stageTitleSizeId = R.dimen.dp18_txt;
                noknownTitleSizeId = R.dimen.dp18_txt;
            } else {
                stageTitleSizeId = R.dimen.dp16_txt;
                noknownTitleSizeId = R.dimen.dp16_txt;
            }
            float textSizeLarge = getResources().getDimensionPixelSize(stageTitleSizeId);
            float textSize = getResources().getDimensionPixelSize(noknownTitleSizeId);
            statementTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
            statementTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if(AppUtils.isTabletLayout(getContext())) {
            // text_action_t is the AutoSizeTextView that holds the benefits link, so its inner
            // text view is resized: dp18_txt in portrait and dp17_txt in landscape.
            AppCompatTextView benefitView = ((AutoSizeTextView) view.findViewById(R.id.text_action_t)).getTextView();
            int textSizeId;
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                textSizeId = R.dimen.dp18_txt;
            } else {
                textSizeId = R.dimen.dp17_txt;
            }
            float textSize = getResources().getDimensionPixelSize(textSizeId);
            benefitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if(AppUtils.isTabletLayout(getContext())) {
            AppCompatTextView textView = view.findViewById(R.id.textview_dpoint_title);
            int textSizeId;
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The point title is one step larger than the other texts in each orientation:
                // dp19_txt in portrait and dp18_txt in landscape.
                textSizeId = R.dimen.dp19_txt;
            } else {
                textSizeId = R.dimen.dp18_txt;
            }
            float textSize = getResources().getDimensionPixelSize(textSizeId);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
