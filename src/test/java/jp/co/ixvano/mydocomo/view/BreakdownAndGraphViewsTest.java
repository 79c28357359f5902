/*
 * Robolectric tests for two custom views: a month indicator tied to a SwitchSwipeEnableViewPager,
 * and the ring drawing of CircleGraphView. Each test builds its view from an AppCompat-themed
 * context and a bare attribute set. It then drives the view directly, with a click or with a value
 * followed by onDraw. The result is read back from the pager's own fields or from the arcs the
 * Canvas shadow records.
 */
package jp.co.ixvano.mydocomo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewpager.widget.PagerAdapter;

import com.ixvano.android.mydocomo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BreakdownAndGraphViewsTest {
    /**
     * Wraps the Robolectric application in Theme_AppCompat so that AppCompat theme attributes the
     * views read can resolve.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat);

    /** Tapping the month already shown changes no page, and the pager can still be swiped. */
    @Test
    public void tapOnTheShownMonthKeepsSwiping() {
        SwitchSwipeEnableViewPager pager = new SwitchSwipeEnableViewPager(context, null);
        // Each page title is position + 4 followed by 月, so pages 0, 1 and 2 are titled 4月, 5月 and
        // 6月.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so identity is
                // the right match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(context);
                container.addView(page);
                return page;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return (position + 4) + "月";
            }
        });
        BreakdownViewPagerIndicator indicator = new BreakdownViewPagerIndicator(context, Robolectric.buildAttributeSet().build());
        indicator.setViewPager(pager);
        // Clicks the first indicator item while the pager is still on page 0, its initial item.
        indicator.items.get(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(pager.swipeEnabled);
    }

    /** A graph set to one half draws its progress arc half way round. */
    @Test
    public void graphValueOfOneHalfDrawsHalfTheRing() {
        CircleGraphView graph = new CircleGraphView(context, Robolectric.buildAttributeSet().build());
        graph.setGraphValue(0.5f);
        // A Canvas with no bitmap is enough, because Robolectric's canvas shadow records each
        // drawArc call in order for the test to read back.
        Canvas canvas = new Canvas();
        graph.onDraw(canvas);
        // The first recorded arc sweeps the full 360° and the second sweeps 0.5 × 360 = 180°, so
        // the full ring is drawn before the progress arc.
        assertEquals(360f, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0f);
        assertEquals(180f, shadowOf(canvas).getDrawnArc(1).sweepAngle, 0f);
    }
}
