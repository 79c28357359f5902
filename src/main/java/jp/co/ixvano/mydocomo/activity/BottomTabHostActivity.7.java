package jp.co.ixvano.mydocomo.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.ixvano.android.mydocomo.R;
import app.ui.BaseMainActivity;
import internal.app.common.core.data.AccountManager;
import internal.app.common.core.data.ApngState;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import internal.app.common.core.fragment.HomeTabHostFragment;
import internal.app.common.core.model.HostModel;
import lib.app.core.common.session.AppSession;
import internal.app.common.core.util.ScreenTracker;
import java.util.ArrayList;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.fragment.HomeTabFeeFragment;
import jp.co.ixvano.mydocomo.gson.AccountFlags;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.view.TextRecommend;
import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

/**
 * Hosts the bottom tabs. On a configuration change it re-fits the open security-code dialogs,
 * closes the popups and the drawer, regenerates header recommends, and re-places the APNG overlay
 * over its target view.
 */
public class BottomTabHostActivity extends BaseMainActivity implements OptionSelectedListener, AppSession.Callback {

    public View hintAnchorView;
    public com.cpiz.android.bubbleview.BubblePopupWindow accountDropdownPopup;
    public long timestamp;
    public Recommend recommend;
    public View contentRoot;

    /**
     * ドロワー
     */
    public DrawerLayout drawerLayout;

    public View overlayView;

    /**
     * トグルボタン
     */
    public androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;

    public DrawerLayout.DrawerListener drawerListener;
    public HostModel hostModel;
    public com.cpiz.android.bubbleview.BubblePopupWindow analyticsTracker;
    public boolean initialized;
    public AccountFlags accountFlags;
    public AccountManager accountManager;
    public com.cpiz.android.bubbleview.BubblePopupWindow contextPopup;
    public UpperTabViewPagerIndicator upperTabIndicator;
    public StringBuffer currentScreenId = new StringBuffer();
    public ArrayList<MaintenanceInfo> maintenanceInfoList = new ArrayList<>();
    public boolean dialogShown = false;
    public int tabIndex = 0;
    public boolean tabChanging = false;

    public boolean isDeepLinkHandled = false;

    public int pendingCount = 0;
    public Handler handler = null;
    public boolean pendingRefresh = false;
    public boolean resumedOnce = false;
    public boolean recommendShown = false;

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        if (this.drawerToggle != null) {
            androidx.appcompat.app.ActionBarDrawerToggle toggle = this.drawerToggle;
            toggle.onConfigurationChanged(configuration);
        }

        if (this.isUpdatePending()) {
            this.hideHomeTabIndicators();
        }

        // The three dialog blocks below are identical and must be kept in step. A null e0 means
        // the dialog has not been created yet, so it is skipped.
        if (this.securityCodeDialog != null) {
            Dialog dialog = this.securityCodeDialog.e0;
            if (dialog != null) {

                Dialog dialog2 = this.securityCodeDialog.e0;

                WindowManager.LayoutParams layoutParams = dialog2.getWindow().getAttributes();
                Display display = this.securityCodeDialog.k().getWindowManager().getDefaultDisplay();

                int dialogWidth = (int)this.securityCodeDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width);
                int widthLimit = (int)this.securityCodeDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width_limit);
                int smallWidth = (int)this.securityCodeDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width_small);
                int width = display.getWidth();
                // The small width is used when the display is narrower than the limit. For
                // example, with a display width of 1080 px and a limit of 1200 px, the dialog
                // takes the small width.
                if (width < widthLimit) {
                    dialogWidth = smallWidth;
                }

                // The height is the display height minus the 40dp margin, cast to int. For
                // example, 1920 px minus 40dp at density 3 (120 px) gives 1800 px.
                int height = display.getHeight()
                        - (int)this.securityCodeDialog.getResources().getDimension(R.dimen.margin_vertical_40dp);
                layoutParams.width = dialogWidth;
                layoutParams.height = height;
                this.securityCodeDialog.e0.getWindow().setAttributes(layoutParams);
            }
        }
        if (this.securityCodeWithPasswordDialog != null) {
            Dialog dialog = this.securityCodeWithPasswordDialog.e0;
            if (dialog != null) {

                Dialog dialog2 = this.securityCodeWithPasswordDialog.e0;

                WindowManager.LayoutParams layoutParams = dialog2.getWindow().getAttributes();
                Display display = this.securityCodeWithPasswordDialog.k().getWindowManager().getDefaultDisplay();

                int dialogWidth = (int)this.securityCodeWithPasswordDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width);
                int widthLimit = (int)this.securityCodeWithPasswordDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width_limit);
                int smallWidth = (int)this.securityCodeWithPasswordDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width_small);
                int width = display.getWidth();
                if (width < widthLimit) {
                    dialogWidth = smallWidth;
                }

                int height = display.getHeight()
                        - (int)this.securityCodeWithPasswordDialog.getResources().getDimension(R.dimen.margin_vertical_40dp);
                layoutParams.width = dialogWidth;
                layoutParams.height = height;
                this.securityCodeWithPasswordDialog.e0.getWindow().setAttributes(layoutParams);
            }
        }
        if (this.twoStepDialog != null) {
            Dialog dialog = this.twoStepDialog.e0;
            if (dialog != null) {

                Dialog dialog2 = this.twoStepDialog.e0;

                WindowManager.LayoutParams layoutParams = dialog2.getWindow().getAttributes();
                Display display = this.twoStepDialog.k().getWindowManager().getDefaultDisplay();

                int dialogWidth = (int)this.twoStepDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width);
                int widthLimit = (int)this.twoStepDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width_limit);
                int smallWidth = (int)this.twoStepDialog.getResources().getDimension(R.dimen.two_step_accept_tab_layout_dialog_width_small);
                int width = display.getWidth();
                if (width < widthLimit) {
                    dialogWidth = smallWidth;
                }

                int height = display.getHeight()
                        - (int)this.twoStepDialog.getResources().getDimension(R.dimen.margin_vertical_40dp);
                layoutParams.width = dialogWidth;
                layoutParams.height = height;
                this.twoStepDialog.e0.getWindow().setAttributes(layoutParams);
            }
        }

        if (this.bannerFragment != null) {
            this.bannerFragment.loadBannerRecommends();
        }

        // Popups still anchored to the old layout are closed rather than moved.
        if (this.contextPopup != null && this.contextPopup.isShowing()) {
            this.dismissTabPopup();
        }
        // ドロップダウンメニューを表示していたら閉じる
        if (this.accountDropdownPopup != null && this.accountDropdownPopup.isShowing()) {
            this.dismissAccountDropdown();
        }

        final RelativeLayout drawerParent = (RelativeLayout) findViewById(R.id.drawer_parent);
        if (drawerParent != null && drawerLayout != null && drawerLayout.isDrawerOpen(drawerParent)) {
            // 現在の幅に固定してドロワーを閉じ、閉じ終わったら幅を画面いっぱいに戻す
            final ViewGroup.LayoutParams parentParams = drawerParent.getLayoutParams();
            // The parent is pinned to its current pixel width while the drawer closes into the new
            // orientation. The listener below puts MATCH_PARENT back once its callback runs.
            parentParams.width = drawerParent.getWidth();
            drawerParent.setLayoutParams(parentParams);

            // The listener is created once and kept, so repeated rotations do not register it
            // again. It keeps the drawer parent and layout params captured on the first creation.
            if(drawerListener == null) {
                drawerListener = new DrawerLayout.DrawerListener() {
                    @Override
                    public void d(View view) {
                        parentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        drawerParent.setLayoutParams(parentParams);
                        // The flag is true only when the close was started by this method, so
                        // restoreDrawer runs only for those closes. The flag is then reset.
                        if (isDeepLinkHandled) {
                            restoreDrawer();
                            isDeepLinkHandled = false;
                        }
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) { }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) { }

                    @Override
                    public void c(View drawerView) { }
                };
                drawerLayout.addDrawerListener(drawerListener);
            }

            drawerLayout.closeDrawer(drawerParent, true);
            // The flag is set after the close call. The listener reads it when its callback runs.
            this.isDeepLinkHandled = true;
        }

        if(this.analyticsTracker != null && this.analyticsTracker.isShowing()) {
            dismissBubblePopup();
        }

        // Only fragments tagged "home" or "bottom" are visited. In each child whose view exists,
        // the header text recommend is regenerated for the new size. Both branches do the same
        // work.
        List<Fragment> fragmentList = this.getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            // ホーム・ボトムタブ内の各フラグメントのヘッダーレコメンドを再生成

            for (Fragment fragment: fragmentList) {
                if (fragment != null) {
                    if (fragment.A != null && fragment.A.equals("home")) {
                        List<Fragment> childFragmentList = fragment.p().d();
                        if (childFragmentList != null) {
                            for (Fragment subFragment: childFragmentList) {
                                if (subFragment != null && subFragment.D() != null) {
                                    TextRecommend textRecommend = (TextRecommend) subFragment.D()
                                            .findViewById(R.id.header_text_recommend);
                                    if (textRecommend != null) {
                                        textRecommend.regenerate();
                                    }
                                }
                            }
                        }
                    } else if (fragment.A != null && fragment.A.equals("bottom")) {
                        List<Fragment> childFragmentList = fragment.p().d();
                        if (childFragmentList != null) {
                            for (Fragment subFragment: childFragmentList) {
                                if (subFragment != null && subFragment.D() != null) {
                                    TextRecommend textRecommend = (TextRecommend) subFragment.D()
                                            .findViewById(R.id.header_text_recommend);
                                    if (textRecommend != null) {
                                        textRecommend.regenerate();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("home");
        if (fragment instanceof HomeTabHostFragment) {
            HomeTabHostFragment tabbedFragment = (HomeTabHostFragment) fragment;

            final List<Fragment> subFragList = tabbedFragment.p().d();
            if (subFragList != null) {
                for (final Fragment subFrag : subFragList) {
                    if (subFrag instanceof HomeTabFeeFragment) {
                        // The fee refresh is posted to the looper so it runs after this method
                        // returns. It runs only when the current screen id starts with "2000".
                        if (this.currentScreenId != null && this.currentScreenId.toString().startsWith("2000")) {
                            new Handler(Looper.myLooper()).post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ((HomeTabFeeFragment) subFrag).refreshFeeLayout();
                                    }
                                }
                            );
                        }
                        // The loop stops at the first HomeTabFeeFragment whether or not a refresh
                        // was posted.
                        break;
                    }
                }
            }
        }

        final MyDocomoApplication application;
        try {
            application = (MyDocomoApplication) getApplication();

            final RelativeLayout apngContainer = application.apngState.container;

            // APNGのグローバル変数を保存
            if (d.c.a.a.a_2.d(apngContainer.findViewWithTag("IMG_APNG_TAG")) != null) {
                application.getScreenTracker().apngFrame =
                        d.c.a.a.a_2.d(apngContainer.findViewWithTag("IMG_APNG_TAG")).u;
            }

            // The overlay is rebuilt 100 ms later, not inline, so the getTop, getLeft and measured
            // sizes read below come after the new layout has had a chance to run.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    final ApngState deepLinkData = application.apngState;
                    final String url = deepLinkData.fragmentKey;
                    final String start = deepLinkData.startType;

                    // The task does nothing if the container was detached during the delay.
                    if(apngContainer.getParent() == null || ((ViewGroup)apngContainer.getParent()).indexOfChild(apngContainer) < 0)
                        return;

                    final ScreenTracker screenTracker = application.getScreenTracker();

                    final RelativeLayout parentLayout = apngContainer;
                    final View view = hintAnchorView;
                    final BottomTabHostActivity context = BottomTabHostActivity.this;

                    MyDocomoApplication myDocomoApplication = screenTracker.application;
                    // The pair (skip 0, launch 1) becomes (2, 2) and nothing is drawn. Because the
                    // skip count is no longer 0, this early return fires at most once for that
                    // state.
                    if (myDocomoApplication.apngSkipCount == 0 && myDocomoApplication.apngLaunchCount == 1) {
                        myDocomoApplication.apngLaunchCount = myDocomoApplication.apngSkipCount
                                = myDocomoApplication.apngLaunchCount + 1;
                        return;
                    }

                    int topmargin = 0;
                    int leftmargin = 0;
                    ImageView rl = (ImageView) parentLayout.findViewWithTag(
                            "IMG_APNG_TAG");
                    // The old image is removed and a new one is added under the same tag. This
                    // keeps exactly one "IMG_APNG_TAG" view in the container, which is what the
                    // findViewWithTag lookups rely on.
                    parentLayout.removeView(rl);
                    rl = new ImageView(context);

                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            RelativeLayout.LayoutParams.FILL_PARENT);
                    para.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rl.setLayoutParams(para);
                    rl.setTag("IMG_APNG_TAG");

                    View selectLayout = null;

                    // For start "0", only the image's own params change and the container keeps
                    // its layout. Every other start moves the container over a target view and
                    // applies its params at the end.
                    if (start.equals("0")) {
                        screenTracker.applyDeepLinkLayout(context, para);
                        rl.setLayoutParams(para);
                    } else {
                        final RelativeLayout.LayoutParams parent = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();

                        int top = screenTracker.baseView.getTop();
                        int paddingTop = screenTracker.baseView.getPaddingTop();
                        // This is the base offset from the tracker's base view, for example top 48
                        // + paddingTop 16 = 64. Each target below adds it or leaves it out on
                        // purpose, so the sums differ per branch.
                        topmargin = top + paddingTop;
                        int left = screenTracker.baseView.getLeft();
                        int paddingLeft = screenTracker.baseView.getPaddingLeft();
                        leftmargin = left + paddingLeft;

                        if (TextUtils.equals(url, ScreenTracker.FragmentType.TOP_FRAGMENT.key)) {

                            // Returning here leaves the container without an APNG image, because
                            // the old one was already removed above.
                            if (!screenTracker.applyTopLayout(parent, start)) {
                                return;
                            }
                        } else if (TextUtils.equals(url, ScreenTracker.FragmentType.DATA_TRAFFIC_FRAGMENT.key)) {

                            selectLayout = view.findViewById(R.id.home_tab_data_traffic_child_linear);
                            View selectLayoutPast = view.findViewById(R.id.home_tab_data_traffic_child_linear_past);

                            int top2 = selectLayout.getTop();
                            parent.topMargin = top2 + topmargin;

                            int left2 = selectLayout.getLeft();
                            parent.leftMargin = left2 + leftmargin;

                            // For the past-traffic target, the left offset stacks three values.
                            // For example, past view left 200 + child linear left 10 + base 16
                            // gives a leftMargin of 226.
                            if (ScreenTracker.ApngTarget.DATA_PAST_TRAFFIC.matches(url, start)) {
                                top2 = selectLayout.getTop();
                                parent.topMargin = top2 + topmargin;

                                left2 = selectLayout.getLeft();
                                int left3 = selectLayoutPast.getLeft();

                                parent.leftMargin = left3 + left2 + leftmargin;
                            }
                        } else if (TextUtils.equals(url, ScreenTracker.FragmentType.FEE_FRAGMENT.key)) {

                            if (ScreenTracker.ApngTarget.FEE_USAGE_AMOUNT.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.home_tab_fee_linear);
                            }

                            // For the fee target, the top margin is the base offset alone, not the
                            // fee view's own top.
                            parent.topMargin = topmargin;

                            int left2 = selectLayout.getLeft();
                            parent.leftMargin = left2 + leftmargin;
                        } else if (TextUtils.equals(url, ScreenTracker.FragmentType.DPOINT_FRAGMENT.key)) {

                            selectLayout = view.findViewById(R.id.home_tab_point_linear);
                            int top2 = selectLayout.getTop();
                            parent.topMargin = top2 + topmargin;

                            int left2 = selectLayout.getLeft();
                            parent.leftMargin = left2 + leftmargin;

                            if (ScreenTracker.ApngTarget.D_POINT_TOTAL_CHANGE.matches(url, start)) {
                                top2 = selectLayout.getTop();
                                parent.topMargin = top2 + topmargin;

                                left2 = selectLayout.getLeft();
                                parent.leftMargin = left2 + leftmargin;
                            }
                        } else if (TextUtils.equals(url, ScreenTracker.FragmentType.CUSTOMER_FRAGMENT.key)) {

                            // On tablets, the left margin starts from the customer card parent
                            // alone, without the base left offset.
                            screenTracker.applyCustomerLayout(parent);
                            if (context.getResources()
                                    .getBoolean(R.bool.is_tablet)) {

                                selectLayout = context.getWindow().getDecorView()
                                        .findViewById(R.id.customer_card_parent_ll);
                                int left2 = selectLayout.getLeft();
                                parent.leftMargin = left2;

                                // 契約中カードがなければプランカードを基準にする
                                int cardId = R.id.customer_card_contracting_card;
                                // If there is no contracting card, the plan card is used as the
                                // reference.
                                if (screenTracker.baseView.findViewById(cardId) == null) {
                                    cardId = R.id.customer_card_plan_card;
                                }
                                selectLayout = screenTracker.baseView.findViewById(cardId);

                                if (selectLayout != null) {
                                    // The width shrinks by the card padding minus twice the base
                                    // padding. For example, with width 600, card paddingLeft 24
                                    // and base paddingLeft 8, the result is 600 - (24 - 16) = 592.
                                    parent.width = parent.width
                                            - (selectLayout.getPaddingLeft() - (screenTracker.baseView.getPaddingLeft()
                                            * 2));

                                    left2 = selectLayout.getLeft();
                                    left2 = parent.leftMargin + left2 + selectLayout.getPaddingLeft();
                                    parent.leftMargin = left2;
                                }
                            }
                        } else if (TextUtils.equals(url, ScreenTracker.FragmentType.ONLINESHOP_FRAGMENT.key)) {

                            if (ScreenTracker.ApngTarget.SHOP_DEVICE_INFO.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.card_device_info);
                            } else if (ScreenTracker.ApngTarget.SHOP_FIND.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.linear_find_product);
                            } else if (ScreenTracker.ApngTarget.SHOP_RANKING.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.linear_ranking);
                            }

                            // Shop targets use the view's own top and left plus its padding, with
                            // no base offset.
                            int top2 = selectLayout.getTop();
                            parent.topMargin = selectLayout.getPaddingTop() + top2;

                            int left2 = selectLayout.getLeft();
                            parent.leftMargin = selectLayout.getPaddingLeft() + left2;

                            if (ScreenTracker.ApngTarget.SHOP_FIND.matches(url, start)) {
                                int rankingTop = view.findViewById(R.id.linear_ranking)
                                        .getMeasuredHeight();
                                int monoTop = view.findViewById(R.id.linear_commonly_item_base)
                                        .getMeasuredHeight();
                                // The find target's height covers three stacked sections. For
                                // example, ranking 300 + common items 200 + find 150 gives 650.
                                // These are the heights from the last measure pass.
                                parent.height = rankingTop + monoTop
                                        + selectLayout.getMeasuredHeight();
                            } else if (ScreenTracker.ApngTarget.SHOP_RANKING.matches(url, start)) {
                                int monoTop = view.findViewById(R.id.linear_commonly_item_base)
                                        .getMeasuredHeight();
                                parent.height = monoTop + selectLayout.getMeasuredHeight();
                            }
                        } else if (TextUtils.equals(url, ScreenTracker.FragmentType.SETTING_FRAGMENT.key)) {

                            // Only the settings menu target moves the container. For other starts,
                            // the unchanged params are still applied below.
                            if (ScreenTracker.ApngTarget.SETTING_MENU.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.mail_service_setting_content_base);
                                int mailTabParentTop = view.findViewById(R.id.mail_service_apng_card_view)
                                        .getTop();
                                parent.topMargin = mailTabParentTop;
                                int left2 = selectLayout.getLeft();
                                parent.leftMargin = left2;
                            }
                        } else if (TextUtils.equals(url, ScreenTracker.FragmentType.SUPPORT_FRAGMENT.key)) {

                            if (ScreenTracker.ApngTarget.SUPPORT_PROCEDURES.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.fragment_procedures_card);
                            } else if (ScreenTracker.ApngTarget.SUPPORT_FAQ.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.fragment_support_faq_card);
                            } else if (ScreenTracker.ApngTarget.SUPPORT_SERVICE.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.fragment_support_service_card);
                            } else if (ScreenTracker.ApngTarget.SUPPORT_CONTACT_US.matches(url, start)) {
                                selectLayout = view.findViewById(R.id.fragment_support_contact_us_card);
                            }

                            // Every support target takes its left margin from card_ll (its left
                            // plus padding, plus the base offset).
                            View cardParent = view.findViewById(R.id.card_ll);
                            int left2 = cardParent.getLeft();
                            int left3 = cardParent.getPaddingLeft();
                            parent.leftMargin = left2 + left3 + leftmargin;

                            if (ScreenTracker.ApngTarget.SUPPORT_PROCEDURES.matches(url, start)) {
                                int top2 = cardParent.getTop();
                                int top3 = selectLayout.getTop();
                                int paddingTop2 = selectLayout.getPaddingTop();
                                // The top margin is the card_ll top plus the selected card's top
                                // and top padding.
                                parent.topMargin = top2 + top3 + paddingTop2;

                                int left22 = cardParent.getLeft();
                                int paddingLeft2 = cardParent.getPaddingLeft();
                                parent.leftMargin = paddingLeft2 + left22 + leftmargin;
                            } else if (ScreenTracker.ApngTarget.SUPPORT_SERVICE.matches(url, start)
                                    || ScreenTracker.ApngTarget.SUPPORT_FAQ.matches(url, start)) {
                                int top3 = selectLayout.getTop();
                                int paddingTop2 = selectLayout.getPaddingTop();
                                int top2 = cardParent.getTop();
                                parent.topMargin = top2 + top3 + paddingTop2;
                            } else if (ScreenTracker.ApngTarget.SUPPORT_CONTACT_US.matches(url, start)) {
                                int top3 = selectLayout.getTop();
                                int paddingTop2 = selectLayout.getPaddingTop();
                                int top2 = cardParent.getTop();
                                parent.topMargin = top2 + top3 + paddingTop2;

                                int cardmonoTop = view.findViewById(R.id.fragment_support_shop_card)
                                        .getMeasuredHeight();
                                // For contact us, the height spans the shop card plus the contact
                                // card, both as last measured.
                                parent.height = cardmonoTop + selectLayout.getMeasuredHeight();
                            }
                        }

                        // The container params are applied only on the non-"0" path, after every
                        // branch has adjusted them.
                        parentLayout.setLayoutParams(parent);
                    }

                    // The image is added only after the container is placed, so the animation
                    // starts at the new position.
                    parentLayout.addView(rl);
                    screenTracker.startApng(rl, parentLayout);
                }
            }, 100);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public interface ActionCallback {
    }


}
