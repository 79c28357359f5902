/*
 * Drives the bottom tab bar of a ViewPager: a highlight view slides and resizes between four tab
 * labels, text colors mark the selected tab, and taps change the pager page. Position follows
 * three sources: page scroll callbacks move the highlight in proportion to the scroll, tab clicks
 * run a 300 ms slide and then set the pager page, and Session observables push a selected tab
 * index or a checked flag through update. The checked flag controls visibility: while it is false,
 * moveHighlightTo and update hide the highlight and grey every tab. setViewPager must be called
 * before any tap reaches setTabPositionByClick.
 */
package jp.co.ixvano.mydocomo.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvano.android.mydocomo.R;

import lib.outline.common.math.InterpolationUtils;
import lib.extra.shared.core.support.anim.AnimatorUtils;

import app.core.base.shared.widget.TabAnimatorListener;
import app.core.base.shared.widget.TabClickListener;
import app.core.base.shared.widget.TabGlobalLayoutListener;
import app.util2.AppUtils;
import app.core.base.shared.util.CarrierUtils;
import app.core.base.shared.helper.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * BottomTabViewPager.
 */
public class BottomTabViewPagerIndicator extends RelativeLayout implements ViewPager.OnPageChangeListener, Observer {

    public static final String TAG = BottomTabViewPagerIndicator.class.getSimpleName();

    /**
     * BottomTabViewBagerIndicatorのタブ切り替えクリックリスナーです.
     */
    public interface OnTabSelectedListener {

        /**
         * onTabSelected.
         * @param position the position of the tab
         */
        void onTabSelected(final int position);
    }

    /**
     * ボトムタブの説明.
     */
    public enum Tab {
        /**
         * Declaration order fixes each tab's ordinal, which serves as the page index, the view tag
         * and the position in tabViews.
         */
        CUSTOMERINFO(R.id.Bottom_tab_view_pager_indicator_tab_customerinfo),
        ONLINESHOP(R.id.Bottom_tab_view_pager_indicator_tab_shop),
        MAILSETTING(R.id.Bottom_tab_view_pager_indicator_tab_mail_setting),
        SUPPORT(R.id.Bottom_tab_view_pager_indicator_tab_support);

        public int resId;

        Tab(int resId) {
            this.resId = resId;
        }

        /**
         * Returns the tab whose ordinal equals index, or null when index is outside 0 to
         * TAB_COUNT-1.
         */
        public static Tab fromIndex(int index) {
            for (Tab value : values()) {
                if (index == value.ordinal()) {
                    return value;
                }
            }
            return null;
        }
    }

    public static final int TAB_COUNT = Tab.values().length;

    /**
     * OnTabSelectedListenerのリストです.
     */
    public List<OnTabSelectedListener> tabSelectionListeners;

    /**
     * ViewPagerオブジェクトです.
     */
    public ViewPager viewPager;

    /**
     * ハイライトするViewです.
     */
    public View highlightView;

    /**
     * 幅が確定する前に指定されたタブです.
     */
    public Tab pendingTab = null;

    /**
     * タブボタンのViewリストです.
     */
    public List<TabAnimationTextView> tabViews = new ArrayList<>();

    public View rootView;

    public Tab currentTab = null;
    /**
     * Click-driven slide; while it runs, page scroll callbacks leave the highlight alone so the
     * two movements do not compete.
     */
    public AnimatorSet indicatorAnimator = null;
    /**
     * Last value received from the checked observable; while it is false the highlight stays
     * hidden.
     */
    public boolean checked;

    public void setCurrentTabPosition(final Tab tab) {
        moveHighlightTo(tab);
    }

    /**
     * コンストラクタです.
     * @param context コンテキスト
     * @param attrs   属性集合
     */
    public BottomTabViewPagerIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        // Registration with the checked observable is guarded by Session.observers, so this
        // instance is added only once there, while the tab selection observable is added without
        // that check. Observers are registered before the layout is inflated, which is why update
        // returns early while highlightView is still null.
        Session.getInstance();
        if (Session.checkedObservable != null) {
            final List<Observer> observers = Session.observers;
            if (observers != null && !observers.contains(this)) {
                Session.observers.add(this);
                Session.checkedObservable.addObserver(this);
            }
        }
        Session.getInstance();
        Session.tabSelectionObservable.addObserver(this);

        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_tab_view_pager_indicator, this);
        View shadow = rootView.findViewById(R.id.shadow);

        tabViews = new ArrayList<>(TAB_COUNT);
        this.highlightView = rootView.findViewById(R.id.bottom_tab_view_pager_indicator_highlight);

        for (Tab tab : Tab.values()) {
            TabAnimationTextView tabView = rootView.findViewById(tab.resId);
            // The tag is the Integer ordinal, and setTextsColor compares its string form with the
            // selected index.
            tabView.setTag(tab.ordinal());
            tabView.getViewTreeObserver().addOnGlobalLayoutListener(new TabGlobalLayoutListener(this, tabView, tab));
            tabView.setOnClickListener(new TabClickListener(this, tab));
            tabViews.add(tabView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll callbacks are ignored until every tab view is present.
        if (tabViews.contains(null) || tabViews.isEmpty()) {
            return;
        }

        // ナビバー切り替えアニメーション中の場合は処理しない
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
            return;
        }

        // On the last page there is no tab to the right, so both bounds come from the same tab.
        int nextPosition = position + 1;
        if (nextPosition == TAB_COUNT) {
            nextPosition = position;
        }

        final TabBounds leftBounds = getTabBounds(position);
        final TabBounds rightBounds = getTabBounds(nextPosition);

        float tmpX = leftBounds.position.x;

        // Moves linearly between the tabs' left edges: a left x of 0, a right x of 270 and an
        // offset of 0.5 give 135.
        tmpX += (rightBounds.position.x - leftBounds.position.x) * positionOffset;

        highlightView.setTranslationX(tmpX);
        highlightView.setTranslationY(rightBounds.position.y);

        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) highlightView.getLayoutParams();

        int currentViewSize = (int)InterpolationUtils.interpolate(1.0f, positionOffset, leftBounds.width, rightBounds.width * positionOffset);
        parms.width = currentViewSize;
        parms.height = rightBounds.height;

        highlightView.setLayoutParams(parms);
    }


    @Override
    public void onPageScrollStateChanged(final int state) {
        // do nothing.
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    /**
     * ViewPagerを設定します.
     * @param vp ViewPagerオブジェクトを設定します。
     */
    public void setViewPager(final ViewPager vp) {
        this.viewPager = vp;
        this.viewPager.addOnPageChangeListener(this);
    }

    /**
     * Tabの色を変更します.
     * @param tab 選択されたタブ
     */
    public void moveHighlightTo(final Tab tab) {
        if (tab == null) {
            return;
        }
        // A tab width of zero or less means layout has not run yet, so the tab is stored in
        // pendingTab instead of being positioned.
        if (this.tabViews == null || this.tabViews.get(tab.ordinal()).getWidth() <= 0) {
            this.pendingTab = tab;
        } else {
            final TabBounds rect = getTabBounds(tab.ordinal());
            // A running click slide is cancelled so that it does not overwrite the position set
            // here.
            if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
                indicatorAnimator.cancel();
            }
            final RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) this.highlightView.getLayoutParams();
            parms.width = rect.width;
            parms.height = rect.height;
            this.highlightView.setX(rect.position.x);
            this.highlightView.setLayoutParams(parms);
            setTextsColor(tab.ordinal());
            if (checked) {
                highlightView.setVisibility(View.VISIBLE);
            } else {
                resetTabs();
            }
        }
    }


    /**
     * @param targetTabPosition int
     */
    public void setTabPositionByClick(final int targetTabPosition) {
        final boolean isCarrierLine = CarrierUtils.isCarrierLine(getContext());
        // On a carrier line the online shop tab opens the shop instead, and the tab selection
        // stays as it was.
        if (targetTabPosition == Tab.ONLINESHOP.ordinal() && isCarrierLine) {
            CarrierUtils.openOnlineShop(getContext());
            return;
        }

        // With no current tab, the slide starts from the target tab itself, so the width does not
        // change.
        if (this.currentTab == null) {
            this.currentTab = Tab.fromIndex(targetTabPosition);
        }

        TabBounds fromRect = getTabBounds(currentTab.ordinal());
        TabBounds toRect = getTabBounds(targetTabPosition);

        ValueAnimator widthAnimator = AnimatorUtils.createWidthAnimator(this.highlightView, fromRect.width, toRect.width);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this.highlightView, "translationX", toRect.position.x);

        indicatorAnimator = new AnimatorSet();
        indicatorAnimator.setDuration(300);
        indicatorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        indicatorAnimator.playTogether(translationAnimator, widthAnimator);
        indicatorAnimator.addListener(new TabAnimatorListener(this, targetTabPosition));

        indicatorAnimator.start();
        // Selection and the slide run before the view pager check, so a missing pager still leaves
        // the bar showing the new tab.
        selectTab(targetTabPosition);

        if (this.viewPager == null) {
            throw new NullPointerException("You must call setViewPager(), before view tap.");
        }

        // ナビバータップ直前に呼ぶ。
        if (this.tabSelectionListeners != null && tabSelectionListeners.size() > 0) {
            for (final OnTabSelectedListener listener : this.tabSelectionListeners) {
                listener.onTabSelected(targetTabPosition);
            }
        }

        final BottomTabViewPagerIndicator self = this;
        // Carrier lines switch pages without smooth scrolling.
        final boolean smoothScroll = !isCarrierLine;

        viewPager.post(new Runnable() {
            @Override
            public void run() {
                self.viewPager.setCurrentItem(targetTabPosition, smoothScroll);
            }
        });
    }

    /**
     * Gives code outside this class access to the private setTextsColor.
     */
    public static void updateTextsColor(final BottomTabViewPagerIndicator indicator, final int selectedIndex) {
        indicator.setTextsColor(selectedIndex);
    }

    /**
     * タブのテキスト色を設定します.
     * @param selectedIndex 選択されたインデックスです。
     */
    private void setTextsColor(final int selectedIndex) {
        final Context context = getContext();

        // インデックスによってColorを変える
        for (TextView textView : this.tabViews) {
            boolean isSelected = false;
            final String tag = textView.getTag().toString();
            // Tab views whose tag is not numeric keep their current color.
            if (!AppUtils.isNumeric(tag)) {
                continue;
            }
            if (TextUtils.equals(tag, String.valueOf(selectedIndex))) {
                textView.setTextColor(AppUtils.getColor(context, R.color.common_black));
                isSelected = true;
            } else {
                textView.setTextColor(AppUtils.getColor(context, R.color.common_dark_gray));
            }
            textView.setSelected(isSelected);
        }
    }


    /**
     * Tabボタンを初期値に戻します.
     */
    public void resetTabs() {
        this.highlightView.setVisibility(View.GONE);
        if (this.tabViews == null) {
            return;
        }
        for (TextView textView : this.tabViews) {
            if (textView != null) {
                textView.setTextColor(AppUtils.getColor(getContext(), R.color.common_dark_gray));
                textView.setSelected(false);
            }
        }
    }

    /**
     * タブを選択状態にします.
     * @param index 選択されたインデックスです。
     */
    public final void selectTab(final int index) {
        // Color and tab animation are replayed unless this tab is already current while checked is
        // true.
        if (currentTab == null || currentTab.ordinal() != index || !checked) {
            setTextsColor(index);
            tabViews.get(index).playAnimation();
        }
        // An index outside the enum range leaves currentTab unchanged.
        final Tab tabEnum = Tab.fromIndex(index);
        if (tabEnum != null) {
            currentTab = tabEnum;
            // つまり、ここでナビバーの上のハイライトをオンにしている。
            setUpperTabIndicatorHighlight(true);
        }
    }

    /**
     * Indicatorの背景を設定します.
     *
     * @param hasToDraw 表示フラグ
     */
    public void setUpperTabIndicatorHighlight(final boolean hasToDraw) {
        // The highlight is looked up from the top of the attached hierarchy returned by
        // getRootView, not from the rootView field, and gets the highlight background.
        final View root = getRootView();
        if (root == null) {
            // レイアウトに未適用の場合
            return;
        }

        View tabIndicatorHighlight = root.findViewById(R.id.bottom_tab_view_pager_indicator_highlight);
        if (tabIndicatorHighlight != null) {
            tabIndicatorHighlight.setBackground(getContext().getDrawable(R.drawable.bottom_tab_view_pager_indicator_highlight_background));
        }
    }

    /**
     * ハイライトViewの位置とサイズを設定します.
     * @param position タブのポジション
     */
    public void setCurrentTabScale(int position) {
        // Tabs are treated as equal slots: with a 1080 px screen and 4 tabs each slot is 270 px,
        // and position 2 starts at x 540; the context must be an Activity for the cast.
        final int w = AppUtils.getScreenWidth((Activity) getContext()) / TAB_COUNT;
        final RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) this.highlightView.getLayoutParams();
        parms.width = w;
        this.highlightView.setX(w * position);
        this.highlightView.setLayoutParams(parms);
    }

    public void update(Observable o, Object arg) {
        if (o == null || arg == null || highlightView == null) {
            return;
        }

        o.toString();
        arg.toString();

        // An Integer from the tab selection observable moves the highlight, and an out-of-range
        // value maps to null, which moveHighlightTo ignores.
        if (o instanceof Session.TabSelectionObservable && arg instanceof Integer) {
            moveHighlightTo(Tab.fromIndex((Integer)arg));

            setUpperTabIndicatorHighlight(true);
        }

        if (o instanceof Session.CheckedObservable && arg instanceof Boolean) {
            Boolean isChecked = (Boolean) arg;
            String message = "isChecked:" + isChecked;

            checked = isChecked;

            // Unchecking hides the highlight and greys all tabs, while checking only stores the
            // flag until the next highlight move.
            if (!isChecked) {
                resetTabs();
            }
        }

    }

    /**
     * Snapshot of a tab's position and size, with x and y truncated from the view's float
     * coordinates.
     */
    public class TabBounds {
        public Point position;
        public int width;
        public int height;

        public TabBounds(Point p, int w, int h) {
            this.position = p;
            this.width = w;
            this.height = h;
        }
    }

    /**
     * Reads the tab's current layout values, so width and height are zero before the tab has been
     * measured.
     */
    public final TabBounds getTabBounds(int tabIndex) {
        TextView tab = tabViews.get(tabIndex);

        return new TabBounds(new Point((int)tab.getX(), (int) tab.getY()), tab.getWidth(), tab.getHeight());
    }
}
