/*
 * Shows a horizontal row of month tabs that follows a ViewPager and scrolls its inner container so
 * tabs line up with the pager's position. setViewPager must run after the pager has an adapter; it
 * labels and reveals one tab per page and registers this view as the pager's page-change listener.
 * Tapping a tab blocks pager swiping and animates the container toward that tab, while a finger
 * drag on the pager moves the container in step with the scroll offset. selectedPosition and
 * dragging are the state shared between the tap handler and the pager callbacks, and
 * onPageSelected turns swiping back on shortly after a page is selected.
 */
package jp.co.ixvano.mydocomo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvano.android.mydocomo.R;

import app.core.base.main.listener.BreakdownLayoutListener;
import app.core.base.main.listener.IndicatorScrollEndListener;
import app.core.base.main.listener.IndicatorScrollUpdateListener;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BreakdownViewPagerIndicator extends RelativeLayout implements ViewPager.OnPageChangeListener {

    public final Context context;

    public LinearLayout container;

    /**
     * Filled by setViewPager in page order, so index i is the tab for page i; refreshSelection
     * walks it.
     */
    public List<TextView> items;

    /**
     * Index of the tab treated as current; the tap handler sets it as soon as its animation
     * starts, before the pager moves, so a repeat tap on the same tab is ignored.
     */
    public int selectedPosition;

    /**
     * True from the moment the user starts dragging the pager until the pager goes idle; settling
     * does not clear it.
     */
    public boolean dragging;

    /**
     * Tab view ids in page order; only as many pages as there are ids (twelve) can be shown, since
     * setViewPager calls itemIds.get(i) for each page.
     */
    public static final List<Integer> itemIds = Collections.unmodifiableList(new ArrayList<Integer>(12) {{
        add(R.id.breakdown_view_pager_indicator_item_1);
        add(R.id.breakdown_view_pager_indicator_item_2);
        add(R.id.breakdown_view_pager_indicator_item_3);
        add(R.id.breakdown_view_pager_indicator_item_4);
        add(R.id.breakdown_view_pager_indicator_item_5);
        add(R.id.breakdown_view_pager_indicator_item_6);
        add(R.id.breakdown_view_pager_indicator_item_7);
        add(R.id.breakdown_view_pager_indicator_item_8);
        add(R.id.breakdown_view_pager_indicator_item_9);
        add(R.id.breakdown_view_pager_indicator_item_10);
        add(R.id.breakdown_view_pager_indicator_item_11);
        add(R.id.breakdown_view_pager_indicator_item_12);
    }});

    public ViewPager viewPager;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the page index set in setViewPager; it is read back as text and parsed,
            // and a non-numeric tag ends the handler.
            String numericString = v.getTag().toString();
            if (!AppUtils.isNumeric(numericString)) {
                return;
            }
            int tag = Integer.parseInt(numericString);

            // A tap on the current tab, or any tap during a drag, does nothing.
            if (tag == selectedPosition || dragging) {
                return;
            }
            ((SwitchSwipeEnableViewPager) viewPager).setFlagSwipeEnable(false);

            // The distance between neighbouring tabs is itemWidth + spaceSize (the pitch), and toX
            // is minus the pitch times the number of tabs moved. For example, with a pitch of 108
            // px, tapping tab 5 while tab 2 is selected gives toX = -324, so the animation runs
            // from scrollX to scrollX + 324.
            int itemWidth = (int) context.getResources().getDimension(R.dimen.fee_detail_breakdown_view_pager_indicator_item_width);
            int spaceSize = (int) context.getResources().getDimension(R.dimen.margin_horizontal_28dp);
            int toX = -((itemWidth + spaceSize) * (tag - selectedPosition));

            int scrollX = container.getScrollX();

            // Values between the start and end scroll are handed to IndicatorScrollUpdateListener,
            // and IndicatorScrollEndListener receives the tapped index for when the 300 ms run
            // ends.
            ValueAnimator animator = ValueAnimator.ofInt(scrollX, scrollX - toX);
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new IndicatorScrollUpdateListener(BreakdownViewPagerIndicator.this));
            animator.addListener(new IndicatorScrollEndListener(BreakdownViewPagerIndicator.this, tag));
            animator.start();

            // Set right away, not at animation end, so the checks above already see the new target
            // while the animation runs.
            selectedPosition = tag;
        }
    };

    public BreakdownViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children to this RelativeLayout
        // and returns this view, so the container is found among them.
        View rootView = inflater.inflate(R.layout.breakdown_view_pager_indicator, this);
        container = rootView.findViewById(R.id.breakdown_view_pager_indicator_item_container);
        items = new ArrayList<>();
        layoutListener = new BreakdownLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Set the view pager
     *
     * @param pager pager view
     */
    public void setViewPager(ViewPager pager) {
        // Page-change callbacks reach this view from here on; the adapter must already be set or
        // an IllegalArgumentException follows.
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalArgumentException("You must call ViewPager.setAdapter() at first.");
        }
        // Each page gets the tab with the same index: its title goes into the month format string,
        // and the tab is shown, tagged with the index and wired to the click handler; only the
        // pager's current page starts selected and becomes selectedPosition.
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView itemView = findViewById(itemIds.get(i));
            itemView.setText(context.getString(R.string.fee_detail_tab_month_format, viewPager.getAdapter().getPageTitle(i)));
            itemView.setVisibility(View.VISIBLE);
            itemView.setTag(i);
            itemView.setOnClickListener(itemClickListener);
            itemView.setSelected(false);
            if (i == viewPager.getCurrentItem()) {
                itemView.setSelected(true);
                selectedPosition = i;
            }
            items.add(itemView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only finger-driven scrolling moves the strip here; tab taps animate the strip on their
        // own.
        if (!dragging) {
            return;
        }
        int displayWidth = getWidth();
        int centerPadding = (int) context.getResources().getDimension(R.dimen.margin_horizontal_14dp);
        int itemWidth = (int) context.getResources().getDimension(R.dimen.fee_detail_breakdown_view_pager_indicator_item_width);
        int spaceSize = (int) context.getResources().getDimension(R.dimen.margin_horizontal_28dp);
        // centerOffset is half the view width less centerPadding and half a tab width; the
        // container scrolls to position times the pitch, plus the fraction of a pitch, minus
        // centerOffset. Example: width 1080, centerPadding 42, itemWidth 240 and spaceSize 84 give
        // centerOffset 378 and pitch 324; at position 1 with offset 0.5, toX is 54, offset is 162
        // and the container scrolls to 108.
        int centerOffset = (displayWidth / 2) - centerPadding - (itemWidth / 2);
        int itemSpaceSize = itemWidth + spaceSize;
        int toX = centerOffset - (position * itemSpaceSize);
        float offset = itemSpaceSize * positionOffset;
        container.scrollTo((int) -(toX - offset), 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // SCROLL_STATE_SETTLING matches neither branch, so dragging keeps its value while a
        // released drag settles.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            dragging = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // refreshSelection reads the pager's current item, so the highlight follows the page that
        // was just selected.
        refreshSelection();
        selectedPosition = position;
        // Swiping, blocked by a tab tap, is turned back on 100 ms later on the calling thread's
        // looper; viewPager must be a SwitchSwipeEnableViewPager for the cast to succeed.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((SwitchSwipeEnableViewPager) viewPager).setFlagSwipeEnable(true);
            }
        }, 100);
    }

    /**
     * Marks the tab at the pager's current index as selected and all others as not selected.
     */
    public final void refreshSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
            if (i == viewPager.getCurrentItem()) {
                items.get(i).setSelected(true);
            }
        }
    }

    /**
     * Set the position number that needs to be moved to the center of the view
     *
     * @param positionNumber Position number who wants to move to the center
     */
    public void setSelectedMonthPosition(int positionNumber) {
        // Same placement as onPageScrolled with no fractional offset; getWidth is 0 until this
        // view is laid out, so before that centerOffset lacks the half-width term.
        int displayWidth = getWidth();
        int centerPadding = (int) context.getResources().getDimension(R.dimen.margin_horizontal_14dp);
        int itemWidth = (int) context.getResources().getDimension(R.dimen.fee_detail_breakdown_view_pager_indicator_item_width);
        int spaceSize = (int) context.getResources().getDimension(R.dimen.margin_horizontal_28dp);
        int centerOffset = (displayWidth / 2) - centerPadding - (itemWidth / 2);
        int viewOffsetPerPosition = itemWidth + spaceSize;
        int toX = centerOffset - viewOffsetPerPosition * positionNumber;
        container.scrollTo(-toX, 0);
        refreshSelection();
        selectedPosition = positionNumber;
    }

}
